// Stand-in for the game client's API (not the real client): a point in scene units, the centre of a tile.
package net.runelite.api.coords;

import lombok.Value;
import net.runelite.api.Client;
import net.runelite.api.Perspective;

@Value
public class LocalPoint
{
	int x;
	int y;

	public static LocalPoint fromWorld(Client client, WorldPoint world)
	{
		int half = Perspective.LOCAL_TILE_SIZE / 2;
		return new LocalPoint(world.getX() * Perspective.LOCAL_TILE_SIZE + half, world.getY() * Perspective.LOCAL_TILE_SIZE + half);
	}
}
