// Stand-in for the game client's API (not the real client): an object on a tile, with its menu actions.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
public class TileObject
{
	private final int id;
	private final String name;
	private final WorldPoint worldLocation;
	private final List<String> actions;

	public TileObject(int id, String name, WorldPoint worldLocation, String... actions)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
		this.actions = Arrays.asList(actions);
	}

	public boolean hasAction(String action)
	{
		return action != null && !action.isEmpty() && actions.contains(action);
	}

	public void interact(String action)
	{
		Static.getClient().log("object " + id + " " + action);
	}

	public void interact(int actionIndex)
	{
		Static.getClient().log("object " + id + " #" + actionIndex);
	}
}
