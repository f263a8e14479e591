package gg.normetro.moons;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.runelite.client.plugins.squire.equipment.SetupSelection;

import org.junit.jupiter.api.Test;

class RouteTasksTest extends PluginTestBase
{
	@Test
	void caveNavigationTakesTheRouteOfTheMoonsDefeated() throws Exception
	{
		standAt(1350, 9670, 0);
		start();
		configure("minimumBlueMoonFood", 0);
		configure("minimumBloodMoonFood", 0);

		client.getVarbits().put(9860, 1);
		assertTrue(tick().contains(act("walkTo", 1403, 9704, 0)));

		client.getVarbits().put(9859, 1);
		List<String> acts = tick();
		assertTrue(acts.contains(act("walkTo", 1373, 9669, 0)), acts.toString());
		assertFalse(acts.contains(act("walkTo", 1403, 9704, 0)), acts.toString());
	}

	@Test
	void suppliesAreFetchedInTheAreaThePlayerIsIn() throws Exception
	{
		standAt(1360, 9560, 0);
		start();
		assertTrue(tick().contains(act("walkTo", 1348, 9591, 0)));

		standAt(1360, 9700, 0);
		assertTrue(tick().contains(act("walkTo", 1390, 9677, 0)));
	}

	@Test
	void chestIsClaimedOnlyOnceAllThreeMoonsAreDown() throws Exception
	{
		standAt(1380, 9580, 0);
		client.getVarbits().put(9858, 1);
		client.getVarbits().put(9859, 1);
		start();
		assertFalse(tick().contains(act("walkTo", 1355, 9540, 0)));

		client.getVarbits().put(9860, 1);
		assertTrue(tick().contains(act("walkTo", 1355, 9540, 0)));
	}

	@Test
	void depositWidgetIsUsedInTheExitArea() throws Exception
	{
		standAt(1500, 9570, 0);
		client.getWidgets().add(new Widget(868, 20));
		start();
		assertTrue(tick().contains("widget 868.20 null"));
	}

	@Test
	void waitingRoomWearsTheGearSetup() throws Exception
	{
		standAt(1440, 9655, 0);
		client.getInventory().add(new Item(4151, "Abyssal whip"));
		List.of(9858, 9859, 9860).forEach(varbit -> client.getVarbits().put(varbit, 1));
		start();
		configure("blueMoonGear", new SetupSelection(new EquipmentSetup(Map.of(EquipmentInventorySlot.WEAPON, 4151))));
		assertTrue(tick().contains("item 4151 Wear"));
	}
}
