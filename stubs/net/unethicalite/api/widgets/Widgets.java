// Stand-in for the scripting client's API (not the real client): the open widgets of the game state.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class Widgets
{
	public static Widget get(int groupId, int childId)
	{
		return Static.getClient().getWidgets().stream()
			.filter(widget -> widget.getGroupId() == groupId && widget.getChildId() == childId)
			.findFirst().orElse(null);
	}
}
