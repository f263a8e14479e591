// Stand-in for the game client's settings (not the real client): marks a plug-in's settings interface.
package net.runelite.client.config;

public interface Config
{
}
