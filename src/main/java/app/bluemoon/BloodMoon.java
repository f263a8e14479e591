package app.bluemoon;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.moons.SquireMoonsOfPeril;
import gg.normetro.moons.SquireMoonsOfPerilConfig;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Animation;
import net.runelite.api.DynamicObject;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.commons.Time;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

import static java.nio.charset.StandardCharsets.UTF_8;

@TaskDesc(name = "Blood moon")
public class BloodMoon extends Task {

    private static int[] constants;
    private static String[] decodedStrings;
    WorldArea area = new WorldArea(constants[0], constants[1], constants[2], constants[3], constants[4]);
    List<WorldPoint> firstZone;
    List<WorldPoint> secondZone;
    List<WorldPoint> thirdZone;
    List<WorldPoint> fourthZone;
    List<WorldPoint> fifthZone;
    List<WorldPoint> sixthZone;
    List<WorldPoint> seventhZone;
    List<WorldPoint> eighthZone;
    private final SquireMoonsOfPerilConfig config;
    private long counter;

    static {
        initConstants();
        initStrings();
    }

    private static int compareLong(long first, long second) {
        return Long.compare(first, second);
    }

    // True when the point and the local player are both inside the same zone
    private boolean isInZone(WorldPoint point) {
        for (List<WorldPoint> zone : new List[]{this.firstZone, this.secondZone, this.thirdZone, this.fourthZone, this.fifthZone, this.sixthZone, this.seventhZone, this.eighthZone}) {
            if (zone.contains(point) && zone.contains(Players.getLocal().getWorldLocation())){
                return true;
            }
        }
        return false;
    }

    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }

    protected boolean isInArea(WorldPoint point) {
        return area.contains(point);
    }

    private static boolean isTrue(int i) {
        return i != 0;
    }

    private static boolean isNonPositive(int i) {
        return i <= 0;
    }

    private static void initConstants() {
        constants = new int[47];
        constants[0] = 1_371;
        constants[1] = 9_610;
        constants[2] = 38;
        constants[3] = 44;
        constants[4] = 0;
        constants[5] = 4;
        constants[6] = 1_396;
        constants[7] = 9_631;
        constants[8] = 1;
        constants[9] = 1_395;
        constants[10] = 9_630;
        constants[11] = 2;
        constants[12] = 3;
        constants[13] = 1_394;
        constants[14] = 9_629;
        constants[15] = 1_393;
        constants[16] = 9_628;
        constants[17] = 1_391;
        constants[18] = 1_390;
        constants[19] = 1_389;
        constants[20] = 1_388;
        constants[21] = 9_634;
        constants[22] = 9_633;
        constants[23] = 9_636;
        constants[24] = 9_635;
        constants[25] = 51_046;
        constants[26] = 5;
        constants[27] = 6;
        constants[28] = 13_011;
        constants[29] = 7;
        constants[30] = 8;
        constants[31] = 22_324;
        constants[32] = 9;
        constants[33] = 10;
        constants[34] = 11;
        constants[35] = 13_021;
        constants[36] = 10_966;
        constants[37] = 12;
        constants[38] = 13;
        constants[39] = 14;
        constants[40] = -1;
        constants[41] = 15;
        constants[42] = 16;
        constants[43] = 17;
        constants[44] = 18;
        constants[45] = 13_015;
        constants[46] = 19;
    }

    private static boolean isFalse(int i) {
        return i == 0;
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(UTF_8)), UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[4];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int i = constants[4];
        while (isLessThan(i, length)) {
            char c = cs[i];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(result);
    }

    private static void initStrings() {
        decodedStrings = new String[constants[46]];
        decodedStrings[constants[4]] = xorDecode("", "");
        decodedStrings[constants[8]] = decryptCipher("", "");
        decodedStrings[constants[11]] = decryptCipher("", "");
        decodedStrings[constants[12]] = decryptDes("", "");
        decodedStrings[constants[5]] = decryptDes("", "");
        decodedStrings[constants[26]] = decryptCipher("", "");
        decodedStrings[constants[27]] = xorDecode("", "");
        decodedStrings[constants[29]] = decryptCipher("", "");
        decodedStrings[constants[30]] = xorDecode("", "");
        decodedStrings[constants[32]] = decryptCipher("", "");
        decodedStrings[constants[33]] = decryptDes("", "");
        decodedStrings[constants[34]] = xorDecode("", "");
        decodedStrings[constants[37]] = xorDecode("", "");
        decodedStrings[constants[38]] = xorDecode("", "");
        decodedStrings[constants[39]] = decryptCipher("", "");
        decodedStrings[constants[41]] = xorDecode("", "");
        decodedStrings[constants[42]] = xorDecode("", "");
        decodedStrings[constants[43]] = decryptDes("", "");
        decodedStrings[constants[44]] = decryptDes("", "");
    }

    private static String decryptCipher(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(UTF_8))), UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNegative(int i) {
        return i < 0;
    }

    public static int getAnimationId(TileObject object) {
        GameObject go = (GameObject) object;
        if (isNotNull(go) && isTrue(go.getRenderable() instanceof DynamicObject ? 1 : 0)) {
            Animation animation = ((DynamicObject) go.getRenderable()).getAnimation();
            if (isNotNull(animation)) {
                return animation.getId();
            }
        }
        return constants[40];
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(UTF_8)), constants[30]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(UTF_8))), UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public EquipmentSetup getGearSetup() {
        return config.bloodMoonGear().selected(EquipmentSetup.class);
    }

    private Set<WorldPoint> getObjectTiles() {
        Set<WorldPoint> locations = new HashSet<>();
        TileObjects.getAll(constants[25]).forEach(obj -> {
            locations.add(obj.getWorldLocation());
        });
        return locations;
    }

    private static boolean isNotSame(Object o, Object o1) {
        return o != o1;
    }


    public boolean run() {

        //if is not in area return false
        if (isFalse(isInArea(Players.getLocal().getWorldLocation()) ? 1 : 0)) {
            return constants[4] != 0;
        }

        // Check if we need to swap gear for blood moon
        if (isFalse(getGearSetup().isFullyEquipped() ? 1 : 0)) {
            if (isTrue(Inventory.isFull() ? 1 : 0) && isTrue(Inventory.contains(decodedStrings[constants[4]]) ? 1 : 0) && isNotNull(Equipment.fromSlot(EquipmentInventorySlot.SHIELD)) && isNonPositive(getGearSetup().get(EquipmentInventorySlot.SHIELD))) {
                Inventory.getFirst(decodedStrings[constants[8]]).interact(decodedStrings[constants[11]]);
            }

            getGearSetup().swap();
        }

        NPC mercenary = NPCs.getNearest(npc -> isEqual(npc.getId(), constants[35]) && isTrue(isInArea(npc.getWorldLocation()) ? 1 : 0));
        NPC fanatic = NPCs.getNearest(npc -> isEqual(npc.getId(), constants[45]) && isTrue(isInArea(npc.getWorldLocation()) ? 1 : 0));
        TileObject fireCircle = TileObjects.getNearest(constants[25]);

        // Below 40% health with neither NPC nor object around: use the matching object
        if (isFalse(Inventory.contains(decodedStrings[constants[12]]) ? 1 : 0) && isNull(mercenary) && isNull(fireCircle) && isNegative(compareDouble(Combat.getHealthPercent(), 40.0))) {
            SquireMoonsOfPeril.status = decodedStrings[constants[5]];
            TileObject altar = TileObjects.getNearest((object -> object.getName().contains(decodedStrings[constants[43]]) && object.hasAction(decodedStrings[constants[44]])));
            if (isNotNull(altar)) {
                altar.interact(decodedStrings[constants[26]]);

                return constants[4] != 0;
            }
        }

        if (isNull(mercenary) && isNotNull(fanatic)) {
            int onTile = isInZone(fanatic.getWorldLocation()) ? 1 : 0;

            //I am not in combat zone yet
            if (isFalse(onTile)) {
                SquireMoonsOfPeril.status = decodedStrings[constants[27]];
                Movement.setDestination(fanatic.getWorldLocation());
                return constants[4] != 0;
            }

            //now its time to actual kill the guy
            if (isTrue(onTile)) {
                NPC target = NPCs.getNearest(constants[28]);
                if (isNotNull(target)) {
                    SquireMoonsOfPeril.status = decodedStrings[constants[29]];

                    if (isTrue(CombatHelper.isAttackBoostReady() ? 1 : 0) && isTrue(Inventory.contains(item -> item.getName().contains(decodedStrings[constants[42]])) ? 1 : 0)) {
                        Inventory.getFirst((item) -> item.getName().contains(decodedStrings[constants[41]])).interact(decodedStrings[constants[30]]);
                        return constants[4] != 0;
                    }

                    if (isTrue(Equipment.contains(constants[31]) ? 1 : 0) && isNotSame(Combat.getAttackStyle(), Combat.AttackStyle.THIRD)) {
                        Combat.setAttackStyle(Combat.AttackStyle.THIRD);
                        return constants[4] != 0;
                    }

                    target.interact(decodedStrings[constants[32]]);
                    return constants[8] != 0;
                }
            }
        }

        // Move to the closest walkable tile that has none of these objects on it
        if (isNull(mercenary) && isNotNull(fireCircle)) {
            Set<WorldPoint> occupiedTiles = getObjectTiles();
            WorldPoint walkableTile = Players.getLocal()
                    .getWorldLocation()
                    .createWorldArea(constants[27])
                    .toWorldPointList()
                    .stream()
                    .filter(tile -> isTrue(Reachable.isWalkable(tile) ? 1 : 0) && isFalse(occupiedTiles.contains(tile) ? 1 : 0))
                    .min(Comparator.comparingInt(tile -> tile.distanceTo(Players.getLocal().getWorldLocation())))
                    .orElse(null);

            if (isFalse(occupiedTiles.isEmpty() ? 1 : 0) && isNotNull(walkableTile)) {
                SquireMoonsOfPeril.status = decodedStrings[constants[33]];
                Movement.setDestination(walkableTile);
                return constants[4] != 0;
            }
        }

        if (isNotNull(mercenary) && isNotNull(fanatic)) {
            int onTile = isInZone(fanatic.getWorldLocation()) ? 1 : 0;

            //I am not in combat zone yet
            if (isFalse(onTile)) {
                SquireMoonsOfPeril.status = decodedStrings[constants[34]];
                Movement.setDestination(fanatic.getWorldLocation());
                return constants[4] != 0;
            }

            //now its time to actual kill the guy
            if (isTrue(onTile)) {
                NPC mercenaryTarget = NPCs.getNearest(constants[35]);
                TileObject circleFire = TileObjects.getNearest(constants[25]);

                if (isNotNull(circleFire)) {
                    if (isEqual(getAnimationId(circleFire), constants[36])) {
                        this.counter++;
                    }

                    if (isNonNegative(compareLong(this.counter, 3L))) {
                        TileObject t = TileObjects.getNearest(constants[25]);
                        if (isNotNull(t)) {
                            SquireMoonsOfPeril.status = decodedStrings[constants[37]];
                            Movement.setDestination(t.getWorldLocation());
                            Time.sleepTicks(constants[8]);
                            this.counter = 0L;
                            return constants[8] != 0;
                        }
                    }
                }

                if (isNotNull(mercenaryTarget)) {
                    SquireMoonsOfPeril.status = decodedStrings[constants[38]];
                    mercenaryTarget.interact(decodedStrings[constants[39]]);
                    return constants[8] != 0;
                }
            }
        }

        return constants[8] != 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    @Inject
    public BloodMoon(SquireMoonsOfPerilConfig config) {
        this.firstZone = Arrays.asList(
                new WorldPoint(constants[6], constants[7], constants[4]),
                new WorldPoint(constants[9], constants[10], constants[4]),
                new WorldPoint(constants[6], constants[10], constants[4]),
                new WorldPoint(constants[9], constants[7], constants[4])
        );
        this.secondZone = Arrays.asList(
                new WorldPoint(constants[13], constants[14], constants[4]),
                new WorldPoint(constants[15], constants[16], constants[4]),
                new WorldPoint(constants[13], constants[16], constants[4]),
                new WorldPoint(constants[15], constants[14], constants[4])
        );
        this.thirdZone = Arrays.asList(
                new WorldPoint(constants[17], constants[14], constants[4]),
                new WorldPoint(constants[18], constants[16], constants[4]),
                new WorldPoint(constants[17], constants[16], constants[4]),
                new WorldPoint(constants[18], constants[14], constants[4])
        );
        this.fourthZone = Arrays.asList(
                new WorldPoint(constants[19], constants[7], constants[4]),
                new WorldPoint(constants[20], constants[10], constants[4]),
                new WorldPoint(constants[19], constants[10], constants[4]),
                new WorldPoint(constants[20], constants[7], constants[4])
        );
        this.fifthZone = Arrays.asList(
                new WorldPoint(constants[19], constants[21], constants[4]),
                new WorldPoint(constants[20], constants[22], constants[4]),
                new WorldPoint(constants[19], constants[22], constants[4]),
                new WorldPoint(constants[20], constants[21], constants[4])
        );
        this.sixthZone = Arrays.asList(
                new WorldPoint(constants[17], constants[23], constants[4]),
                new WorldPoint(constants[18], constants[24], constants[4]),
                new WorldPoint(constants[17], constants[24], constants[4]),
                new WorldPoint(constants[18], constants[23], constants[4])
        );
        this.seventhZone = Arrays.asList(
                new WorldPoint(constants[13], constants[23], constants[4]),
                new WorldPoint(constants[15], constants[24], constants[4]),
                new WorldPoint(constants[13], constants[24], constants[4]),
                new WorldPoint(constants[15], constants[23], constants[4])
        );
        this.eighthZone = Arrays.asList(
                new WorldPoint(constants[6], constants[21], constants[4]),
                new WorldPoint(constants[9], constants[22], constants[4]),
                new WorldPoint(constants[6], constants[22], constants[4]),
                new WorldPoint(constants[9], constants[21], constants[4])
        );
        this.config = config;
    }

    private static boolean isEqual(int i, int i1) {
        return i == i1;
    }

    private static int compareDouble(double d, double d1) {
        return Double.compare(d, d1);
    }

    private static boolean isNonNegative(int i) {
        return i >= 0;
    }


}
