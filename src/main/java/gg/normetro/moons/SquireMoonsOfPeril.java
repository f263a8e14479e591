package gg.normetro.moons;

import app.bluemoon.BloodMoon;
import app.bluemoon.BlueMoonTask;
import app.bluemoon.CaveNavTask;
import app.bluemoon.ClaimChestTask;
import app.bluemoon.DepositAndExit;
import app.bluemoon.EclipseMoonTask;
import app.bluemoon.MoonsOverlay;
import app.bluemoon.PrayFlick;
import app.bluemoon.PrayFlickTask;
import app.bluemoon.PrepSupplies;
import app.bluemoon.WaitingRoomsTask;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provides;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.moons.overlay.MoonsInfoBox;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.game.Vars;

@PluginDescriptor(name = "Moons of Peril")
public class SquireMoonsOfPeril extends Plugin
{
	private static final List<Class<? extends Task>> TASKS = List.of(BloodMoon.class, BlueMoonTask.class,
		CaveNavTask.class, ClaimChestTask.class, DepositAndExit.class, EclipseMoonTask.class, PrayFlick.class,
		PrayFlickTask.class, PrepSupplies.class, WaitingRoomsTask.class);

	// Set to 1 once the Blue, Blood and Eclipse Moon are defeated
	private static final int[] MOON_VARBITS = {9858, 9859, 9860};

	public static String status;
	public static String detailText;
	public static int totalCount;
	public static long startTime;
	public static final Set<WorldPoint> destinations = new LinkedHashSet<>();

	@Inject
	private Injector injector;

	@Inject
	private SquireMoonsOfPerilConfig config;

	@Inject
	private OverlayManager overlayManager;

	@Inject
	private MoonsOverlay moonsOverlay;

	@Inject
	private MoonsInfoBox moonsInfoBox;

	@Getter
	private Instant started;

	private final List<Task> tasks = new ArrayList<>();
	private final int[] moonBits = new int[MOON_VARBITS.length];

	@Provides
	SquireMoonsOfPerilConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireMoonsOfPerilConfig.class);
	}

	@Override
	protected void startUp()
	{
		started = Instant.now();
		startTime = started.toEpochMilli();
		totalCount = 0;
		for (int i = 0; i < MOON_VARBITS.length; i++)
		{
			moonBits[i] = Vars.getBit(MOON_VARBITS[i]);
		}
		tasks.clear();
		TASKS.forEach(type -> tasks.add(injector.getInstance(type)));
		tasks.sort(Comparator.comparingInt((Task task) -> describe(task).priority()).reversed());
		overlayManager.add(moonsOverlay);
		overlayManager.add(moonsInfoBox);
	}

	@Override
	protected void shutDown()
	{
		overlayManager.remove(moonsOverlay);
		overlayManager.remove(moonsInfoBox);
	}

	@Subscribe
	public void onGameTick(GameTick gameTick)
	{
		for (int i = 0; i < MOON_VARBITS.length; i++)
		{
			int bit = Vars.getBit(MOON_VARBITS[i]);
			if (moonBits[i] == 0 && bit == 1)
			{
				totalCount++;
			}
			moonBits[i] = bit;
		}

		// Every task runs each tick: each checks its own area
		for (Task task : tasks)
		{
			if (task.run())
			{
				detailText = describe(task).name();
			}
		}
	}

	public boolean isPaintDisabled()
	{
		return config.disablePaint();
	}

	private static TaskDesc describe(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
