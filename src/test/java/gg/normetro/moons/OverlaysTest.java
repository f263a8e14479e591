package gg.normetro.moons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import app.bluemoon.MoonsOverlay;

import gg.normetro.moons.overlay.MoonsInfoBox;

import java.awt.Color;
import java.awt.Polygon;
import java.awt.image.BufferedImage;

import net.runelite.api.NPC;
import net.runelite.api.Perspective;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.Test;

class OverlaysTest extends PluginTestBase
{
	@Test
	void marksTheTilesOfTheMoonNpcs() throws Exception
	{
		standAt(1484, 9633, 0);
		NPC marked = npc(13020, 1486, 9633);
		NPC unmarked = npc(13013, 1480, 9633);
		start();
		BufferedImage image = render(MoonsOverlay.class);

		Polygon markedTile = Perspective.getCanvasTilePoly(client, marked.getLocalLocation());
		Polygon unmarkedTile = Perspective.getCanvasTilePoly(client, unmarked.getLocalLocation());
		assertEquals(Color.GREEN.getRGB(), image.getRGB(markedTile.xpoints[0], markedTile.ypoints[0] + 4));
		assertEquals(0, image.getRGB(unmarkedTile.xpoints[0], unmarkedTile.ypoints[0] + 4));
	}

	@Test
	void infoBoxDrawsNothingWhenPaintIsOff() throws Exception
	{
		start();
		configure("disablePaint", true);
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB);
		assertNull(overlay(MoonsInfoBox.class).render(image.createGraphics()));
		assertEquals(0, image.getRGB(10, 190));
	}

	private BufferedImage render(Class<? extends Overlay> type)
	{
		BufferedImage image = new BufferedImage(client.getCanvasWidth(), client.getCanvasHeight(), BufferedImage.TYPE_INT_ARGB);
		overlay(type).render(image.createGraphics());
		return image;
	}

	private Overlay overlay(Class<? extends Overlay> type)
	{
		return injector.getInstance(OverlayManager.class).getOverlays().stream().filter(type::isInstance).findFirst().orElseThrow();
	}
}
