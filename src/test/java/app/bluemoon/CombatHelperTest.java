package app.bluemoon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.unethicalite.client.Static;

import org.junit.jupiter.api.Test;

class CombatHelperTest
{
	private final Client client = new Client();

	@Test
	void attackBoostIsReadyOnceTheBoostForTheHerbloreBandHasWornOff()
	{
		Static.setClient(client);
		// below 45 herblore the boost is a tenth of attack plus 3: 99 + 12 - 4
		client.setLevel(Skill.HERBLORE, 44, 44);
		assertTrue(ready(107));
		assertFalse(ready(108));
		// from 45 to 69 it is three twentieths plus 5: 99 + 19 - 4
		client.setLevel(Skill.HERBLORE, 45, 45);
		assertTrue(ready(114));
		assertFalse(ready(115));
		// from 70 on the boost's own varbit decides
		client.setLevel(Skill.HERBLORE, 70, 70);
		client.getVarbits().put(8431, 6);
		assertFalse(ready(99));
		client.getVarbits().put(8431, 5);
		assertTrue(ready(99));
	}

	@Test
	void randomBetweenTakesBoundsInEitherOrder()
	{
		assertEquals(5, CombatHelper.randomBetween(5, 5));
		Set<Integer> seen = new HashSet<>();
		for (int i = 0; i < 300; i++)
		{
			int value = CombatHelper.randomBetween(10, 5);
			assertTrue(value >= 5 && value <= 10, "out of bounds: " + value);
			seen.add(value);
			int adjacent = CombatHelper.randomBetween(4, 3);
			assertTrue(adjacent == 3 || adjacent == 4, "out of bounds: " + adjacent);
		}
		assertTrue(seen.contains(5) && seen.contains(10), seen.toString());
	}

	private boolean ready(int boostedAttack)
	{
		client.setLevel(Skill.ATTACK, 99, boostedAttack);
		return CombatHelper.isAttackBoostReady();
	}
}
