// Stand-in for the game client's API (not the real client): the offensive melee prayers and the prayer level each needs.
package net.runelite.api;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum Prayer
{
	BURST_OF_STRENGTH(4),
	CLARITY_OF_THOUGHT(7),
	SUPERHUMAN_STRENGTH(13),
	IMPROVED_REFLEXES(16),
	ULTIMATE_STRENGTH(31),
	INCREDIBLE_REFLEXES(34),
	CHIVALRY(60),
	PIETY(70);

	private final int level;
}
