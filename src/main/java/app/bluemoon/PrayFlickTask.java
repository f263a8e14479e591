package app.bluemoon;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.moons.SquireMoonsOfPerilConfig;

import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(
        name = "PrayFlick",
        priority = Integer.MAX_VALUE - 1
)
public class PrayFlickTask extends Task {
    private final SquireMoonsOfPerilConfig config;

    WorldArea mainArea = new WorldArea(
        1471,
        9611,
        38,
        46,
        0
    );
    WorldArea flickArea   = new WorldArea(
        1372,
        mainArea.getY(),
        37,
        42,
        0
    );
    WorldArea safeArea = new WorldArea(
        1419,
        9663,
        41,
        37,
        0
    );

    @Inject
    public PrayFlickTask(SquireMoonsOfPerilConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {
        final WorldPoint localPlayerLocation = Players.getLocal().getWorldLocation();
        if (!isInFlickZone(localPlayerLocation)) {
            Prayers.disableAll();
            return false;
        }

        final List<Prayer> toFlick = Prayers.getOffensive();
        if (Prayers.getPoints() > 0) {
            Prayers.flick(toFlick);
            return true;
        }
        return true;
    }

    protected boolean isInFlickZone(WorldPoint point) {
        return mainArea.contains(point) || flickArea.contains(point) || safeArea.contains(point);
    }

}
