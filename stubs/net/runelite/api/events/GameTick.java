// Stand-in for the game client's API (not the real client): posted once every game tick.
package net.runelite.api.events;

public class GameTick
{
}
