// Stand-in for the scripting client's API (not the real client): looks up the tile objects of the game state.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class TileObjects
{
	/**
	 * The matching object nearest to the local player, or null.
	 */
	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return Players.nearest(Static.getClient().getTileObjects(), filter, TileObject::getWorldLocation);
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(object -> IntStream.of(ids).anyMatch(id -> id == object.getId()));
	}

	/**
	 * By exact name: a null or empty name matches nothing.
	 */
	public static TileObject getNearest(String... names)
	{
		return getNearest(object -> object.getName() != null && !object.getName().isEmpty()
			&& Arrays.asList(names).contains(object.getName()));
	}

	public static List<TileObject> getAll(int... ids)
	{
		return Static.getClient().getTileObjects().stream()
			.filter(object -> IntStream.of(ids).anyMatch(id -> id == object.getId()))
			.collect(Collectors.toList());
	}
}
