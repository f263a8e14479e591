package gg.normetro.moons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.NPC;

import org.junit.jupiter.api.Test;

class FightTasksTest extends PluginTestBase
{
	@Test
	void blueMoonWalksToTheWeaponsAreaThenAttacks() throws Exception
	{
		npc(13015, 1438, 9676);
		npc(13013, 1440, 9686);
		standAt(1430, 9670, 0);
		start();

		assertTrue(tick().contains(act("setDestination", 1438, 9676, 0)));

		standAt(1439, 9677, 0);
		List<String> acts = tick();
		assertTrue(acts.contains("npc 13013 null"), acts.toString());
		assertTrue(acts.stream().noneMatch(a -> a.startsWith("setDestination")), acts.toString());
	}

	@Test
	void bloodMoonWalksIntoTheFanaticsZoneThenAttacks() throws Exception
	{
		npc(13015, 1396, 9631);
		npc(13011, 1390, 9640);
		standAt(1385, 9620, 0);
		start();

		assertTrue(tick().contains(act("setDestination", 1396, 9631, 0)));

		standAt(1395, 9630, 0);
		List<String> acts = tick();
		assertTrue(acts.contains("npc 13011 null"), acts.toString());
		assertTrue(acts.stream().noneMatch(a -> a.startsWith("setDestination")), acts.toString());
	}

	@Test
	void eclipseMoonReachesTheOrbFollowsTheMoonAndWalksToNewSpawns() throws Exception
	{
		NPC orb = npc(13015, 1486, 9635);
		standAt(1480, 9620, 0);
		start();
		assertTrue(tick().contains(act("setDestination", 1486, 9635, 0)));

		client.getNpcs().remove(orb);
		NPC moon = npc(13020, 1486, 9628);
		moon.setMoving(true);
		assertTrue(tick().contains(act("setDestination", 1485, 9628, 0)));

		client.getNpcs().remove(moon);
		npc(13012, 1490, 9640);
		standAt(1488, 9632, 0);
		assertTrue(tick().contains(act("setDestination", 1490, 9640, 0)));
		assertEquals(0, SquireMoonsOfPeril.destinations.size());
	}
}
