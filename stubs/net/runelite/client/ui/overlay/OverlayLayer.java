// Stand-in for the game client's overlay system (not the real client).
package net.runelite.client.ui.overlay;

public enum OverlayLayer
{
	ABOVE_SCENE
}
