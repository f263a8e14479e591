// Stand-in for the game client's API (not the real client): the local player, standing on a tile.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Player
{
	private WorldPoint worldLocation = new WorldPoint(0, 0, 0);
}
