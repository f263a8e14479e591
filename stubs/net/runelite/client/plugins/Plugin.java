// Stand-in for the game client's plug-in system (not the real client): a plug-in is a Guice module,
// so that its @Provides methods bind when the client installs it.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

public abstract class Plugin implements Module
{
	@Override
	public void configure(Binder binder)
	{
	}

	protected void startUp() throws Exception
	{
	}

	protected void shutDown() throws Exception
	{
	}
}
