// Stand-in for the game client (not the real client): does the client's part of starting the plug-in.
// It sets up one scene of the in-memory game state (the Eclipse Moon's arena), creates the injectors as the
// client does, starts the plug-in, posts game ticks and prints the acts of each tick, then renders every
// overlay onto one canvas, writes it to target/overlays.png and shuts the plug-in down.
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;
import gg.normetro.moons.SquireMoonsOfPeril;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import javax.imageio.ImageIO;
import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.unethicalite.api.commons.Time;
import net.unethicalite.client.Static;

public class PluginLauncher
{
	public static void main(String[] args) throws Exception
	{
		int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 3;
		Client client = new Client();
		client.getLocalPlayer().setWorldLocation(new WorldPoint(1484, 9633, 0));
		client.getNpcs().add(new NPC(13015, "Eclipse orb", new WorldPoint(1485, 9634, 0)));
		client.getNpcs().add(new NPC(13012, "Eclipse minion", new WorldPoint(1486, 9631, 0)));
		client.getNpcs().add(new NPC(13020, "Eclipse Moon", new WorldPoint(1482, 9630, 0)));
		client.getInventory().add(new Item(385, "Shark"));
		client.getInventory().add(new Item(385, "Shark"));
		client.getInventory().add(new Item(2434, "Prayer potion(4)"));
		client.getEquipment().put(EquipmentInventorySlot.WEAPON, new Item(22324, "Ghrazi rapier"));
		client.setLevel(Skill.HITPOINTS, 99, 90);
		client.setLevel(Skill.ATTACK, 99, 112);
		client.setLevel(Skill.PRAYER, 70, 43);

		Injector injector = start(client);
		Plugin plugin = injector.getInstance(SquireMoonsOfPeril.class);
		EventBus eventBus = injector.getInstance(EventBus.class);
		List<String> log = client.getActionLog();
		for (int tick = 1, printed = 0; tick <= ticks; tick++, printed = log.size())
		{
			eventBus.post(new GameTick());
			System.out.println("tick " + tick + ": " + log.subList(printed, log.size()) + ", status: " + SquireMoonsOfPeril.status);
			Time.sleepTicks(1);
		}

		File png = new File("target", "overlays.png");
		png.getParentFile().mkdirs();
		ImageIO.write(renderOverlays(client, injector.getInstance(OverlayManager.class)), "png", png);
		System.out.println("overlays drawn to " + png.getPath());
		plugin.shutDown();
	}

	/**
	 * Creates the client's injector, then the plug-in in a child injector that installs it as a module and
	 * injects its members; starts it and registers it on the event bus.
	 */
	public static Injector start(Client client) throws Exception
	{
		Static.setClient(client);
		Injector parent = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(ConfigManager.class).toInstance(new ConfigManager());
			binder.bind(OverlayManager.class).toInstance(new OverlayManager());
			binder.bind(EventBus.class).toInstance(new EventBus());
		});
		Plugin plugin = new SquireMoonsOfPeril();
		Injector injector = parent.createChildInjector(binder ->
		{
			binder.bind(SquireMoonsOfPeril.class).toInstance((SquireMoonsOfPeril) plugin);
			binder.install(plugin);
		});
		plugin.startUp();
		injector.getInstance(EventBus.class).register(plugin);
		return injector;
	}

	/**
	 * Draws every overlay onto one canvas; one that throws is reported and skipped.
	 */
	public static BufferedImage renderOverlays(Client client, OverlayManager overlayManager)
	{
		int width = client.getCanvasWidth();
		int height = client.getCanvasHeight();
		BufferedImage canvas = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = canvas.createGraphics();
		graphics.setColor(Color.DARK_GRAY);
		graphics.fillRect(0, 0, width, height);
		for (Overlay overlay : overlayManager.getOverlays())
		{
			BufferedImage layer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D layerGraphics = layer.createGraphics();
			try
			{
				Dimension size = overlay.render(layerGraphics);
				boolean bottom = overlay.getPosition() == OverlayPosition.BOTTOM_LEFT && size != null;
				graphics.drawImage(layer, 0, bottom ? height - size.height : 0, null);
			}
			catch (RuntimeException e)
			{
				System.out.println("overlay " + overlay.getClass().getSimpleName() + " failed to render: " + e);
			}
			finally
			{
				layerGraphics.dispose();
			}
		}
		graphics.dispose();
		return canvas;
	}
}
