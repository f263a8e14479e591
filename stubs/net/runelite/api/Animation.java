// Stand-in for the game client's API (not the real client): an animation by its id.
package net.runelite.api;

public interface Animation
{
	int getId();
}
