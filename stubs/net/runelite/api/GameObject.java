// Stand-in for the game client's API (not the real client): a tile object that may play an animation.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class GameObject extends TileObject
{
	private final int animation;

	public GameObject(int id, String name, WorldPoint worldLocation, int animation, String... actions)
	{
		super(id, name, worldLocation, actions);
		this.animation = animation;
	}

	/**
	 * The model drawn for the object: an animated one while an animation plays, else null.
	 */
	public Object getRenderable()
	{
		DynamicObject animated = () -> () -> animation;
		return animation == -1 ? null : animated;
	}
}
