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

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Waiting rooms"
)
public class WaitingRoomsTask extends Task {
    // Encrypted text constants, decoded once when the class loads
    private static final String[] STRINGS = new String[6];

    static {
        STRINGS[0] = decryptCipher("", "");
        STRINGS[1] = decryptDes("", "");
        STRINGS[2] = decodeXor("", "");
        STRINGS[3] = decryptCipher("", "");
        STRINGS[4] = decryptCipher("", "");
        STRINGS[5] = decryptCipher("", "");
    }

    final WorldArea blockedArea    = new WorldArea(1458, 9624, 13, 16, 0);
    final WorldArea roomArea       = new WorldArea(1431, 9651, 18, 12, 0);
    final WorldArea approachArea   = new WorldArea(1408, 9623, 15, 18, 0);

    private final SquireMoonsOfPerilConfig config;

    @Inject
    public WaitingRoomsTask(SquireMoonsOfPerilConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {
        if (isOutsideWaitingRoom()) {
            return false;
        }

        if (roomArea.contains(Players.getLocal().getWorldLocation()) && !getEquipmentSetup().isFullyEquipped()) {
            if (Inventory.isFull()) {
                if (Inventory.contains(STRINGS[0]) && Equipment.fromSlot(EquipmentInventorySlot.SHIELD) != null && getEquipmentSetup().get(EquipmentInventorySlot.SHIELD) <= 0) {
                    Inventory.getFirst(STRINGS[1]).interact(STRINGS[2]);
                }
            }

            getEquipmentSetup().swap();
        }

        SquireMoonsOfPeril.status = STRINGS[3];

        TileObject o = TileObjects.getNearest(STRINGS[4]);

        if (o != null) {
            o.interact(STRINGS[5]);
            return true;
        } else {
            return false;
        }
    }

    public EquipmentSetup getEquipmentSetup() {
        return config.blueMoonGear().selected(EquipmentSetup.class);
    }

    private boolean isOutsideWaitingRoom() {
        return (!roomArea.contains(Players.getLocal().getWorldLocation()) && !approachArea.contains(Players.getLocal().getWorldLocation()))
                && !blockedArea.contains(Players.getLocal().getWorldLocation());
    }

    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptCipher(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String data, String key) {
        data = new String(Base64.getDecoder()
                .decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : data.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

}
