/*
 * Draws a green outline on the tile under every NPC that has one of three fixed ids, on each
 * render pass. The injected plugin is only stored and exposed through a getter. A Blowfish-decoded
 * message is printed for any NPC whose tile cannot be projected onto the canvas.
 */
package app.bluemoon;

import com.google.inject.Inject;

import gg.normetro.moons.SquireMoonsOfPeril;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Singleton;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import net.runelite.api.NPC;
import net.runelite.api.Perspective;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.client.Static;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EqualsAndHashCode
@Singleton
@ToString
public class MoonsOverlay extends Overlay
{

    /**
     * Decoded once, at class load; it is null if Blowfish decoding throws.
     */
    private static final String POLY_NULL = decrypt("", "");

    private static final Logger log = LoggerFactory.getLogger(MoonsOverlay.class);

    @Getter
    private final SquireMoonsOfPeril plugin;


    /**
     * @param plugin MOP Plugin
     */
    @Inject
    private MoonsOverlay(SquireMoonsOfPeril plugin)
    {
        this.plugin = plugin;
        // A dynamic position with the above-scene layer lets drawing follow scene tiles rather
        // than a fixed screen box.
        setPosition(OverlayPosition.DYNAMIC);
        setLayer(OverlayLayer.ABOVE_SCENE);
    }

    @Override
    public Dimension render(Graphics2D graphics)
    {
        // These are the only NPC ids that get outlined; NPCs with any other id are skipped by the
        // query.
        int[] ids = {13020, 13015, 13012};
        List<NPC> npcs = NPCs.getAll(ids);
        if (!npcs.isEmpty())
        {
            for (int i = 0; i < npcs.size(); i++)
            {
                // The polygon is null when the NPC's tile cannot be projected, for example when it
                // is off screen.
                Polygon poly = Perspective.getCanvasTilePoly(Static.getClient(), npcs.get(i).getLocalLocation());
                if (poly == null)
                {
                    System.out.println(POLY_NULL);
                    continue;
                }
                // The outline is drawn with a 1-pixel stroke.
                OverlayUtil.renderPolygon(graphics, poly, Color.GREEN, new BasicStroke(1.0F));
            }
        }
        // A null size is returned because the overlay only draws into the scene and has no box of
        // its own.
        return null;
    }

    // Decodes an encrypted string constant; returns null if decoding fails
    private static String decrypt(String data, String key)
    {
        try
        {
            // The key bytes are a digest of the key string, used as a Blowfish key.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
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
}
