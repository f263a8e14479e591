// Stand-in for the scripting client's API (not the real client): looks up the NPCs of the game state.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs
{
	/**
	 * The matching NPC nearest to the local player, or null.
	 */
	public static NPC getNearest(Predicate<NPC> filter)
	{
		return Players.nearest(Static.getClient().getNpcs(), filter, NPC::getWorldLocation);
	}

	public static NPC getNearest(int... ids)
	{
		return getNearest(npc -> IntStream.of(ids).anyMatch(id -> id == npc.getId()));
	}

	public static List<NPC> getAll(int... ids)
	{
		return Static.getClient().getNpcs().stream()
			.filter(npc -> IntStream.of(ids).anyMatch(id -> id == npc.getId()))
			.collect(Collectors.toList());
	}
}
