// Stand-in for the game client's API (not the real client): a spot graphic on a scene point.
package net.runelite.api;

import lombok.Getter;
import net.runelite.api.coords.LocalPoint;

@Getter
public class GraphicsObject
{
	private final int id;
	private final LocalPoint location;

	public GraphicsObject(int id, LocalPoint location)
	{
		this.id = id;
		this.location = location;
	}
}
