// Stand-in for the game client's API (not the real client): an open interface component.
package net.runelite.api.widgets;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.unethicalite.client.Static;

@Getter
@RequiredArgsConstructor
public class Widget
{
	private final int groupId;
	private final int childId;

	public void interact(String action)
	{
		Static.getClient().log("widget " + groupId + "." + childId + " " + action);
	}
}
