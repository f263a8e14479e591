// Stand-in for the game client's API (not the real client): an animated model.
package net.runelite.api;

public interface DynamicObject
{
	Animation getAnimation();
}
