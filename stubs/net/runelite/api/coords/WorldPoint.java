// Stand-in for the game client's API (not the real client): a tile of the game world.
package net.runelite.api.coords;

import lombok.Value;
import net.runelite.api.Client;
import net.runelite.api.Perspective;

@Value
public class WorldPoint
{
	int x;
	int y;
	int plane;

	/**
	 * Tiles apart (the larger of the two axes), or {@link Integer#MAX_VALUE} on another plane.
	 */
	public int distanceTo(WorldPoint other)
	{
		if (other.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}

	/**
	 * The square of tiles within {@code distance} of this point.
	 */
	public WorldArea createWorldArea(int distance)
	{
		return new WorldArea(x - distance, y - distance, 2 * distance + 1, 2 * distance + 1, plane);
	}

	/**
	 * The tile of a scene point, on the local player's plane.
	 */
	public static WorldPoint fromLocal(Client client, LocalPoint local)
	{
		return new WorldPoint(local.getX() / Perspective.LOCAL_TILE_SIZE, local.getY() / Perspective.LOCAL_TILE_SIZE,
			client.getLocalPlayer().getWorldLocation().getPlane());
	}
}
