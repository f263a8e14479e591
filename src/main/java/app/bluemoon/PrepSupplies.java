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
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Prep supplies"
)
public class PrepSupplies extends Task {

    static {
        initStrings();
    }

    @Inject
    public PrepSupplies(SquireMoonsOfPerilConfig config) {
        this.config = config;
    }

    private final SquireMoonsOfPerilConfig config;

    static WorldPoint depotPoint = new WorldPoint(1520, 9689, 0);

    static WorldPoint bankPoint = new WorldPoint(1512, 9694, 0);

    static WorldArea lowerRoomArea = new WorldArea(1371, 9610, 38, 44, 0);

    static WorldArea excludedArea = new WorldArea(1491, 9560, 42, 42, 0);

    static WorldArea upperRoomArea = new WorldArea(1419, 9663, 41, 37, 0);

    static WorldArea middleRoomArea = new WorldArea(1471, 9610, 38, 44, 0);

    // True when the player stands in any of the four listed areas
    public static boolean inSupplyArea() {
        return lowerRoomArea.contains(Players.getLocal().getWorldLocation())
                || upperRoomArea.contains(Players.getLocal().getWorldLocation())
                || middleRoomArea.contains(Players.getLocal().getWorldLocation())
                || excludedArea.contains(Players.getLocal().getWorldLocation());
    }


    static final WorldArea southArea = new WorldArea(1342, 9533, 53, 66, 0);
    static final WorldArea tunnelArea = new WorldArea(1342, 9662, 68, 84, 0);
    static final WorldArea upperArea = new WorldArea(1473, 9663, 60, 63, 0);
    static final WorldArea startArea = new WorldArea(1414, 9611, 50, 46, 1);

    static int xPotionCount = 0;


    public boolean run() {
        xPotionCount = config.makeXPotions();

        if (inSupplyArea()) return false;

        if (CaveNavTask.foodSufficient()) return false;

        prepareSupplies();
        return false;
    }
    static long nextActionMillis = System.currentTimeMillis();

    static int interactCount = 0;
    public static void prepareSupplies() {

        if (!Inventory.contains(i -> i.getName().contains(stringTable[81]))
                || Inventory.contains(stringTable[0])) {
            gotoAndInteract();
            return;
        }

        if (!Inventory.contains(i -> i.getName().contains(stringTable[80]))) return;

        if (combineItems()) return;

        handleRefill();

    }

    private static boolean combineItems() {
        Item mould = Inventory.getFirst(stringTable[1]);
        Item powerburstRaw = Inventory.getFirst(stringTable[2]);
        Item vial2 = Inventory.getFirst(stringTable[3]);

        if (mould != null && vial2 != null) {
            mould.useOn(vial2);
            return true;
        }


        if (powerburstRaw != null) {
            List<Item> amountVial = Inventory.getAll(stringTable[4]);

            if (amountVial.size() >= 2) {
                amountVial.get(0).useOn(amountVial.get(1));
                return true;
            } else if (mould != null) {
                mould.useOn(powerburstRaw);
                return true;
            } else if (vial2 != null) {
                powerburstRaw.useOn(vial2);
                return true;
            }
        }


        if (Inventory.contains(stringTable[5])) {

            Inventory.getFirst(stringTable[6]).interact(stringTable[7]);
            return true;
        }
        return false;
    }

    private static void gotoAndInteract() {
        TileObject energyObject = TileObjects.getNearest(obj ->
                obj.getName().contains(stringTable[79]) &&
                obj.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 5
        );

        if (energyObject != null && Movement.getRunEnergy() < 70) {
            SquireMoonsOfPeril.status = stringTable[8];
            energyObject.interact(stringTable[9]);
            return;
        }

        if (startArea.contains(Players.getLocal().getWorldLocation())) {
            WorldPoint approachPoint = new WorldPoint(1456, 9648, 1);
            TileObject approachObject = TileObjects.getNearest(obj ->
                    obj.getName().contains(stringTable[78]) &&
                    obj.getWorldLocation().distanceTo(approachPoint) <= 5
            );
            if (approachObject == null) {
                SquireMoonsOfPeril.status = stringTable[10];
                Movement.walkTo(approachPoint);
                return;
            } else if (approachObject!= null) {
                SquireMoonsOfPeril.status = stringTable[11];
                approachObject.interact(stringTable[12]);
                return;
            }
        }

        if (southArea.contains(Players.getLocal().getWorldLocation())) {
            WorldPoint pathPoint = new WorldPoint(1348, 9591, 0);
            TileObject pathObject = TileObjects.getNearest(obj ->
                    obj.getName().contains(stringTable[77]) &&
                    obj.getWorldLocation().distanceTo(pathPoint) <= 5
            );
            if (pathObject == null) {
                SquireMoonsOfPeril.status = stringTable[13];
                Movement.walkTo(pathPoint);
                return;
            } else if (pathObject!= null) {
                SquireMoonsOfPeril.status = stringTable[14];
                pathObject.interact(stringTable[15]);
                return;
            }
        }

        if (tunnelArea.contains(Players.getLocal().getWorldLocation())) {
            WorldPoint pathPoint = new WorldPoint(1390, 9677, 0);
            TileObject pathObject = TileObjects.getNearest(obj ->
                    obj.getName().contains(stringTable[76]) &&
                    obj.getWorldLocation().distanceTo(pathPoint) <= 7
            );
            if (pathObject == null) {
                SquireMoonsOfPeril.status = stringTable[16];
                Movement.walkTo(pathPoint);
                return;
            } else if (pathObject!= null) {
                SquireMoonsOfPeril.status = stringTable[17];
                pathObject.interact(stringTable[18]);
                return;
            }
        }

        if (upperArea.contains(Players.getLocal().getWorldLocation())) {
            if (Inventory.getFreeSlots() < 6) {
                if (Inventory.contains(stringTable[19])) {
                    Inventory.getFirst(stringTable[20]).interact(stringTable[21]);
                    return;
                } else if (Inventory.contains(stringTable[22])) {
                    Inventory.getFirst(stringTable[23]).interact(stringTable[24]);
                    return;
                } else if (Inventory.contains(stringTable[25])) {
                    Inventory.getFirst(stringTable[26]).interact(stringTable[27]);
                    return;
                }
            }

            if (!(Inventory.contains(233) && Inventory.contains(227))) {
                if (Players.getLocal().getWorldLocation().distanceTo(bankPoint) > 8) {
                    SquireMoonsOfPeril.status = stringTable[28];
                    Movement.walkTo(bankPoint);
                    return;
                } else if (Players.getLocal().getWorldLocation().distanceTo(bankPoint) <= 8) {
                    SquireMoonsOfPeril.status = stringTable[29];
                    TileObject bankBooth = TileObjects.getNearest(stringTable[30]);
                    if (bankBooth!= null) {
                        bankBooth.interact(3);
                        return;
                    }
                }
            }

            if (Inventory.contains(233) &&
                    Inventory.contains(227)) {
                if (!Inventory.contains(stringTable[31])) {
                    if (!Inventory.contains(stringTable[32]) ||
                            (Inventory.contains(stringTable[33]) && Inventory.getCount(stringTable[34]) < 2)) {
                        WorldPoint altarPoint = new WorldPoint(1517, 9691, 0);

                        if (Players.getLocal().getWorldLocation().distanceTo(altarPoint) > 10) {
                            interactCount = 0;
                            nextActionMillis = System.currentTimeMillis() + CombatHelper.randomBetween(6500, 7500);
                            SquireMoonsOfPeril.status = stringTable[35];
                            Movement.walkTo(altarPoint);
                            return;
                        } else if (Players.getLocal().getWorldLocation().distanceTo(altarPoint) <= 10) {
                            SquireMoonsOfPeril.status = stringTable[36];

                            if (System.currentTimeMillis() >= nextActionMillis) {
                                interactCount = 0;
                                nextActionMillis = System.currentTimeMillis() + CombatHelper.randomBetween(6500, 7500);
                            }

                            TileObject altar = TileObjects.getNearest(stringTable[37]);
                            if (altar != null && interactCount < 3) {
                                altar.interact(stringTable[38]);
                                interactCount += 1;
                                return;
                            }
                        }
                    }

                    if (Inventory.contains(stringTable[39]) && Inventory.getCount(stringTable[40]) >= 2) {
                        SquireMoonsOfPeril.status = stringTable[41];
                        Inventory.getFirst(233).useOn(Inventory.getFirst(stringTable[42]));
                        return;
                    }
                }

                if (Inventory.contains(stringTable[43]) &&
                        !Inventory.contains(stringTable[44])) {
                    SquireMoonsOfPeril.status = stringTable[45];

                    Inventory.getFirst(227).useOn(Inventory.getFirst(stringTable[46]));
                    return;
                }
            }
        }
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return decoded.toString();
    }

    private static String decryptCipher(String encrypted, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            keyBytes = sha.digest(keyBytes);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] encryptedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            keyBytes = sha.digest(keyBytes);
            keyBytes = Arrays.copyOf(keyBytes, 8);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] encryptedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String[] stringTable;

    private static void initStrings() {
        stringTable = new String[82];
        stringTable[0] = decodeXor("", "");
        stringTable[1] = decryptCipher("", "");
        stringTable[2] = decryptDes("", "");
        stringTable[3] = decryptCipher("", "");
        stringTable[4] = decryptDes("", "");
        stringTable[5] = decodeXor("", "");
        stringTable[6] = decodeXor("", "");
        stringTable[7] = decodeXor("", "");
        stringTable[8] = decryptDes("", "");
        stringTable[9] = decryptCipher("", "");
        stringTable[10] = decryptDes("", "");
        stringTable[11] = decryptDes("", "");
        stringTable[12] = decryptDes("", "");
        stringTable[13] = decryptDes("", "");
        stringTable[14] = decryptCipher("", "");
        stringTable[15] = decryptCipher("", "");
        stringTable[16] = decodeXor("", "");
        stringTable[17] = decryptCipher("", "");
        stringTable[18] = decodeXor("", "");
        stringTable[19] = decryptCipher("", "");
        stringTable[20] = decryptCipher("", "");
        stringTable[21] = decodeXor("", "");
        stringTable[22] = decryptDes("", "");
        stringTable[23] = decodeXor("", "");
        stringTable[24] = decodeXor("", "");
        stringTable[25] = decryptCipher("", "");
        stringTable[26] = decryptDes("", "");
        stringTable[27] = decryptDes("", "");
        stringTable[28] = decodeXor("", "");
        stringTable[29] = decryptDes("", "");
        stringTable[30] = decodeXor("", "");
        stringTable[31] = decodeXor("", "");
        stringTable[32] = decryptDes("", "");
        stringTable[33] = decryptDes("", "");
        stringTable[34] = decryptCipher("", "");
        stringTable[35] = decryptDes("", "");
        stringTable[36] = decodeXor("", "");
        stringTable[37] = decryptDes("", "");
        stringTable[38] = decryptCipher("", "");
        stringTable[39] = decryptDes("", "");
        stringTable[40] = decryptDes("", "");
        stringTable[41] = decodeXor("", "");
        stringTable[42] = decodeXor("", "");
        stringTable[43] = decodeXor("", "");
        stringTable[44] = decryptDes("", "");
        stringTable[45] = decodeXor("", "");
        stringTable[46] = decryptCipher("", "");
        stringTable[47] = decodeXor("", "");
        stringTable[48] = decryptCipher("", "");
        stringTable[49] = decryptCipher("", "");
        stringTable[50] = decryptDes("", "");
        stringTable[51] = decryptCipher("", "");
        stringTable[52] = decodeXor("", "");
        stringTable[53] = decryptCipher("", "");
        stringTable[54] = decryptDes("", "");
        stringTable[55] = decodeXor("", "");
        stringTable[56] = decryptDes("", "");
        stringTable[57] = decryptDes("", "");
        stringTable[58] = decodeXor("", "");
        stringTable[59] = decodeXor("", "");
        stringTable[60] = decryptDes("", "");
        stringTable[61] = decryptDes("", "");
        stringTable[62] = decodeXor("", "");
        stringTable[63] = decryptCipher("", "");
        stringTable[64] = decodeXor("", "");
        stringTable[65] = decryptDes("", "");
        stringTable[66] = decodeXor("", "");
        stringTable[67] = decryptDes("", "");
        stringTable[68] = decryptDes("", "");
        stringTable[69] = decryptDes("", "");
        stringTable[70] = decodeXor("", "");
        stringTable[71] = decryptCipher("", "");
        stringTable[72] = decryptCipher("", "");
        stringTable[73] = decodeXor("", "");
        stringTable[74] = decryptCipher("", "");
        stringTable[75] = decodeXor("", "");
        stringTable[76] = decryptDes("", "");
        stringTable[77] = decryptDes("", "");
        stringTable[78] = decodeXor("", "");
        stringTable[79] = decodeXor("", "");
        stringTable[80] = decryptCipher("", "");
        stringTable[81] = decryptDes("", "");
    }

    private static void handleRefill() {
        TileObject energyObject = TileObjects.getNearest(obj ->
                obj.getName().contains(stringTable[75]) &&
                        obj.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 5
        );

        if (energyObject != null && Movement.getRunEnergy() < 70) {
            SquireMoonsOfPeril.status = stringTable[47];
            energyObject.interact(stringTable[48]);
            return;
        }

        if (startArea.contains(Players.getLocal().getWorldLocation())) {
            WorldPoint approachPoint = new WorldPoint(1456, 9648, 1);
            TileObject approachObject = TileObjects.getNearest(obj ->
                    obj.getName().contains(stringTable[74]) &&
                            obj.getWorldLocation().distanceTo(approachPoint) <= 5
            );
            if (approachObject == null) {
                SquireMoonsOfPeril.status = stringTable[49];
                Movement.walkTo(approachPoint);
                return;
            } else if (approachObject != null) {
                SquireMoonsOfPeril.status = stringTable[50];
                approachObject.interact(stringTable[51]);
                return;
            }
        }

        if (southArea.contains(Players.getLocal().getWorldLocation())) {
            WorldPoint pathPoint = new WorldPoint(1348, 9591, 0);
            TileObject pathObject = TileObjects.getNearest(obj ->
                    obj.getName().contains(stringTable[73]) &&
                            obj.getWorldLocation().distanceTo(pathPoint) <= 5
            );
            if (pathObject == null) {
                SquireMoonsOfPeril.status = stringTable[52];
                Movement.walkTo(pathPoint);
                return;
            } else if (pathObject != null) {
                SquireMoonsOfPeril.status = stringTable[53];
                pathObject.interact(stringTable[54]);
                return;
            }
        }

        if (tunnelArea.contains(Players.getLocal().getWorldLocation())) {
            WorldPoint pathPoint = new WorldPoint(1390, 9677, 0);
            TileObject pathObject = TileObjects.getNearest(obj ->
                    obj.getName().contains(stringTable[72]) &&
                            obj.getWorldLocation().distanceTo(pathPoint) <= 7
            );
            if (pathObject == null) {
                SquireMoonsOfPeril.status = stringTable[55];
                Movement.walkTo(pathPoint);
                return;
            } else if (pathObject != null) {
                SquireMoonsOfPeril.status = stringTable[56];
                pathObject.interact(stringTable[57]);
                return;
            }
        }

        if (upperArea.contains(Players.getLocal().getWorldLocation())) {
            if (!Inventory.isFull()
                    && (!Inventory.contains(stringTable[58]) || Inventory.getFreeSlots() > 0)) {
                if (!Inventory.contains(305)) {

                    if (Players.getLocal().getWorldLocation().distanceTo(bankPoint) > 8) {
                        SquireMoonsOfPeril.status = stringTable[59];
                        Movement.walkTo(bankPoint);
                        return;
                    } else if (Players.getLocal().getWorldLocation().distanceTo(bankPoint) <= 8) {
                        SquireMoonsOfPeril.status = stringTable[60];
                        TileObject bankBooth = TileObjects.getNearest(stringTable[61]);
                        if (bankBooth != null) {
                            bankBooth.interact(1);
                            return;
                        }
                    }
                }

                if (Inventory.contains(305)) {
                    if (Players.getLocal().getWorldLocation().distanceTo(depotPoint) > 8) {
                        SquireMoonsOfPeril.status = stringTable[62];
                        Movement.walkTo(depotPoint);
                        return;

                    } else if (Players.getLocal().getWorldLocation().distanceTo(depotPoint) <= 8) {

                        TileObject depot = TileObjects.getNearest(obj ->
                                obj.getName().contains(stringTable[70]) &&
                                        obj.hasAction(stringTable[71])
                        );
                        if (depot != null) {
                            interactCount = 0;
                            SquireMoonsOfPeril.status = stringTable[63];
                            depot.interact(stringTable[64]);
                            return;
                        }
                    }
                }
            }

            if (Inventory.isFull()) {
                if (Inventory.contains(stringTable[65])) {
                    if (Players.getLocal().getWorldLocation().distanceTo(bankPoint) > 8) {
                        nextActionMillis = System.currentTimeMillis() + CombatHelper.randomBetween(6500, 7500);
                        SquireMoonsOfPeril.status = stringTable[66];
                        Movement.walkTo(bankPoint);
                        return;
                    } else if (Players.getLocal().getWorldLocation().distanceTo(bankPoint) <= 8) {
                        SquireMoonsOfPeril.status = stringTable[67];
                        if (System.currentTimeMillis() >= nextActionMillis) {
                            interactCount = 0;
                            nextActionMillis = System.currentTimeMillis() + CombatHelper.randomBetween(6500, 7500);
                        }

                        TileObject bankBooth = TileObjects.getNearest(stringTable[68]);
                        if (bankBooth != null && interactCount < 3) {
                            bankBooth.interact(stringTable[69]);
                            interactCount += 1;
                            return;
                        }
                    }
                }
            }
        }
    }

}
