package gg.normetro.moons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.moons.overlay.MoonsInfoBox;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.runelite.api.Skill;
import net.runelite.api.widgets.Widget;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.Test;

class SquireMoonsOfPerilTest extends PluginTestBase
{
	@Test
	void startUpCreatesEveryTaskByPriorityAndAddsBothOverlays() throws Exception
	{
		start();
		SquireMoonsOfPeril plugin = injector.getInstance(SquireMoonsOfPeril.class);
		Field field = SquireMoonsOfPeril.class.getDeclaredField("tasks");
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		List<Task> tasks = (List<Task>) field.get(plugin);

		assertEquals(Set.of(BloodMoon.class, BlueMoonTask.class, CaveNavTask.class, ClaimChestTask.class,
				DepositAndExit.class, EclipseMoonTask.class, PrayFlick.class, PrayFlickTask.class, PrepSupplies.class,
				WaitingRoomsTask.class),
			tasks.stream().map(Object::getClass).collect(Collectors.toSet()));
		assertEquals(10, tasks.size());
		// created in name order; the two prayer tasks carry the highest priority and come first
		assertEquals(List.of(PrayFlick.class, PrayFlickTask.class, BloodMoon.class, BlueMoonTask.class),
			tasks.subList(0, 4).stream().map(Object::getClass).collect(Collectors.toList()));
		for (int i = 1; i < tasks.size(); i++)
		{
			assertTrue(priority(tasks.get(i - 1)) >= priority(tasks.get(i)));
		}

		OverlayManager overlayManager = injector.getInstance(OverlayManager.class);
		assertEquals(List.of(MoonsOverlay.class, MoonsInfoBox.class),
			overlayManager.getOverlays().stream().map(Object::getClass).collect(Collectors.toList()));
		plugin.shutDown();
		assertTrue(overlayManager.getOverlays().isEmpty());
	}

	@Test
	void eachTickCountsNewlyDefeatedMoonsAndNamesTheLastTaskThatActed() throws Exception
	{
		standAt(1500, 9570, 0);
		client.getWidgets().add(new Widget(868, 20));
		client.setLevel(Skill.HITPOINTS, 99, 30);
		start();

		client.getVarbits().put(9858, 1);
		List<String> acts = tick();
		assertEquals(1, SquireMoonsOfPeril.totalCount);
		// the eating task acts first, and the loop still reaches the deposit
		assertEquals("Deposit and exit", SquireMoonsOfPeril.detailText);
		assertTrue(acts.contains("widget 868.20 null"), acts.toString());

		tick();
		assertEquals(1, SquireMoonsOfPeril.totalCount);
	}

	private static int priority(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class).priority();
	}
}
