// Stand-in for the scripting client's API (not the real client).
package net.unethicalite.api.entities;

import java.util.Collection;
import java.util.Comparator;
import java.util.function.Function;
import java.util.function.Predicate;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Players
{
	public static Player getLocal()
	{
		return Static.getClient().getLocalPlayer();
	}

	/**
	 * Of the entities that match, the one nearest to the local player, or null.
	 */
	static <T> T nearest(Collection<T> entities, Predicate<T> filter, Function<T, WorldPoint> location)
	{
		return entities.stream()
			.filter(filter)
			.min(Comparator.comparingInt(entity -> location.apply(entity).distanceTo(getLocal().getWorldLocation())))
			.orElse(null);
	}
}
