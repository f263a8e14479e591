// Stand-in for the game client's API (not the real client): an item in the inventory or worn.
package net.runelite.api;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.unethicalite.client.Static;

@Getter
@RequiredArgsConstructor
public class Item
{
	private final int id;
	private final String name;

	public void interact(String action)
	{
		Static.getClient().log("item " + id + " " + action);
	}

	public void useOn(Item target)
	{
		Static.getClient().log("item " + id + " on item " + target.id);
	}
}
