// Stand-in for the scripting client's API (not the real client).
package net.unethicalite.api.widgets;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.client.Static;

public class Prayers
{
	public static int getPoints()
	{
		return Skills.getBoostedLevel(Skill.PRAYER);
	}

	/**
	 * The offensive prayers that the player's prayer level allows.
	 */
	public static List<Prayer> getOffensive()
	{
		return Arrays.stream(Prayer.values())
			.filter(prayer -> prayer.getLevel() <= Skills.getLevel(Skill.PRAYER))
			.collect(Collectors.toList());
	}

	public static void flick(List<Prayer> prayers)
	{
		Static.getClient().getActivePrayers().addAll(prayers);
		Static.getClient().log("flick " + prayers);
	}

	public static void disableAll()
	{
		Static.getClient().getActivePrayers().clear();
		Static.getClient().log("disableAll");
	}
}
