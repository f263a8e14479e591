// Stand-in for the game client's API (not the real client): a spot graphic on a scene point.
package net.runelite.api;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.coords.LocalPoint;

@Getter
@RequiredArgsConstructor
public class GraphicsObject
{
	private final int id;
	private final LocalPoint location;
}
