/*
 * Runs one step of a chest-claiming routine each time `run` is called, and returns true only when
 * it acted. The step is gated on three varbits, then chosen from the player's position in one of
 * two fixed world areas. Inside the main area it either interacts with a nearby object while run
 * energy is low, walks toward a fixed tile, or interacts with an object near that tile. Inside the
 * backup area it interacts with a nearest named object. Before each action it writes a matching
 * status string to the plugin's static `status` field.
 */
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
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Claim chest"
)
public class ClaimChestTask extends Task
{

    /**
     * Each constant is decoded once, at class load, by one of three helpers; `decrypt` and
     * `decryptDes` yield null if decoding throws.
     */
    private static final String INTERACT_STATUS = decryptDes("", "");
    private static final String INTERACT_ACTION = decrypt("", "");
    private static final String WALK_STATUS = decryptXor("", "");
    private static final String AREA_OBJECT_NAME = decryptXor("", "");
    private static final String AREA_OBJECT_STATUS = decrypt("", "");
    private static final String AREA_OBJECT_ACTION = decryptDes("", "");
    private static final String BACKUP_OBJECT_NAME = decryptXor("", "");
    private static final String BACKUP_OBJECT_STATUS = decryptDes("", "");
    private static final String BACKUP_OBJECT_ACTION = decryptDes("", "");
    private static final String NEARBY_OBJECT_NAME = decrypt("", "");

    final WorldPoint target;
    /**
     * WorldArea takes x, y, width, height and plane, so this spans x 1342–1394 and y 9533–9598 on
     * plane 0.
     */
    final WorldArea chestArea = new WorldArea(1342, 9533, 53, 66, 0);

    /**
     * This spans x 1491–1533 and y 9561–9602, which does not overlap `chestArea`, so at most one
     * area branch can act per call.
     */
    final WorldArea backupArea = new WorldArea(1491, 9561, 43, 42, 0);

    public ClaimChestTask()
    {
        // The tile lies inside `chestArea`; the branches below test a 10-tile radius around it.
        target = new WorldPoint(1355, 9540, 0);
    }

    @Override
    public boolean run()
    {
        // all three varbits must be set before the task acts
        if (Vars.getBit(9858) != 1 || Vars.getBit(9859) != 1 || Vars.getBit(9860) != 1)
        {
            // Returning false tells the caller that no action was taken on this call.
            return false;
        }

        if (chestArea.contains(Players.getLocal().getWorldLocation()))
        {
            // Only objects within 5 tiles of the player match, so `energyObject` is null when none
            // is that close.
            TileObject energyObject = TileObjects.getNearest(p ->
                    p.getName().contains(NEARBY_OBJECT_NAME)
                            && p.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 5);

            // With run energy 50 and a matching object nearby, this branch interacts and returns
            // at once.
            if (energyObject != null && Movement.getRunEnergy() < 70)
            {
                SquireMoonsOfPeril.status = INTERACT_STATUS;
                energyObject.interact(INTERACT_ACTION);
                return true;
            }
            else if ((Players.getLocal().getWorldLocation().distanceTo(target) > 10) &&
                    ((Movement.getRunEnergy() >= 70) || energyObject == null || Players.getLocal().getWorldLocation().distanceTo(energyObject.getWorldLocation()) > 5))
            {
                // Taken when the player is more than 10 tiles from `target`; for example, energy
                // 80 at 15 tiles away walks instead of interacting.
                SquireMoonsOfPeril.status = WALK_STATUS;
                Movement.walkTo(target);
                return true;
            }
            else if (Players.getLocal().getWorldLocation().distanceTo(target) <= 10)
            {
                // If no such object is found, control falls through to the backup check, which
                // fails inside `chestArea`, so the call returns false.
                TileObject areaObject = TileObjects.getNearest(AREA_OBJECT_NAME);
                if (areaObject != null)
                {
                    SquireMoonsOfPeril.status = AREA_OBJECT_STATUS;
                    areaObject.interact(AREA_OBJECT_ACTION);
                    return true;
                }
            }
        }
        // Also reached when the `chestArea` branch found nothing to do.
        if (backupArea.contains(Players.getLocal().getWorldLocation()))
        {
            TileObject chest = TileObjects.getNearest(BACKUP_OBJECT_NAME);
            if (chest != null)
            {
                SquireMoonsOfPeril.status = BACKUP_OBJECT_STATUS;
                chest.interact(BACKUP_OBJECT_ACTION);
                return true;
            }
        }

        return false;

    }

    // Decodes an encrypted string constant; returns null if decoding fails
    private static String decrypt(String data, String key)
    {
        try
        {
            // The key bytes are a digest of the key string rather than the string itself.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes a DES-encrypted string constant; returns null if decoding fails
    private static String decryptDes(String data, String key)
    {
        try
        {
            // DES takes an 8-byte key, so the digest is cut down to its first 8 bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the data, then XORs each character with the repeating key
    private static String decryptXor(String data, String key)
    {
        // The Base64 bytes are first turned into a UTF-8 string, so the XOR below works on chars,
        // not raw bytes.
        data = new String(Base64.getDecoder()
                .decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : data.toCharArray())
        {
            // The key repeats: with a 2-char key, data chars 0, 1, 2 use key chars 0, 1, 0.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }
}
