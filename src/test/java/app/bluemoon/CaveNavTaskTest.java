package app.bluemoon;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

import org.junit.jupiter.api.Test;

class CaveNavTaskTest
{
	@Test
	void foodSufficientReadsTheMinimumOfTheNextMoon()
	{
		Client client = new Client();
		Static.setClient(client);
		CaveNavTask.minBlueMoonFood = 0;
		CaveNavTask.minBloodMoonFood = 1;

		// before the first moon: a full inventory
		assertFalse(CaveNavTask.foodSufficient());
		for (int i = 0; i < 28; i++)
		{
			client.getInventory().add(new Item(385, "Shark"));
		}
		assertTrue(CaveNavTask.foodSufficient());

		client.getInventory().clear();
		client.getVarbits().put(9860, 1);
		assertTrue(CaveNavTask.foodSufficient());
		CaveNavTask.minBlueMoonFood = 1;
		assertFalse(CaveNavTask.foodSufficient());

		CaveNavTask.minBlueMoonFood = 0;
		client.getVarbits().put(9859, 1);
		assertFalse(CaveNavTask.foodSufficient());

		client.getVarbits().put(9858, 1);
		assertTrue(CaveNavTask.foodSufficient());
	}
}
