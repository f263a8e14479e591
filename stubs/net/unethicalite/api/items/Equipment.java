// Stand-in for the scripting client's API (not the real client): reads the worn items of the game state.
package net.unethicalite.api.items;

import java.util.stream.IntStream;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Equipment
{
	public static Item fromSlot(EquipmentInventorySlot slot)
	{
		return Static.getClient().getEquipment().get(slot);
	}

	public static boolean contains(int... ids)
	{
		return Static.getClient().getEquipment().values().stream()
			.anyMatch(item -> IntStream.of(ids).anyMatch(id -> id == item.getId()));
	}
}
