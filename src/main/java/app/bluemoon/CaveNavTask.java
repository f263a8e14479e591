/*
 * Drives the player through cave routes one step per call, picking the step from three varbits and
 * from which fixed area holds the player. Each run first copies food thresholds from the injected
 * config into static fields, then checks three stages in order: varbit 9860 at 0; 9860 at 1 with
 * 9859 at 0; both at 1 with 9858 at 0. Inside a stage, too little food hands control to
 * PrepSupplies; otherwise the player's area picks one action (walk, use a nearby object when run
 * energy is under 70, or use a named object), and the call usually returns right after it.
 * foodSufficient reads the same varbits and static thresholds. Every object name, action and
 * status text comes from a static table that three decoders fill once at class load.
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

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Cave nav"
)
public class CaveNavTask extends Task {
    /**
     * Plane-0 rectangle from x 1473 to 1532 and y 9663 to 9725, since origin plus width 60 or
     * height 63 minus one gives the far edge. It holds northPoint and the path point 1522, 9719,
     * so stage 0 and both later stages act here.
     */
    final WorldArea upperArea = new WorldArea(1473, 9663, 60, 63, 0);
    /**
     * Injected config, read at the top of every run, so a changed threshold takes effect on the
     * next call.
     */
    private final SquireMoonsOfPerilConfig settings;

    /**
     * The only area on plane 1, covering x 1414 to 1463 and y 9611 to 9656. Every stage begins
     * here by walking to, or using, the object near 1456, 9648.
     */
    final WorldArea startArea = new WorldArea(1414, 9611, 50, 46, 1);
    /**
     * Covers x 1342 to 1394 and y 9533 to 9598 on plane 0, and holds southPoint at 1386, 9590.
     */
    final WorldArea southArea = new WorldArea(1342, 9533, 53, 66, 0);

    /**
     * Table of 66 decoded texts filled by initStrings. Slots 0 to 46 are status lines and object
     * names or actions used in run, 47 to 51 are item names for foodSufficient, and 52 to 65 are
     * name filters for the nearby-object lookups.
     */
    private static String[] strings;

    /**
     * Minimum count of the slot-48 item while 9860 is 1 and 9859 is 0. It is static so the static
     * foodSufficient can read it; before the first run it holds Java's default zero, so a count
     * check against it passes.
     */
    public static int minBlueMoonFood;
    /**
     * Plane-0 area from x 1342 to 1409 and y 9662 to 9745. Stage 1 ends here at 1403, 9704, and
     * stage 2 starts a leg here through the object near 1373, 9669.
     */
    final WorldArea tunnelArea = new WorldArea(1342, 9662, 68, 84, 0);

    /**
     * Minimum count of the slot-50 item while 9860 and 9859 are both 1 and 9858 is 0.
     */
    public static int minBloodMoonFood;
    /**
     * End points of stage 2 and stage 0. Once the player is within 9 tiles of one, run looks up
     * the object named in slot 45 or slot 7 and uses it.
     */
    final WorldPoint southPoint = new WorldPoint(1386, 9590, 0);
    final WorldPoint northPoint = new WorldPoint(1509, 9675, 0);

    /**
     * Copied from config on every run, like the other thresholds.
     */
    public static int minFood;
    public static int minEclipseMoonFood;

    static {
        // Runs once when the class loads, so the table is full before any instance is built or
        // foodSufficient is called.
        initStrings();
    }

    /**
     * Guice supplies the config when it builds the task.
     */
    @Inject
    public CaveNavTask(SquireMoonsOfPerilConfig config) {
        settings = config;
    }

    @Override
    public boolean run() {
        // The thresholds are rewritten on every call, so foodSufficient sees current config values
        // even when it is called from elsewhere.
        minFood = this.settings.minimumFood();
        minBlueMoonFood = this.settings.minimumBlueMoonFood();
        minBloodMoonFood = this.settings.minimumBloodMoonFood();
        minEclipseMoonFood = this.settings.minimumEclipseMoonFood();
        // Stage 0. The stage blocks are not exclusive: if one takes no action, the varbits are
        // read again and a later block may still act in the same call.
        if (Vars.getBit(9860) == 0) {
            // Restocking goes to PrepSupplies only when the player is outside its supply area.
            // Inside it with too little food, this stage does nothing and control falls through.
            if (!foodSufficient() && !PrepSupplies.inSupplyArea()) {
                PrepSupplies.prepareSupplies();
                return false;
            }
            // Checked again because the branch above is skipped when the player is in the supply
            // area, where food may still be short.
            if (foodSufficient()) {
                // The slot-65 object must lie within 5 tiles of the approach point. If none is
                // found there, the player walks to the point first, and a later call uses the
                // object.
                if (this.startArea.contains(Players.getLocal().getWorldLocation())) {
                    WorldPoint approachPoint = new WorldPoint(1456, 9648, 1);
                    TileObject approachObject = TileObjects.getNearest(object -> {
                        return object.getName().contains(strings[65]) && object.getWorldLocation().distanceTo(approachPoint) <= 5;
                    });
                    if (approachObject == null) {
                        SquireMoonsOfPeril.status = strings[0];
                        Movement.walkTo(approachPoint);
                        return false;
                    }
                    if (approachObject != null) {
                        SquireMoonsOfPeril.status = strings[1];
                        approachObject.interact(strings[2]);
                        return false;
                    }
                }

                if (this.upperArea.contains(Players.getLocal().getWorldLocation())) {
                    // Here the energy object is searched within 5 tiles of the player, not of a
                    // fixed point.
                    TileObject energyObject = TileObjects.getNearest(object -> {
                        return object.getName().contains(strings[64]) && object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 5;
                    });
                    // Use a nearby object to restore run energy when it is low
                    if (energyObject != null && Movement.getRunEnergy() < 70) {
                        SquireMoonsOfPeril.status = strings[3];
                        energyObject.interact(strings[4]);
                        return true;
                    }
                    // Walks toward northPoint while more than 9 tiles away and either energy is at
                    // least 70 or no energy object is close. For example, at energy 80 and 20
                    // tiles away this walks, while at energy 50 with an object 3 tiles off, the
                    // branch above has already used that object.
                    if (Players.getLocal().getWorldLocation().distanceTo(this.northPoint) > 9
                            && (Movement.getRunEnergy() >= 70 || energyObject == null
                            || energyObject != null && Players.getLocal().getWorldLocation().distanceTo(energyObject.getWorldLocation()) > 5)) {
                        SquireMoonsOfPeril.status = strings[5];
                        Movement.walkTo(this.northPoint);
                        return true;
                    }
                    // Within 9 tiles, the nearest object with the slot-7 name is used. If none is
                    // found, nothing returns here, and control drops to the later stage checks.
                    if (Players.getLocal().getWorldLocation().distanceTo(this.northPoint) <= 9) {
                        SquireMoonsOfPeril.status = strings[6];
                        TileObject targetObject = TileObjects.getNearest(strings[7]);
                        if (targetObject != null) {
                            targetObject.interact(strings[8]);
                            return true;
                        }
                    }
                }
            }
        }
        // Stage 1. Areas are tested in the order start, south, upper, tunnel. Each area block ends
        // in a return, except where a target object is missing, so only the first area that holds
        // the player acts.
        if (Vars.getBit(9860) == 1 && Vars.getBit(9859) == 0) {
            if (!foodSufficient() && !PrepSupplies.inSupplyArea()) {
                PrepSupplies.prepareSupplies();
                return false;
            }
            if (this.startArea.contains(Players.getLocal().getWorldLocation())) {
                WorldPoint approachPoint = new WorldPoint(1456, 9648, 1);
                TileObject approachObject = TileObjects.getNearest(object -> {
                    return object.getName().contains(strings[63]) && object.getWorldLocation().distanceTo(approachPoint) <= 5;
                });
                if (approachObject == null) {
                    SquireMoonsOfPeril.status = strings[9];
                    Movement.walkTo(approachPoint);
                    return false;
                }
                if (approachObject != null) {
                    SquireMoonsOfPeril.status = strings[10];
                    approachObject.interact(strings[11]);
                    return false;
                }
            }

            // Low energy next to the slot-62 object is handled first. Otherwise the player walks
            // to 1348, 9591, or uses the slot-61 path object once one is found within 5 tiles of
            // that point.
            if (this.southArea.contains(Players.getLocal().getWorldLocation())) {
                TileObject energyObject = TileObjects.getNearest(object -> {
                    return object.getName().contains(strings[62]) && object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 5;
                });
                if (energyObject != null && Movement.getRunEnergy() < 70) {
                    SquireMoonsOfPeril.status = strings[12];
                    energyObject.interact(strings[13]);
                    return true;
                }
                WorldPoint pathPoint = new WorldPoint(1348, 9591, 0);
                TileObject pathObject = TileObjects.getNearest(object -> {
                    return object.getName().contains(strings[61]) && object.getWorldLocation().distanceTo(pathPoint) <= 5;
                });
                // Path-object steps return false, like the approach steps, while energy use and
                // walking toward an end point return true.
                if (pathObject == null) {
                    SquireMoonsOfPeril.status = strings[14];
                    Movement.walkTo(pathPoint);
                    return false;
                }
                if (pathObject != null) {
                    SquireMoonsOfPeril.status = strings[15];
                    pathObject.interact(strings[16]);
                    return false;
                }
            }

            // Same pattern as southArea, with the path object named in slot 59 near 1522, 9719.
            if (this.upperArea.contains(Players.getLocal().getWorldLocation())) {
                TileObject energyObject = TileObjects.getNearest(object -> {
                    return object.getName().contains(strings[60]) && object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 5;
                });
                if (energyObject != null && Movement.getRunEnergy() < 70) {
                    SquireMoonsOfPeril.status = strings[17];
                    energyObject.interact(strings[18]);
                    return true;
                }
                WorldPoint pathPoint = new WorldPoint(1522, 9719, 0);
                TileObject pathObject = TileObjects.getNearest(object -> {
                    return object.getName().contains(strings[59]) && object.getWorldLocation().distanceTo(pathPoint) <= 5;
                });
                if (pathObject == null) {
                    SquireMoonsOfPeril.status = strings[19];
                    Movement.walkTo(pathPoint);
                    return false;
                }
                if (pathObject != null) {
                    SquireMoonsOfPeril.status = strings[20];
                    pathObject.interact(strings[21]);
                    return false;
                }
            }

            // Only this last leg of the stage requires enough food. With too little, no branch
            // here runs and control falls through to the later checks.
            if (this.tunnelArea.contains(Players.getLocal().getWorldLocation()) && foodSufficient()) {
                TileObject energyObject = TileObjects.getNearest(object -> {
                    return object.getName().contains(strings[58]) && object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 5;
                });
                if (energyObject != null && Movement.getRunEnergy() < 70) {
                    SquireMoonsOfPeril.status = strings[22];
                    energyObject.interact(strings[23]);
                    return true;
                }

                // End of this stage. The same walk-then-use rule as at northPoint applies within 9
                // tiles, with the object named in slot 26.
                WorldPoint endPoint = new WorldPoint(1403, 9704, 0);

                if (Players.getLocal().getWorldLocation().distanceTo(endPoint) > 9
                        && (Movement.getRunEnergy() >= 70 || energyObject == null
                        || energyObject != null && Players.getLocal().getWorldLocation().distanceTo(energyObject.getWorldLocation()) > 5)) {
                    SquireMoonsOfPeril.status = strings[24];
                    Movement.walkTo(endPoint);
                    return true;
                }
                if (Players.getLocal().getWorldLocation().distanceTo(endPoint) <= 9) {
                    SquireMoonsOfPeril.status = strings[25];
                    TileObject targetObject = TileObjects.getNearest(strings[26]);
                    if (targetObject != null) {
                        targetObject.interact(strings[27]);
                        return true;
                    }
                }
            }
        }

        // Stage 2. Areas are tested start, tunnel, upper, south, and only the south leg requires
        // enough food.
        if (Vars.getBit(9860) == 1 && Vars.getBit(9859) == 1 && Vars.getBit(9858) == 0) {
            if (!foodSufficient() && !PrepSupplies.inSupplyArea()) {
                PrepSupplies.prepareSupplies();
                return false;
            }
            if (this.startArea.contains(Players.getLocal().getWorldLocation())) {
                WorldPoint approachPoint = new WorldPoint(1456, 9648, 1);
                TileObject approachObject = TileObjects.getNearest(object -> {
                    return object.getName().contains(strings[57]) && object.getWorldLocation().distanceTo(approachPoint) <= 5;
                });
                if (approachObject == null) {
                    SquireMoonsOfPeril.status = strings[28];
                    Movement.walkTo(approachPoint);
                    return false;
                }
                if (approachObject != null) {
                    SquireMoonsOfPeril.status = strings[29];
                    approachObject.interact(strings[30]);
                    return false;
                }
            }

            if (this.tunnelArea.contains(Players.getLocal().getWorldLocation())) {
                TileObject energyObject = TileObjects.getNearest(object -> {
                    return object.getName().contains(strings[56]) && object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 5;
                });
                if (energyObject != null && Movement.getRunEnergy() < 70) {
                    SquireMoonsOfPeril.status = strings[31];
                    energyObject.interact(strings[32]);
                    return true;
                }
                // The tunnel path object may be up to 7 tiles from 1373, 9669, wider than the 5
                // tiles used for the other path points.
                WorldPoint pathPoint = new WorldPoint(1373, 9669, 0);
                TileObject pathObject = TileObjects.getNearest(object -> {
                    return object.getName().contains(strings[55]) && object.getWorldLocation().distanceTo(pathPoint) <= 7;
                });
                if (pathObject == null) {
                    SquireMoonsOfPeril.status = strings[33];
                    Movement.walkTo(pathPoint);
                    return false;
                }
                if (pathObject != null) {
                    SquireMoonsOfPeril.status = strings[34];
                    pathObject.interact(strings[35]);
                    return false;
                }
            }

            if (this.upperArea.contains(Players.getLocal().getWorldLocation())) {
                TileObject energyObject = TileObjects.getNearest(object -> {
                    return object.getName().contains(strings[54]) && object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 5;
                });
                if (energyObject != null && Movement.getRunEnergy() < 70) {
                    SquireMoonsOfPeril.status = strings[36];
                    energyObject.interact(strings[37]);
                    return true;
                }
                // Same path point as in stage 1's upper area, but the names come from slots 53 and
                // 54.
                WorldPoint pathPoint = new WorldPoint(1522, 9719, 0);
                TileObject pathObject = TileObjects.getNearest(object -> {
                    return object.getName().contains(strings[53]) && object.getWorldLocation().distanceTo(pathPoint) <= 5;
                });
                if (pathObject == null) {
                    SquireMoonsOfPeril.status = strings[38];
                    Movement.walkTo(pathPoint);
                    return false;
                }
                if (pathObject != null) {
                    SquireMoonsOfPeril.status = strings[39];
                    pathObject.interact(strings[40]);
                    return false;
                }
            }

            if (this.southArea.contains(Players.getLocal().getWorldLocation()) && foodSufficient()) {
                TileObject energyObject = TileObjects.getNearest(object -> {
                    return object.getName().contains(strings[52]) && object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 5;
                });
                if (energyObject != null && Movement.getRunEnergy() < 70) {
                    SquireMoonsOfPeril.status = strings[41];
                    energyObject.interact(strings[42]);
                    return true;
                }

                // southPoint at 1386, 9590 ends this stage and is reached by the same rule as
                // northPoint.
                if (Players.getLocal().getWorldLocation().distanceTo(this.southPoint) > 9
                        && (Movement.getRunEnergy() >= 70 || energyObject == null
                        || energyObject != null && Players.getLocal().getWorldLocation().distanceTo(energyObject.getWorldLocation()) > 5)) {
                    SquireMoonsOfPeril.status = strings[43];
                    Movement.walkTo(this.southPoint);
                    return true;
                }
                if (Players.getLocal().getWorldLocation().distanceTo(this.southPoint) <= 9) {
                    SquireMoonsOfPeril.status = strings[44];
                    TileObject targetObject = TileObjects.getNearest(strings[45]);
                    if (targetObject != null) {
                        targetObject.interact(strings[46]);
                        return true;
                    }
                }
            }
        }

        // Reached when no stage matched, such as with all three varbits at 1, or when the chosen
        // stage found nothing to do, such as a missing target object.
        return false;
    }

    /**
     * Applies only the rule for the current stage, and returns true when no rule applies, for
     * example when all three varbits are 1, or when 9860 is 0 but 9859 is 1.
     */
    public static boolean foodSufficient() {
        // Stage 0 needs a full inventory, and a full inventory still fails if any slot-47 item is
        // in it.
        if (Vars.getBit(9860) == 0 && Vars.getBit(9859) == 0 && Vars.getBit(9858) == 0) {
            if (!Inventory.isFull()) {
                return false;
            }
            if (Inventory.contains(strings[47])) {
                return false;
            }
        }
        // Stage 1 fails below minBlueMoonFood, for example 3 of the slot-48 item against a minimum
        // of 5, and also fails when any slot-49 item is held.
        if (Vars.getBit(9860) == 1 && Vars.getBit(9859) == 0) {
            if (Inventory.getCount(strings[48]) < minBlueMoonFood) {
                return false;
            }
            if (Inventory.contains(strings[49])) {
                return false;
            }
        }
        // Stage 2 applies the same two checks with slots 50 and 51 and minBloodMoonFood.
        if (Vars.getBit(9860) == 1 && Vars.getBit(9859) == 1 && Vars.getBit(9858) == 0) {
            if (Inventory.getCount(strings[50]) < minBloodMoonFood) {
                return false;
            }
            if (Inventory.contains(strings[51])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Base64-decodes the input, reads the bytes as UTF-8, then XORs each char with the key char at
     * the same index modulo the key length. With a 3-char key, the fourth char reuses key index 0.
     */
    private static String decodeXor(String encoded, String key) {
        // The XOR runs over chars rather than raw bytes, so decoded bytes that are not valid UTF-8
        // become replacement chars before the XOR.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    /**
     * Hashes the key, keeps the first 8 bytes as a DES key, and decrypts the Base64 input. Any
     * failure, from the digest or cipher lookup to bad padding, is printed and yields null, which
     * is stored in the table as it is.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            // Arrays.copyOf cuts the digest to 8 bytes because a DES key is 8 bytes long.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Like decryptDes, except the whole digest becomes the key, and the key type and cipher come
     * from the names passed in. The digest length therefore has to suit that cipher, or init
     * throws and null is returned.
     */
    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each slot is filled by one of the three decoders, chosen per slot. The array size of 66
     * matches the highest index used, 65, in the first name filter of stage 0.
     */
    private static void initStrings() {
        strings = new String[66];
        strings[0] = decodeXor("", "");
        strings[1] = decryptCipher("", "");
        strings[2] = decodeXor("", "");
        strings[3] = decodeXor("", "");
        strings[4] = decodeXor("", "");
        strings[5] = decodeXor("", "");
        strings[6] = decodeXor("", "");
        strings[7] = decodeXor("", "");
        strings[8] = decryptDes("", "");
        strings[9] = decryptCipher("", "");
        strings[10] = decryptDes("", "");
        strings[11] = decryptDes("", "");
        strings[12] = decryptCipher("", "");
        strings[13] = decryptCipher("", "");
        strings[14] = decodeXor("", "");
        strings[15] = decryptDes("", "");
        strings[16] = decryptDes("", "");
        strings[17] = decryptDes("", "");
        strings[18] = decryptCipher("", "");
        strings[19] = decodeXor("", "");
        strings[20] = decryptCipher("", "");
        strings[21] = decryptCipher("", "");
        strings[22] = decryptDes("", "");
        strings[23] = decodeXor("", "");
        strings[24] = decodeXor("", "");
        strings[25] = decryptDes("", "");
        strings[26] = decodeXor("", "");
        strings[27] = decryptDes("", "");
        strings[28] = decodeXor("", "");
        strings[29] = decryptCipher("", "");
        strings[30] = decryptDes("", "");
        strings[31] = decryptCipher("", "");
        strings[32] = decryptDes("", "");
        strings[33] = decodeXor("", "");
        strings[34] = decryptCipher("", "");
        strings[35] = decryptDes("", "");
        strings[36] = decryptDes("", "");
        strings[37] = decryptCipher("", "");
        strings[38] = decodeXor("", "");
        strings[39] = decryptCipher("", "");
        strings[40] = decodeXor("", "");
        strings[41] = decryptCipher("", "");
        strings[42] = decodeXor("", "");
        strings[43] = decodeXor("", "");
        strings[44] = decodeXor("", "");
        strings[45] = decodeXor("", "");
        strings[46] = decodeXor("", "");
        strings[47] = decodeXor("", "");
        strings[48] = decryptCipher("", "");
        strings[49] = decryptDes("", "");
        strings[50] = decryptDes("", "");
        strings[51] = decryptCipher("", "");
        strings[52] = decodeXor("", "");
        strings[53] = decryptCipher("", "");
        strings[54] = decodeXor("", "");
        strings[55] = decryptDes("", "");
        strings[56] = decryptCipher("", "");
        strings[57] = decryptDes("", "");
        strings[58] = decodeXor("", "");
        strings[59] = decodeXor("", "");
        strings[60] = decodeXor("", "");
        strings[61] = decryptDes("", "");
        strings[62] = decryptCipher("", "");
        strings[63] = decodeXor("", "");
        strings[64] = decodeXor("", "");
        strings[65] = decryptDes("", "");
    }

}
