// Stand-in for the game client's overlay system (not the real client): where an overlay is drawn.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
	/**
	 * Drawn in canvas coordinates, over the scene.
	 */
	DYNAMIC,
	BOTTOM_LEFT
}
