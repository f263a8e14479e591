// Stand-in for the game client's gear setups (not the real client): an item id for each slot.
package net.runelite.client.plugins.squire.equipment;

import java.util.Map;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

public class EquipmentSetup
{
	private final Map<EquipmentInventorySlot, Integer> items;

	public EquipmentSetup(Map<EquipmentInventorySlot, Integer> items)
	{
		this.items = Map.copyOf(items);
	}

	/**
	 * The item id set for the slot, -1 when the slot is not set.
	 */
	public int get(EquipmentInventorySlot slot)
	{
		return items.getOrDefault(slot, -1);
	}

	public boolean isFullyEquipped()
	{
		return items.values().stream().allMatch(id -> Equipment.contains(id));
	}

	/**
	 * Wears each set item that is not worn and is in the inventory.
	 */
	public void swap()
	{
		items.values().stream()
			.filter(id -> !Equipment.contains(id))
			.map(id -> Inventory.getFirst(id))
			.filter(item -> item != null)
			.forEach(item -> item.interact("Wear"));
	}
}
