// Stand-in for the game client's API (not the real client): the skills that the plug-in reads.
package net.runelite.api;

public enum Skill
{
	ATTACK,
	HITPOINTS,
	PRAYER,
	HERBLORE
}
