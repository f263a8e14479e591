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
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.EquipmentInventorySlot;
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
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Blue moon"
)
public class BlueMoonTask extends Task
{
    private static int[] ints;

    private static String[] texts;

    WorldArea moonArea = new WorldArea(ints[0], ints[1], ints[2], ints[3], ints[4]);

    WorldArea westUpperArea;

    WorldArea westMidArea;

    WorldArea westLowerArea;

    WorldArea westBottomArea;

    WorldArea eastLowerBottomArea;

    WorldArea eastLowerArea;

    WorldArea eastMidArea;

    WorldArea eastUpperArea;

    private final SquireMoonsOfPerilConfig config;
    private int attempts;

    @Inject
    public BlueMoonTask(SquireMoonsOfPerilConfig config)
    {
        this.westUpperArea = new WorldArea(new WorldPoint(ints[5], ints[6], ints[4]),
                new WorldPoint(ints[7], ints[8], ints[4]));
        this.westMidArea = new WorldArea(new WorldPoint(ints[9], ints[10], ints[4]),
                new WorldPoint(ints[11], ints[12], ints[4]));
        this.westLowerArea = new WorldArea(new WorldPoint(ints[9], ints[13], ints[4]),
                new WorldPoint(ints[11], ints[14], ints[4]));
        this.westBottomArea = new WorldArea(new WorldPoint(ints[5], ints[15], ints[4]),
                new WorldPoint(ints[7], ints[16], ints[4]));
        this.eastLowerBottomArea = new WorldArea(new WorldPoint(ints[17], ints[15], ints[4]),
                new WorldPoint(ints[18], ints[16], ints[4]));
        this.eastLowerArea = new WorldArea(new WorldPoint(ints[19], ints[13], ints[4]),
                new WorldPoint(ints[20], ints[14], ints[4]));
        this.eastMidArea = new WorldArea(new WorldPoint(ints[19], ints[10], ints[4]),
                new WorldPoint(ints[20], ints[12], ints[4]));
        this.eastUpperArea = new WorldArea(new WorldPoint(ints[17], ints[6], ints[4]),
                new WorldPoint(ints[18], ints[8], ints[4]));
        this.config = config;
    }

    public EquipmentSetup getGear()
    {
        return config.blueMoonGear().selected(EquipmentSetup.class);
    }

    protected boolean isInMoonArea(WorldPoint point)
    {
        return moonArea.contains(point);
    }

    @Override
    public boolean run()
    {
        if (isZero(isInMoonArea(Players.getLocal().getWorldLocation()) ? 1 : 0))
        {
            return ints[4] != 0;
        }
        if (isZero(getGear().isFullyEquipped() ? 1 : 0))
        {
            if (isNonZero(Inventory.isFull() ? 1 : 0)
                    && isNonZero(Inventory.contains(texts[ints[4]]) ? 1 : 0)
                    && isNotNull(Equipment.fromSlot(EquipmentInventorySlot.SHIELD))
                    && isNonPositive(getGear().get(EquipmentInventorySlot.SHIELD))
            )
            {
                Inventory.getFirst(texts[ints[21]]).interact(texts[ints[22]]);
            }
            getGear().swap();
        }

        NPC blueMoon = NPCs.getNearest(npc -> isEqual(npc.getId(), ints[51]) && isNonZero(isInMoonArea(npc.getWorldLocation()) ? 1 : 0));
        NPC goblin = NPCs.getNearest(npc -> isEqual(npc.getId(), ints[49]) && isEqual(npc.getAnimation(), ints[50]));

        if (isZero(Inventory.contains(texts[ints[23]]) ? 1 : 0)
                && isNull(blueMoon)
                && isNull(goblin)
                && isNegative(compareDoubles(Combat.getHealthPercent(), 40.0))
        )
        {
            SquireMoonsOfPeril.status = texts[ints[24]];
            TileObject temple = TileObjects.getNearest(object ->
                    isNonZero(object.getName().contains(texts[ints[47]]) ? 1 : 0) && isNonZero(object.hasAction(texts[ints[48]]) ? 1 : 0));
            if (isNotNull(temple))
            {
                temple.interact(texts[ints[25]]);
                return ints[4] != 0;
            }
        }

        NPC gfxNPC = NPCs.getNearest(npc -> isEqual(npc.getId(), ints[46]) && isNonZero(isInMoonArea(npc.getWorldLocation()) ? 1 : 0));

        if (isNotNull(gfxNPC))
        {
            WorldArea attackArea = findAreaContaining(gfxNPC.getWorldLocation());
            if (isZero(attackArea.contains(Players.getLocal().getWorldLocation()) ? 1 : 0))
            {
                SquireMoonsOfPeril.status = texts[ints[26]];
                Movement.setDestination(gfxNPC.getWorldLocation());
                return ints[4] != 0;
            }
            else if (isNonZero(attackArea.contains(Players.getLocal().getWorldLocation()) ? 1 : 0))
            {
                NPC bluemoon = NPCs.getNearest(ints[27]);
                if (isNotNull(bluemoon))
                {
                    SquireMoonsOfPeril.status = texts[ints[28]];

                    if (isNonZero(CombatHelper.isAttackBoostReady() ? 1 : 0) &&
                            isNonZero(Inventory.contains(item -> item.getName().contains(texts[ints[45]])) ? 1 : 0))
                    {
                        Inventory.getFirst(item -> item.getName().contains(texts[ints[44]])).interact(texts[ints[29]]);
                        return ints[4] != 0;
                    }

                    bluemoon.interact(texts[ints[30]]);
                    return ints[21] != 0;
                }
            }
        }

        if (isNotNull(blueMoon))
        {
            if (isZero(Movement.isRunEnabled() ? 1 : 0))
            {
                Movement.toggleRun();
                return ints[21] != 0;
            }
            TileObject blueTemple = TileObjects.getNearest(object ->
                    isNonZero(object.getName().contains(texts[ints[42]]) ? 1 : 0)
                            && isNonZero(object.hasAction(texts[ints[43]]) ? 1 : 0)
                            && isNonZero(isInMoonArea(object.getWorldLocation()) ? 1 : 0));
            if (isNotNull(blueTemple))
            {
                SquireMoonsOfPeril.status = texts[ints[31]];
                blueTemple.interact(texts[ints[32]]);
                return ints[21] != 0;
            }
            else if (isNull(blueTemple))
            {
                WorldPoint toSpot = new WorldPoint(ints[33], ints[34], ints[4]);
                if (isGreater(Players.getLocal().getWorldLocation().distanceTo(toSpot), ints[24]))
                {
                    WorldArea spot = new WorldArea(ints[5], ints[6], ints[24], ints[23], ints[4]);
                    SquireMoonsOfPeril.status = texts[ints[35]];
                    Movement.setDestination(spot.getRandom());
                    return ints[21] != 0;
                }
            }
        }

        if (isNotNull(goblin))
        {
            Set<WorldPoint> attackRange = getGraphicsPoints(ints[36]);
            Set<WorldPoint> tornadoPoints = getGraphicsPoints(ints[37]);
            WorldPoint validPoint = Players.getLocal().getWorldLocation().createWorldArea(ints[26]).toWorldPointList().stream()
                    .filter(point -> isNonZero(Reachable.isWalkable(point) ? 1 : 0) && isZero(attackRange.contains(point) ? 1 : 0))
                    .min(Comparator.comparingInt(point -> point.distanceTo(Players.getLocal().getWorldLocation())))
                    .orElse(null);

            if (isZero(attackRange.isEmpty() ? 1 : 0) && isNotNull(validPoint))
            {
                // Wait a couple of ticks before stepping out of the attack graphics
                if (isLess(attempts, ints[22]))
                {
                    attempts += ints[21];
                    Time.sleepTicks(ints[21]);
                    Time.sleep(300L);
                }

                if (isAtLeast(attempts, ints[22]))
                {
                    SquireMoonsOfPeril.status = texts[ints[38]];
                    Movement.setDestination(validPoint);
                    attempts = ints[4];
                    return ints[4] != 0;
                }
            }

            if (!isZero(attackRange.isEmpty() ? 1 : 0)
                    || isNonZero(tornadoPoints.isEmpty() ? 1 : 0))
            {
                attempts = ints[4];
                SquireMoonsOfPeril.status = texts[ints[39]];
                goblin.interact(texts[ints[40]]);
                return ints[21] != 0;
            }
        }

        if (isNull(goblin))
        {
            Set<WorldPoint> attackRange = getGraphicsPoints(ints[36]);
            WorldPoint validPoint = Players.getLocal().getWorldLocation().createWorldArea(ints[26]).toWorldPointList().stream()
                    .filter(point -> isNonZero(Reachable.isWalkable(point) ? 1 : 0) && isZero(attackRange.contains(point) ? 1 : 0))
                    .min(Comparator.comparingInt(point -> point.distanceTo(Players.getLocal().getWorldLocation())))
                    .orElse(null);
            if (isZero(attackRange.isEmpty() ? 1 : 0) && isNotNull(validPoint))
            {
                SquireMoonsOfPeril.status = texts[ints[41]];
                Movement.setDestination(validPoint);
                attempts = ints[4];
                return ints[4] != 0;
            }
        }


        return ints[21] != 0;
    }

    private WorldArea findAreaContaining(WorldPoint point)
    {
        WorldArea[] areas = new WorldArea[ints[29]];
        areas[ints[4]] = this.westUpperArea;
        areas[ints[21]] = this.westMidArea;
        areas[ints[22]] = this.westLowerArea;
        areas[ints[23]] = this.westBottomArea;
        areas[ints[24]] = this.eastLowerBottomArea;
        areas[ints[25]] = this.eastLowerArea;
        areas[ints[26]] = this.eastMidArea;
        areas[ints[28]] = this.eastUpperArea;

        List<WorldArea> areaList = Arrays.asList(areas);

        WorldArea result = null;
        int i = ints[4];

        while (isLess(i, areaList.size()))
        {
            boolean contains = isNonZero(areaList.get(i).contains(point) ? 1 : 0);

            if (!contains)
            {
                ++i;
                continue;
            }

            result = areaList.get(i);
            break;
        }
        return result;
    }

    private Set<WorldPoint> getGraphicsPoints(int id)
    {
        Set<WorldPoint> points = new HashSet<>();
        Static.getClient().getGraphicsObjects().forEach(object -> {
            if (isEqual(object.getId(), id))
            {
                points.add(WorldPoint.fromLocal(Static.getClient(), object.getLocation()));
            }
        });
        return points;
    }

    private static void initIntTable()
    {
        ints = new int[53];
        ints[0] = ~0x6854 & 0x6ddf;
        ints[1] = -(0x6a ^ 0x2b) & (~0x5800 & 0x7dff);
        ints[2] = 0x85 ^ 0xac;
        ints[3] = 0x9e ^ 0xBB;
        ints[4] = (0x10 ^ 0x2e) & ~(0x52 ^ 0x6c);
        ints[5] = ~0x2260 & 0x27fe;
        ints[6] = -(~0x99a & 0x1bbb) & (~0x4801 & 0x7fed);
        ints[7] = -(~0x249c & 0x3efd) & (~0x4000 & 0x5fff);
        ints[8] = -(~0x3088 & 0x72bb) & (~0x1000 & 0x77ff);
        ints[9] = -(~0x1A9 & 0x9ab) & (~0x1022 & 0x1dbf);
        ints[10] = -(~0x74c & 0x177d) & (~0x4801 & 0x7dff);
        ints[11] = ~0xa60 & 0xffd;
        ints[12] = -(~0x4646 & 0x5e77) & (~0 & 0x3dff);
        ints[13] = ~0x5a08 & 0x7fd9;
        ints[14] = ~0x420c & 0x67de;
        ints[15] = ~0x5024 & 0x75f7;
        ints[16] = ~0x229 & 0x27fd;
        ints[17] = ~0x680e & 0x6daf;
        ints[18] = -(~0x27c0 & 0x37d5) & (~0x6808 & 0x7dbe);
        ints[19] = ~0x3250 & 0x37f3;
        ints[20] = ~0x7059 & 0x75fd;
        ints[21] = " ".length();
        ints[22] = "  ".length();
        ints[23] = "   ".length();
        ints[24] = 74 + 144 - 50 + 13 ^ 161 + 144 - 189 + 61;
        ints[25] = 0x8E ^ 0x95 ^ (0x77 ^ 0x69);
        ints[26] = 0x5D ^ 0x74 ^ (0x5E ^ 0x71);
        ints[27] = ~0xd02 & 0x3fd7;
        ints[28] = 0x38 ^ 0x3f;
        ints[29] = 0x64 ^ 0x6c;
        ints[30] = 0x19 ^ 0x12 ^ "  ".length();
        ints[31] = 50 + 106 - 81 + 55 ^ 45 + 54 - -3 + 34;
        ints[32] = 0x5B ^ 0x3A ^ (0x7C ^ 0x16);
        ints[33] = ~0x6a14 & 0x6fb4;
        ints[34] = ~0 & 0x25cb;
        ints[35] = 29 + 131 - 115 + 89 ^ 17 + 64 - -53 + 4;
        ints[36] = -(~0x6ac & 0x77ad) & (~0x40c & 0x7fdf);
        ints[37] = ~0x242d & 0x2eff;
        ints[38] = 36 + 72 - 89 + 131 ^ 36 + 91 - 21 + 49;
        ints[39] = 0xCC ^ 0xC2;
        ints[40] = 56 + 111 - 5 + 17 ^ 150 + 89 - 187 + 136;
        ints[41] = 0x12 ^ 2;
        ints[42] = 86 + 47 - 66 + 87 ^ 80 + 23 - 66 + 102;
        ints[43] = 0x13 ^ 1;
        ints[44] = 198 + 169 - 239 + 87 ^ 0 + 61 - -85 + 50;
        ints[45] = 0x3E ^ 0x2A;
        ints[46] = ~0x4008 & 0x72df;
        ints[47] = 0x98 ^ 0x8D;
        ints[48] = 0xd1 ^ 0xc7;
        ints[49] = ~0x118 & 0x33f9;
        ints[50] = -(~0x6c84 & 0x7cad) & (~0x4440 & 0x7f7f);
        ints[51] = ~0x4508 & 0x77eb;
        ints[52] = 0x26 ^ 0x7f ^ (0x38 ^ 0x76);
    }

    private static void initTextTable()
    {
        texts = new String[ints[52]];
        texts[ints[4]] = decryptCipher("", "");
        texts[ints[21]] = decryptCipher("", "");
        texts[ints[22]] = decryptDes("", "");
        texts[ints[23]] = xorDecode("", "");
        texts[ints[24]] = xorDecode("", "");
        texts[ints[25]] = decryptDes("", "");
        texts[ints[26]] = xorDecode("", "");
        texts[ints[28]] = xorDecode("", "");
        texts[ints[29]] = decryptCipher("", "");
        texts[ints[30]] = decryptCipher("", "");
        texts[ints[31]] = decryptDes("", "");
        texts[ints[32]] = xorDecode("", "");
        texts[ints[35]] = decryptCipher("", "");
        texts[ints[38]] = xorDecode("", "");
        texts[ints[39]] = xorDecode("", "");
        texts[ints[40]] = decryptCipher("", "");
        texts[ints[41]] = decryptCipher("", "");
        texts[ints[42]] = decryptCipher("", "");
        texts[ints[43]] = decryptCipher("", "");
        texts[ints[44]] = decryptCipher("", "");
        texts[ints[45]] = decryptCipher("", "");
        texts[ints[47]] = decryptDes("", "");
        texts[ints[48]] = decryptDes("", "");
    }

    private static boolean isNonPositive(int n)
    {
        return n <= 0;
    }

    private static boolean isNonZero(int n)
    {
        return n != 0;
    }

    private static boolean isZero(int n)
    {
        return n == 0;
    }

    private static boolean isAtLeast(int n, int n2)
    {
        return n >= n2;
    }

    private static boolean isLess(int n, int n2)
    {
        return n < n2;
    }

    static
    {
        initIntTable();
        initTextTable();
    }

    private static boolean isGreater(int n, int n2)
    {
        return n > n2;
    }

    private static int compareDoubles(double d, double d2)
    {
        return d < d2 ? -1 : (d == d2 ? 0 : 1);
    }

    private static boolean isNegative(int n)
    {
        return n < 0;
    }

    private static String decryptCipher(final String data, final String key) {
        try {
            final byte[] digest = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec keySpec = new SecretKeySpec(digest, "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[22], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String data, final String key) {
        try {
            final byte[] digest = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest, ints[29]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[22], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String data, final String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ints[4];
        final char[] dataChars = data.toCharArray();
        final int length = dataChars.length;
        for (int j = ints[4]; j < length; ++j) {
            sb.append((char)(dataChars[j] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }

    private static boolean isEqual(int n, int n2)
    {
        return n == n2;
    }

    private static boolean isNull(Object object)
    {
        return object == null;
    }

    private static boolean isNotNull(Object object)
    {
        return object != null;
    }
}
