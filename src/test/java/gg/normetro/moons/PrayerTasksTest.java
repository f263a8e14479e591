package gg.normetro.moons;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.bluemoon.PrayFlick;

import java.util.List;

import net.runelite.api.Skill;

import org.junit.jupiter.api.Test;

class PrayerTasksTest extends PluginTestBase
{
	@Test
	void eatingFollowsTheConfiguredThreshold() throws Exception
	{
		client.setLevel(Skill.HITPOINTS, 99, 60);
		start();
		PrayFlick eating = injector.getInstance(PrayFlick.class);

		configure("eatAtHpPercent", 50);
		assertFalse(eating.run());
		configure("eatAtHpPercent", 70);
		assertTrue(eating.run());
	}

	@Test
	void offensivePrayersAreFlickedInAnArenaAndDisabledOutside() throws Exception
	{
		client.setLevel(Skill.PRAYER, 70, 40);
		standAt(1380, 9620, 0);
		start();
		List<String> acts = tick();
		assertTrue(acts.stream().anyMatch(a -> a.startsWith("flick") && a.contains("PIETY")), acts.toString());

		client.setLevel(Skill.PRAYER, 70, 0);
		assertTrue(tick().stream().noneMatch(a -> a.startsWith("flick")));

		standAt(3200, 3200, 0);
		assertTrue(tick().contains("disableAll"));
	}
}
