package gg.normetro.moons;

import com.google.inject.Injector;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginLauncher;

/**
 * Starts the plug-in as the stand-in client does, on a fresh game state for each test.
 */
abstract class PluginTestBase
{
	final Client client = new Client();
	Injector injector;

	void start() throws Exception
	{
		injector = PluginLauncher.start(client);
	}

	/**
	 * Posts one game tick and returns the acts that it logged.
	 */
	List<String> tick()
	{
		int from = client.getActionLog().size();
		injector.getInstance(EventBus.class).post(new GameTick());
		return List.copyOf(client.getActionLog().subList(from, client.getActionLog().size()));
	}

	void standAt(int x, int y, int plane)
	{
		client.getLocalPlayer().setWorldLocation(new WorldPoint(x, y, plane));
	}

	NPC npc(int id, int x, int y)
	{
		NPC npc = new NPC(id, null, new WorldPoint(x, y, 0));
		client.getNpcs().add(npc);
		return npc;
	}

	void configure(String key, Object value)
	{
		injector.getInstance(ConfigManager.class).setConfiguration("moonsofperil", key, value);
	}

	static String act(String walk, int x, int y, int plane)
	{
		return walk + " " + new WorldPoint(x, y, plane);
	}
}
