// Stand-in for the scripting client's API (not the real client): walking is logged, the game state does not move.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement
{
	public static void setDestination(WorldPoint destination)
	{
		Static.getClient().log("setDestination " + destination);
	}

	public static void walkTo(WorldPoint destination)
	{
		Static.getClient().log("walkTo " + destination);
	}

	public static int getRunEnergy()
	{
		return Static.getClient().getRunEnergy();
	}

	public static boolean isRunEnabled()
	{
		return Static.getClient().isRunEnabled();
	}

	public static void toggleRun()
	{
		Static.getClient().setRunEnabled(!isRunEnabled());
		Static.getClient().log("toggleRun");
	}
}
