// Stand-in for the client's task framework (not the real client): one step of a plug-in's loop.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	/**
	 * @return true when the task acted
	 */
	public abstract boolean run();
}
