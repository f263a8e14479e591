// Stand-in for the game client's overlay system (not the real client): a row of a panel.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;

public interface LayoutableRenderableEntity
{
	/**
	 * Draws the row with its top left at the origin, as wide as given; returns its size.
	 */
	Dimension render(Graphics2D graphics, int width);
}
