// Stand-in for the game client's overlay system (not the real client): one row, a text on the left and
// one on the right.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.Objects;
import lombok.Builder;

@Builder
public class LineComponent implements LayoutableRenderableEntity
{
	private final String left;
	private final String right;

	@Override
	public Dimension render(Graphics2D graphics, int width)
	{
		String shownRight = Objects.toString(right, "");
		FontMetrics metrics = graphics.getFontMetrics();
		graphics.setColor(Color.WHITE);
		graphics.drawString(Objects.toString(left, ""), 0, metrics.getAscent());
		graphics.drawString(shownRight, width - metrics.stringWidth(shownRight), metrics.getAscent());
		return new Dimension(width, metrics.getHeight());
	}
}
