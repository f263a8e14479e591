// Stand-in for the game client's API (not the real client): no 3D renderer, a plain top-down projection
// of the scene onto the canvas, with the local player's tile in the middle.
package net.runelite.api;

import java.awt.Polygon;
import net.runelite.api.coords.LocalPoint;

public class Perspective
{
	public static final int LOCAL_TILE_SIZE = 128;
	public static final int CANVAS_TILE_SIZE = 32;

	/**
	 * The outline of a tile on the canvas, or null when it lies off the canvas.
	 */
	public static Polygon getCanvasTilePoly(Client client, LocalPoint point)
	{
		LocalPoint centre = LocalPoint.fromWorld(client, client.getLocalPlayer().getWorldLocation());
		int x = client.getCanvasWidth() / 2 + (point.getX() - centre.getX()) * CANVAS_TILE_SIZE / LOCAL_TILE_SIZE;
		int y = client.getCanvasHeight() / 2 - (point.getY() - centre.getY()) * CANVAS_TILE_SIZE / LOCAL_TILE_SIZE;
		int half = CANVAS_TILE_SIZE / 2;
		Polygon poly = new Polygon(new int[]{x - half, x + half, x + half, x - half},
			new int[]{y - half, y - half, y + half, y + half}, 4);
		return poly.intersects(0, 0, client.getCanvasWidth(), client.getCanvasHeight()) ? poly : null;
	}
}
