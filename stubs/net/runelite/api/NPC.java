// Stand-in for the game client's API (not the real client): an NPC of the in-memory game state.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@Setter
public class NPC
{
	private final int id;
	private final String name;
	private WorldPoint worldLocation;
	private int animation = -1;
	private boolean moving;

	public NPC(int id, String name, WorldPoint worldLocation)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
	}

	public LocalPoint getLocalLocation()
	{
		return LocalPoint.fromWorld(Static.getClient(), worldLocation);
	}

	public void interact(String action)
	{
		Static.getClient().log("npc " + id + " " + action);
	}
}
