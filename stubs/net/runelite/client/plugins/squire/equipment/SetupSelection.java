// Stand-in for the game client's gear setups (not the real client): the value of a gear setting,
// the setup chosen in it.
package net.runelite.client.plugins.squire.equipment;

public class SetupSelection
{
	private final Object setup;

	public SetupSelection(Object setup)
	{
		this.setup = setup;
	}

	public <T> T selected(Class<T> type)
	{
		return type.cast(setup);
	}
}
