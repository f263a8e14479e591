/*
 * Drives one arena fight step by step on each call to run: it first restores the configured gear,
 * then fights the nearest minion while standing in the 2x2 zone that holds the orb NPC, then walks
 * beside a moving or parked target NPC, and finally, from the centre tile, queues and walks to
 * minion spawn points. All coordinates, IDs and indices come from the static constants table, and
 * all status and action texts come from decodedStrings. The static block fills both tables before
 * any instance field or constructor reads them. The destinations queue is static state owned by
 * SquireMoonsOfPeril.
 */
package app.bluemoon;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.moons.SquireMoonsOfPeril;
import gg.normetro.moons.SquireMoonsOfPerilConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.commons.Time;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Eclipse moon")
public class EclipseMoonTask extends Task
{
	// package-private fields
	WorldArea southWestArea;
	WorldArea southEastArea;
	WorldArea eastSouthArea;
	WorldArea eastNorthArea;
	WorldArea northEastArea;
	WorldArea northWestArea;
	WorldArea northCentralArea;

	// static fields
	private static int[] constants;
	/**
	 * Holds eleven texts, indices 0 to 10, and initStrings fills every one. An entry is null if
	 * its decryption throws, because both decrypt helpers return null on failure.
	 */
	private static String[] decodedStrings;

	// instance fields
	private final SquireMoonsOfPerilConfig config;

	/**
	 * Order matters: initStrings reads constants for its array size and indices, so initConstants
	 * must run first.
	 */
	static
	{
		initConstants();
		initStrings();
	}
	/**
	 * Uses the x, y, width, height, plane form: from (1471, 9610), 38 tiles wide and 44 high on
	 * plane 0, so x runs 1471 to 1508 and y runs 9610 to 9653.
	 */
	WorldArea arena = new WorldArea(
			constants[0],
			constants[1],
			constants[2],
			constants[3],
			constants[4]
	);

	/**
	 * Corner form: (1484, 9633) to (1485, 9634) on plane 0, a 2x2 zone checked first by
	 * findAreaContaining.
	 */
	WorldArea mainArea = new WorldArea(
			new WorldPoint(
					constants[5],
					constants[6],
					constants[4]
			),
			new WorldPoint(
					constants[7],
					constants[8],
					constants[4]
			)
	);

	/**
	 * Reads the selection from config on every call rather than caching it.
	 */
	public EquipmentSetup getGearSetup() {
		return config.eclipseGear().selected(EquipmentSetup.class);
	}

	/**
	 * Each branch returns at its first action. constants[4] is 0, so "constants[4] != 0" yields
	 * false, and constants[21] is 1, so "constants[21] != 0" yields true. False is returned
	 * outside the arena, when walking to the orb, after using the item and after changing attack
	 * style; every other exit returns true.
	 */
	@Override
	public boolean run()
	{
		// Checks if player is in arena, if not then return false.
		if (!isInArena(Players.getLocal().getWorldLocation()))
		{
			return constants[4] != 0;
		}
		// If the eclipse gear setup is not fully equipped, swap to it.
		if (!getGearSetup().isFullyEquipped())
		{
			if (Inventory.isFull()) // if the inventory is full
			{
				// One-element name arrays: slot 0 holds decodedStrings[0] here and
				// decodedStrings[1] at the next use.
				String[] searchNames = new String[constants[21]];
				searchNames[constants[4]] = decodedStrings[constants[4]];
				// Acts only when a shield is worn but the setup's shield value is zero or less,
				// using the decodedStrings[1] item with action decodedStrings[2].
				if (Inventory.contains(searchNames) && Equipment.fromSlot(EquipmentInventorySlot.SHIELD) != null && getGearSetup().get(EquipmentInventorySlot.SHIELD) <= 0)
				{
					String[] useNames = new String[constants[21]];
					useNames[constants[4]] = decodedStrings[constants[21]];
					Inventory.getFirst(useNames).interact(decodedStrings[constants[22]]);
				}
			}
			// Runs whether or not the inventory was full.
			getGearSetup().swap();
		}

		// Find the eclipse orb
		NPC eclipseOrb = NPCs.getNearest(
				npc -> npc.getId() == constants[39] && isInArena(npc.getWorldLocation())
		);

		// With no orb, or no zone that holds it, control falls through to the target logic.
		if (eclipseOrb != null)
		{
			// Find which of the areas contains the eclipse orb.
			WorldArea orbArea = findAreaContaining(eclipseOrb.getWorldLocation());

			if (orbArea != null)
			{
				// If player is not in location of eclipse orb move to location.
				if (!orbArea.contains(Players.getLocal().getWorldLocation()))
				{
					// Walks to the orb's own tile and returns false. The position check below is
					// then reached only when the player is already inside the orb's zone.
					SquireMoonsOfPeril.status = decodedStrings[constants[23]];
					Movement.setDestination(eclipseOrb.getWorldLocation());
					return constants[4] != 0;
				}

				// If player is in location of the eclipse orb, deal with the nearest minion.
				if (orbArea.contains(Players.getLocal().getWorldLocation())) // combat logic
				{
					// Finds eclipse minion
					NPC cleanseMinion = NPCs.getNearest(constants[24]);

					// With no minion, control falls through to the target logic.
					if (cleanseMinion != null)
					{
						SquireMoonsOfPeril.status = decodedStrings[constants[25]];
						// If the helper check passes and a matching item is carried, use it
						if (CombatHelper.isAttackBoostReady() && Inventory.contains(item -> item.getName().contains(decodedStrings[constants[38]])))
						{
							// The presence check matches names against decodedStrings[10], while
							// the item it picks is matched against decodedStrings[9].
							Inventory.getFirst(item -> item.getName().contains(decodedStrings[constants[37]])).interact(decodedStrings[constants[26]]);
							return constants[4] != 0;
						}
						// With the item equipped, switch to the second attack style.
						if (Equipment.contains(constants[27]) && Combat.getAttackStyle() != Combat.AttackStyle.SECOND)
						{
							// Applies only while the item with ID constants[27] is equipped.
							Combat.setAttackStyle(Combat.AttackStyle.SECOND);
							return constants[4] != 0;
						}
						// Interact with eclipse minion
						cleanseMinion.interact(decodedStrings[constants[28]]);
						return constants[21] != 0;
					}
				}

			}
		}
		// Finds the eclipse target.
		NPC eclipseTarget = NPCs.getNearest(
				npc -> npc.getId() == constants[36] && isInArena(npc.getWorldLocation())
		);
		if (eclipseTarget != null)
		{
			// if the eclipse target is moving, then calculate its direction and move next to it.
			if (eclipseTarget.isMoving())
			{
				SquireMoonsOfPeril.status = decodedStrings[constants[29]];
				if (!(Players.getLocal().getWorldLocation().equals(eclipseTarget.getWorldLocation())))
				{
					int offsetX = constants[4];
					int offsetY = constants[4];
					// Offsets start at (0, 0). On row 9628 away from x 1491 the player steps x-1;
					// on column 1484, y+1; on row 9635 away from x 1491, x+1; on column 1491, y-1.
					// For example, a target at (1484, 9628) sends the player to (1483, 9629), and
					// one at (1491, 9635) sends the player to (1491, 9634). A target on none of
					// these lines sends the player to its own tile.
					if (eclipseTarget.getWorldLocation().getY() == constants[19])
					{
						if (eclipseTarget.getWorldLocation().getX() != constants[15])
						{
							offsetX = constants[30];
						}
					}
					if (eclipseTarget.getWorldLocation().getX() == constants[5])
					{
						offsetY = constants[21];
					}
					if (eclipseTarget.getWorldLocation().getY() == constants[10])
					{
						if (eclipseTarget.getWorldLocation().getX() != constants[15])
						{
							offsetX = constants[21];
						}
					}
					if (eclipseTarget.getWorldLocation().getX() == constants[15])
					{
						offsetY = constants[30];
					}

					// If the player already shares the target's tile, nothing is set here, and
					// control falls past the stationary block, which needs a still target, to the
					// centre-tile logic.
					Movement.setDestination(new WorldPoint(eclipseTarget.getWorldLocation().getX() + offsetX, eclipseTarget.getWorldLocation().getY() + offsetY, constants[4]));
					return constants[21] != 0;
				}
			}

			// If the eclipse target is standing still on a known tile, walk to the matching tile.
			if (!eclipseTarget.isMoving())
			{
				// Three fixed pairings: a target at (1491, 9635) sends the player to (1492, 9635);
				// a target at (1484, 9635) sends the player to (1485, 9637); a target at (1484,
				// 9628) sends the player to (1483, 9629). If the target is elsewhere, or the
				// player is already on the paired tile, control falls through.
				WorldPoint southWest = new WorldPoint(
						constants[15],
						constants[10],
						constants[4]
				);
				if (eclipseTarget.getWorldLocation().equals(southWest))
				{
					WorldPoint southEast = new WorldPoint(
							constants[16],
							constants[10],
							constants[4]
					);
					if (!(Players.getLocal().getWorldLocation().equals(southEast)))
					{
						Movement.setDestination(southEast);
						return constants[21] != 0;
					}
				}
				WorldPoint southEast = new WorldPoint(
						constants[5],
						constants[10],
						constants[4]
				);
				if (eclipseTarget.getWorldLocation().equals(southEast))
				{
					WorldPoint northEast = new WorldPoint(
							constants[7],
							constants[31],
							constants[4]
					);
					if (!(Players.getLocal().getWorldLocation().equals(northEast)))
					{
						Movement.setDestination(northEast);
						return constants[21] != 0;
					}
				}
				WorldPoint northEast = new WorldPoint(
						constants[5],
						constants[19],
						constants[4]
				);
				if (eclipseTarget.getWorldLocation().equals(northEast))
				{
					WorldPoint northWest = new WorldPoint(
							constants[32],
							constants[20],
							constants[4]
					);
					if (!(Players.getLocal().getWorldLocation().equals(northWest)))
					{
						Movement.setDestination(northWest);
						return constants[21] != 0;
					}
				}
			}
		}

		// (1488, 9632) on plane 0; the spawn queue is read only while standing exactly here.
		WorldPoint centreTile = new WorldPoint(
				constants[33],
				constants[34],
				constants[4]
		);
		if (Players.getLocal().getWorldLocation().equals(centreTile))
		{
			SquireMoonsOfPeril.status = decodedStrings[constants[35]];
			NPC newSpawn = NPCs.getNearest(constants[24]);
			if (newSpawn != null)
			{
				// Adds the nearest constants[24] NPC's tile to the static queue before any is
				// taken out, so a spawn seen now can be chosen on this same call.
				SquireMoonsOfPeril.destinations.add(newSpawn.getWorldLocation());
			}

			if (!SquireMoonsOfPeril.destinations.isEmpty())
			{
				Iterator<WorldPoint> spawnIterator = SquireMoonsOfPeril.destinations.iterator();
				if (spawnIterator.hasNext())
				{
					// Takes the first point the collection's iterator yields, removes it so it is
					// not chosen again, then waits one tick before returning true.
					Movement.setDestination(spawnIterator.next());
					spawnIterator.remove();
					Time.sleepTicks(constants[21]);
					return constants[21] != 0;
				}
			}
		}

		// Reached when no branch above acted.
		return constants[21] != 0;
	}
	// Boolean to check if point is within arena using through WorldArea.
	protected boolean isInArena(WorldPoint worldPoint)
	{
		return arena.contains(worldPoint);
	}

	private WorldArea findAreaContaining(WorldPoint worldPoint)
	{
		// Array of eight zones, indices 0 to 7 through the constants, searched in order: main,
		// then SW, SE, ES, EN, NE, NW and NC. The first match wins, and null means no zone holds
		// the point.
		WorldArea[] areas = new WorldArea[constants[35]];
		areas[constants[4]] = mainArea;
		areas[constants[21]] = southWestArea;
		areas[constants[22]] = southEastArea;
		areas[constants[23]] = eastSouthArea;
		areas[constants[25]] = eastNorthArea;
		areas[constants[26]] = northEastArea;
		areas[constants[28]] = northWestArea;
		areas[constants[29]] = northCentralArea;
		List<WorldArea> areaList = Arrays.asList(areas);

		WorldArea result = null;

		for (int i = constants[4]; i < areaList.size(); i++)
		{
			if (areaList.get(i).contains(worldPoint))
			{
				result = areaList.get(i);
				break;
			}
		}

		return result;
	}

	// Constructor injecting a config class where combat gear can be set.
	@Inject
	public EclipseMoonTask(SquireMoonsOfPerilConfig config)
	{
		// Each zone is 2x2 on plane 0. SW covers (1486, 9635) to (1487, 9636), SE (1489, 9635) to
		// (1490, 9636), ES (1491, 9633) to (1492, 9634), EN (1491, 9630) to (1492, 9631), NE
		// (1489, 9628) to (1490, 9629), NW (1486, 9628) to (1487, 9629) and NC (1484, 9630) to
		// (1485, 9631).
		this.southWestArea = new WorldArea(
				new WorldPoint(
						constants[9],
						constants[10],
						constants[4]
				),
				new WorldPoint(
						constants[11],
						constants[12],
						constants[4]
				)
		);
		this.southEastArea = new WorldArea(
				new WorldPoint(
						constants[13],
						constants[10],
						constants[4]
				),
				new WorldPoint(
						constants[14],
						constants[12],
						constants[4]
				)
		);
		this.eastSouthArea = new WorldArea(
				new WorldPoint(
						constants[15],
						constants[6],
						constants[4]
				),
				new WorldPoint(
						constants[16],
						constants[8],
						constants[4]
				)
		);
		this.eastNorthArea = new WorldArea(
				new WorldPoint(
						constants[15],
						constants[17],
						constants[4]
				),
				new WorldPoint(
						constants[16],
						constants[18],
						constants[4]
				)
		);
		this.northEastArea = new WorldArea(
				new WorldPoint(
						constants[13],
						constants[19],
						constants[4]
				),
				new WorldPoint(
						constants[14],
						constants[20],
						constants[4]
				)
		);
		this.northWestArea = new WorldArea(
				new WorldPoint(
						constants[9],
						constants[19],
						constants[4]
				),
				new WorldPoint(
						constants[11],
						constants[20],
						constants[4]
				)
		);
		this.northCentralArea = new WorldArea(
				new WorldPoint(
						constants[5],
						constants[17],
						constants[4]
				),
				new WorldPoint(
						constants[7],
						constants[18],
						constants[4]
				)
		);
		this.config = config;
	}

	// Decrypts with a key made from the full digest of the secret.
	private static String decryptWithHashedKey(String data, String secretKey)
	{
		try {
			// The whole digest of the UTF-8 secret becomes the key bytes, and the data is
			// Base64-decoded before decryption.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[22], keySpec); // Set mode to DECRYPT_MODE
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure is printed and yields null, so the matching decodedStrings entry stays
			// null.
			return null;
		}
	}

	private static String decryptDes(String data, String secretKey)
	{
		try {
			// Use DES algorithm for decryption
			String DES_ALGORITHM = "DES";
			MessageDigest md = MessageDigest.getInstance("");
			byte[] digestOfPassword = md.digest(secretKey.getBytes(StandardCharsets.UTF_8));
			// Arrays.copyOf keeps only the first eight digest bytes.
			byte[] keyBytes = Arrays.copyOf(digestOfPassword, constants[35]); // DES key must be 8 bytes long.

			SecretKeySpec keySpec = new SecretKeySpec(keyBytes, DES_ALGORITHM);

			Cipher cipher = Cipher.getInstance(DES_ALGORITHM);
			cipher.init(constants[22], keySpec); // Set mode to DECRYPT_MODE

			byte[] decrypted = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(decrypted), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Base64-decodes the data, then XORs each char with the repeating key.
	private static String xorDecode(String data, String key)
	{
		// Decoding to UTF-8 first means the XOR works on chars, not raw bytes. There is no catch
		// here, so a bad input throws out of the static initializer and the class fails to load.
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[4];
		for (char c : data.toCharArray())
		{
			// The modulo repeats the key: with a three-char key, the fourth data char is XORed
			// with keyChars[0].
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}

	private static void initStrings()
	{
		// The array size is constants[40], which is 11, and the eleven index constants below cover
		// 0 to 10 exactly once.
		decodedStrings = new String[constants[40]];
		decodedStrings[constants[4]] = xorDecode("", "");
		decodedStrings[constants[21]] = xorDecode("", "");
		decodedStrings[constants[22]] = decryptWithHashedKey("", "");
		decodedStrings[constants[23]] = decryptWithHashedKey("", "");
		decodedStrings[constants[25]] = xorDecode("", "");
		decodedStrings[constants[26]] = decryptWithHashedKey("", "");
		decodedStrings[constants[28]] = xorDecode("", "");
		decodedStrings[constants[29]] = decryptDes("", "");
		decodedStrings[constants[35]] = decryptWithHashedKey("", "");
		decodedStrings[constants[37]] = decryptDes("", "");
		decodedStrings[constants[38]] = decryptDes("", "");
	}

	private static void initConstants()
	{
		// The small entries double as indices, counts and flags: constants[4] = 0 serves as plane,
		// start index and false, constants[21] = 1 as index, length, tick count and true, and
		// constants[30] = -1 as a step offset.
		constants = new int[41];
		constants[0] = 1471;
		constants[1] = 9610;
		constants[2] = 38;
		constants[3] = 44;
		constants[4] = 0;
		constants[5] = 1484;
		constants[6] = 9633;
		constants[7] = 1485;
		constants[8] = 9634;
		constants[9] = 1486;
		constants[10] = 9635;
		constants[11] = 1487;
		constants[12] = 9636;
		constants[13] = 1489;
		constants[14] = 1490;
		constants[15] = 1491;
		constants[16] = 1492;
		constants[17] = 9630;
		constants[18] = 9631;
		constants[19] = 9628;
		constants[20] = 9629;
		constants[21] = 1;
		constants[22] = 2;
		constants[23] = 3;
		constants[24] = 13012;
		constants[25] = 4;
		constants[26] = 5;
		constants[27] = 22324;
		constants[28] = 6;
		constants[29] = 7;
		constants[30] = -1;
		constants[31] = 9637;
		constants[32] = 1483;
		constants[33] = 1488;
		constants[34] = 9632;
		constants[35] = 8;
		constants[36] = 13020;
		constants[37] = 9;
		constants[38] = 10;
		constants[39] = 13015;
		constants[40] = 11;
	}
}
