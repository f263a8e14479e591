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

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "PrayFlick", priority = Integer.MAX_VALUE - 1)
public class PrayFlick
extends Task {
    // Encoded integer table used for indices
    private static int[] constants;
    private final SquireMoonsOfPerilConfig config;
    // Decoded string table, filled once in the static initializer
    private static String[] strings;

    // DES decryption with a key derived from a digest of the given key text
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), PrayFlick.constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(PrayFlick.constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        PrayFlick.constants = new int[9];
        PrayFlick.constants[0] = " ".length();
        PrayFlick.constants[1] = (4 ^ 0x4e) & ~(0xe8 ^ 0xa2);
        PrayFlick.constants[2] = "  ".length();
        PrayFlick.constants[3] = "   ".length();
        PrayFlick.constants[4] = 0x67 ^ 0x63;
        PrayFlick.constants[5] = 0xa8 ^ 0xbc ^ (0x75 ^ 0x64);
        PrayFlick.constants[6] = 0x3e ^ 0x38;
        PrayFlick.constants[7] = 0x46 ^ 0x41;
        PrayFlick.constants[8] = 0x86 ^ 0x8e;
    }

    private static boolean isNonNegative(int n) {
        return n >= 0;
    }

    private static void initStrings() {
        PrayFlick.strings = new String[PrayFlick.constants[8]];
        PrayFlick.strings[PrayFlick.constants[1]] = PrayFlick.decryptDes("", "");
        PrayFlick.strings[PrayFlick.constants[0]] = PrayFlick.decryptCipher("", "");
        PrayFlick.strings[PrayFlick.constants[2]] = PrayFlick.decryptDes("", "");
        PrayFlick.strings[PrayFlick.constants[3]] = PrayFlick.decryptCipher("", "");
        PrayFlick.strings[PrayFlick.constants[4]] = PrayFlick.decryptCipher("", "");
        PrayFlick.strings[PrayFlick.constants[5]] = PrayFlick.decryptDes("", "");
        PrayFlick.strings[PrayFlick.constants[6]] = PrayFlick.decryptDes("", "");
        PrayFlick.strings[PrayFlick.constants[7]] = PrayFlick.decryptCipher("", "");
    }

    @Override
    public boolean run() {
        double hitpointsPercent = CombatHelper.getHitpointsPercent();
        double eatAtPercent = this.config.eatAtHpPercent();
        if (PrayFlick.isTrue(Inventory.contains(PrayFlick.strings[PrayFlick.constants[1]]) ? 1 : 0)) {
            Inventory.getFirst(PrayFlick.strings[PrayFlick.constants[0]]).interact(PrayFlick.strings[PrayFlick.constants[2]]);
            return PrayFlick.constants[1] != 0;
        }
        if (PrayFlick.isNonNegative(PrayFlick.compare(hitpointsPercent, eatAtPercent))) {
            return PrayFlick.constants[1] != 0;
        }
        if (PrayFlick.isTrue(Inventory.contains(PrayFlick.strings[PrayFlick.constants[3]]) ? 1 : 0)) {
            System.out.println(PrayFlick.strings[PrayFlick.constants[4]]);
            SquireMoonsOfPeril.status = PrayFlick.strings[PrayFlick.constants[5]];
            Inventory.getFirst(PrayFlick.strings[PrayFlick.constants[6]]).interact(PrayFlick.strings[PrayFlick.constants[7]]);
            return PrayFlick.constants[0] != 0;
        }
        return PrayFlick.constants[0] != 0;
    }

    private static int compare(double a, double b) {
        return a > b ? 1 : (a == b ? 0 : -1);
    }

    private static boolean isTrue(int n) {
        return n != 0;
    }

    // Decryption with an algorithm and key derived from a digest of the given key text
    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(PrayFlick.constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Inject
    public PrayFlick(SquireMoonsOfPerilConfig config) {
        this.config = config;
    }

    static {
        PrayFlick.initConstants();
        PrayFlick.initStrings();
    }
}
