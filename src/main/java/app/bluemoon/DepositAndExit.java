package app.bluemoon;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.moons.SquireMoonsOfPeril;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Deposit and exit")
public class DepositAndExit extends Task {
    final WorldArea area = new WorldArea(DepositAndExit.constants[0], DepositAndExit.constants[1], DepositAndExit.constants[2], DepositAndExit.constants[3], DepositAndExit.constants[4]);
    // Decoded string table, filled once in the static initializer
    private static String[] strings;
    // Encoded integer table used for indices, ids and coordinates
    private static int[] constants;

    private static boolean isTrue(int n) {
        return n != 0;
    }

    // DES decryption with a key derived from a digest of the given key text
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), DepositAndExit.constants[17]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(DepositAndExit.constants[11], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static void initStrings() {
        DepositAndExit.strings = new String[DepositAndExit.constants[16]];
        DepositAndExit.strings[DepositAndExit.constants[4]] = DepositAndExit.decryptDes("", "");
        DepositAndExit.strings[DepositAndExit.constants[6]] = DepositAndExit.decryptDes("", "");
        DepositAndExit.strings[DepositAndExit.constants[11]] = DepositAndExit.decryptCipher("", "");
        DepositAndExit.strings[DepositAndExit.constants[12]] = DepositAndExit.decryptDes("", "");
        DepositAndExit.strings[DepositAndExit.constants[13]] = DepositAndExit.decodeXor("", "");
    }

    private static void initConstants() {
        DepositAndExit.constants = new int[18];
        DepositAndExit.constants[0] = ~0x480c & 0x4ddf;
        DepositAndExit.constants[1] = -(~0x2958 & 0x797f) & (~0x80 & 0x75ff);
        DepositAndExit.constants[2] = 34 + 67 - -1 + 38 ^ 50 + 44 - -2 + 71;
        DepositAndExit.constants[3] = 0x8a ^ 0xa0;
        DepositAndExit.constants[4] = (0x35 ^ 0x6d) & ~(0x19 ^ 0x41);
        DepositAndExit.constants[5] = ~0x486d & 0x6eef;
        DepositAndExit.constants[6] = " ".length();
        DepositAndExit.constants[7] = ~0x1018 & 0x369b;
        DepositAndExit.constants[8] = -(~0x3610 & 0x775b) & (~0x20 & 0x67ee);
        DepositAndExit.constants[9] = -(~0x4324 & 0x5f3f) & (~0x6080 & 0x7ffe);
        DepositAndExit.constants[10] = 0x10 ^ 4;
        DepositAndExit.constants[11] = "  ".length();
        DepositAndExit.constants[12] = "   ".length();
        DepositAndExit.constants[13] = 0xb5 ^ 0xb1;
        DepositAndExit.constants[14] = ~0x2210 & 0x27f9;
        DepositAndExit.constants[15] = ~0x5803 & 0x7d7f;
        DepositAndExit.constants[16] = 0x77 ^ 0x72;
        DepositAndExit.constants[17] = 2 ^ 0xa;
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = DepositAndExit.constants[4];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = DepositAndExit.constants[4];
        while (DepositAndExit.lessThan(index, length)) {
            char ch = chars[index];
            stringBuilder.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            index++;
            if ((97 + 99 - 86 + 71 ^ 116 + 102 - 126 + 85) > (0x4a ^ 0x18 ^ (0x7a ^ 0x2c))) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    // Decryption with an algorithm and key derived from a digest of the given key text
    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(DepositAndExit.constants[11], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean lessOrEqual(int a, int b) {
        return a <= b;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean equal(int a, int b) {
        return a == b;
    }

    private static boolean lessThan(int a, int b) {
        return a < b;
    }

    static {
        DepositAndExit.initConstants();
        DepositAndExit.initStrings();
    }

    @Override
    public boolean run() {
        // Nothing to do once all three varbits are set
        if (DepositAndExit.equal(Vars.getBit(DepositAndExit.constants[5]), DepositAndExit.constants[6]) && DepositAndExit.equal(Vars.getBit(DepositAndExit.constants[7]), DepositAndExit.constants[6]) && DepositAndExit.equal(Vars.getBit(DepositAndExit.constants[8]), DepositAndExit.constants[6])) {
            return DepositAndExit.constants[4] != 0;
        }
        if (DepositAndExit.isZero(this.area.contains(Players.getLocal().getWorldLocation()) ? 1 : 0)) {
            return DepositAndExit.constants[4] != 0;
        }
        if (DepositAndExit.isTrue(this.area.contains(Players.getLocal().getWorldLocation()) ? 1 : 0)) {
            Widget widget = Widgets.get(DepositAndExit.constants[9], DepositAndExit.constants[10]);
            if (DepositAndExit.isNotNull(widget)) {
                SquireMoonsOfPeril.status = DepositAndExit.strings[DepositAndExit.constants[4]];
                widget.interact(DepositAndExit.strings[DepositAndExit.constants[6]]);
                return DepositAndExit.constants[6] != 0;
            }
            if (DepositAndExit.isNull(widget)) {
                TileObject tileObject = TileObjects.getNearest(object -> {
                    int n;
                    if (DepositAndExit.isTrue(object.getName().contains(DepositAndExit.strings[DepositAndExit.constants[13]]) ? 1 : 0) && DepositAndExit.lessOrEqual(object.getWorldLocation().distanceTo(new WorldPoint(DepositAndExit.constants[14], DepositAndExit.constants[15], DepositAndExit.constants[4])), DepositAndExit.constants[16])) {
                        n = DepositAndExit.constants[6];
                        if (((0x6b ^ 0x7b ^ (0x70 ^ 0)) & (70 + 68 - 41 + 68 ^ 64 + 163 - 145 + 115 ^ -" ".length())) != 0) {
                            return ((0x4a ^ 0x22 ^ (0xaa ^ 0xc4)) & (102 + 33 - 48 + 55 ^ 95 + 115 - 166 + 92 ^ -" ".length()) & 1) != 0;
                        }
                    } else {
                        n = DepositAndExit.constants[4];
                    }
                    return (n & 1) != 0;
                });
                if (DepositAndExit.isNotNull(tileObject)) {
                    SquireMoonsOfPeril.status = DepositAndExit.strings[DepositAndExit.constants[11]];
                    tileObject.interact(DepositAndExit.strings[DepositAndExit.constants[12]]);
                    return DepositAndExit.constants[6] != 0;
                }
            }
        }
        return DepositAndExit.constants[4] != 0;
    }
}
