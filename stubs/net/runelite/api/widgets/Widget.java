// Stand-in for the game client's API (not the real client): an open interface component.
package net.runelite.api.widgets;

import lombok.Getter;
import net.unethicalite.client.Static;

@Getter
public class Widget
{
	private final int groupId;
	private final int childId;

	public Widget(int groupId, int childId)
	{
		this.groupId = groupId;
		this.childId = childId;
	}

	public void interact(String action)
	{
		Static.getClient().log("widget " + groupId + "." + childId + " " + action);
	}
}
