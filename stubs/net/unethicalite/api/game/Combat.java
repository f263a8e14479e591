// Stand-in for the scripting client's API (not the real client).
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Combat
{
	public static double getHealthPercent()
	{
		return 100.0 * Skills.getBoostedLevel(Skill.HITPOINTS) / Skills.getLevel(Skill.HITPOINTS);
	}

	public static AttackStyle getAttackStyle()
	{
		return AttackStyle.values()[Static.getClient().getAttackStyle()];
	}

	public static void setAttackStyle(AttackStyle style)
	{
		// Only stores the index; the real client clicks the style.
		Static.getClient().setAttackStyle(style.ordinal());
		Static.getClient().log("attackStyle " + style);
	}

	public enum AttackStyle
	{
		FIRST,
		SECOND,
		THIRD,
		FOURTH
	}
}
