// Stand-in for the game client's overlay system (not the real client): a box that draws its children
// top to bottom.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PanelComponent
{
	private static final Color BACKGROUND = new Color(70, 61, 50, 156);

	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	/**
	 * The gaps inside the box: left, top, right and bottom.
	 */
	private Rectangle border = new Rectangle(4, 4, 4, 4);
	private Dimension preferredSize = new Dimension(129, 0);

	public Dimension render(Graphics2D graphics)
	{
		int innerWidth = preferredSize.width - border.x - border.width;
		int height = border.y + border.height + children.size() * graphics.getFontMetrics().getHeight();
		graphics.setColor(BACKGROUND);
		graphics.fillRect(0, 0, preferredSize.width, Math.max(height, preferredSize.height));
		Graphics2D rows = (Graphics2D) graphics.create();
		rows.translate(border.x, border.y);
		for (LayoutableRenderableEntity child : children)
		{
			rows.translate(0, child.render(rows, innerWidth).height);
		}
		rows.dispose();
		return new Dimension(preferredSize.width, Math.max(height, preferredSize.height));
	}
}
