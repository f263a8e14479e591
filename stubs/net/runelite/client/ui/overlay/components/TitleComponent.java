// Stand-in for the game client's overlay system (not the real client): a centred line of text.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.Objects;
import lombok.Builder;

@Builder
public class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;
	@Builder.Default
	private final Color color = Color.WHITE;

	@Override
	public Dimension render(Graphics2D graphics, int width)
	{
		String shown = Objects.toString(text, "");
		FontMetrics metrics = graphics.getFontMetrics();
		graphics.setColor(color);
		graphics.drawString(shown, (width - metrics.stringWidth(shown)) / 2, metrics.getAscent());
		return new Dimension(width, metrics.getHeight());
	}
}
