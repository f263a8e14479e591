// Stand-in for the game client's overlay system (not the real client).
package net.runelite.client.ui.overlay;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;

public class OverlayUtil
{
	/**
	 * Fills the polygon with a translucent shade of the colour, then outlines it in the colour.
	 */
	public static void renderPolygon(Graphics2D graphics, Polygon poly, Color color, Stroke stroke)
	{
		Color originalColor = graphics.getColor();
		Stroke originalStroke = graphics.getStroke();
		graphics.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 50));
		graphics.fill(poly);
		graphics.setColor(color);
		graphics.setStroke(stroke);
		graphics.draw(poly);
		graphics.setColor(originalColor);
		graphics.setStroke(originalStroke);
	}
}
