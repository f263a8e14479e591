// Stand-in for the game client (not the real client): the in-memory game state that the API reads,
// and the log of every act that the plug-in asks of the game.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;

@Getter
public class Client
{
	private final int canvasWidth = 765;
	private final int canvasHeight = 503;
	private final Player localPlayer = new Player();
	private final List<NPC> npcs = new ArrayList<>();
	private final List<TileObject> tileObjects = new ArrayList<>();
	private final List<GraphicsObject> graphicsObjects = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private final Map<EquipmentInventorySlot, Item> equipment = new EnumMap<>(EquipmentInventorySlot.class);
	private final Map<Integer, Integer> varbits = new HashMap<>();
	private final Map<Skill, Integer> realLevels = new EnumMap<>(Skill.class);
	private final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	private final Set<Prayer> activePrayers = EnumSet.noneOf(Prayer.class);
	private final List<Widget> widgets = new ArrayList<>();
	private final Set<WorldPoint> blockedTiles = new HashSet<>();
	private final List<String> actionLog = new ArrayList<>();
	@Setter
	private int runEnergy = 100;
	@Setter
	private boolean runEnabled;
	@Setter
	private int attackStyle;

	/**
	 * Appends an act that the plug-in asked of the game.
	 */
	public void log(String act)
	{
		actionLog.add(act);
	}

	public void setLevel(Skill skill, int real, int boosted)
	{
		realLevels.put(skill, real);
		boostedLevels.put(skill, boosted);
	}
}
