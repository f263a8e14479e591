package app.bluemoon;

import java.util.concurrent.ThreadLocalRandom;

import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.game.Vars;

public class CombatHelper {

    public static final ThreadLocalRandom random = ThreadLocalRandom.current();

    public static double getHitpointsPercent() {
        double boostedLevel = Skills.getBoostedLevel(Skill.HITPOINTS);
        double level = Skills.getLevel(Skill.HITPOINTS);

        return (boostedLevel / level) * 100.0;
    }

    public static boolean isAttackBoostReady() {
        int herblore = Skills.getLevel(Skill.HERBLORE);
        int attack = Skills.getLevel(Skill.ATTACK);

        int bonus = 0;

        if (herblore < 45) {
            bonus = ((int) (attack * 0.10)) + 3;
        } else if (herblore >= 45 && herblore < 70) {
            bonus = ((int) (attack * 0.15)) + 5;
        }

        boolean hasHerblore70 = herblore >= 70;
        boolean isSuperAttackActive = Vars.getBit(8431) <= 5;

        if (hasHerblore70 && isSuperAttackActive) {
            return true;
        }

        if (Skills.getBoostedLevel(Skill.ATTACK) <= Skills.getLevel(Skill.ATTACK) + bonus - 4) {
            return true;
        }

        return false;
    }

    public static int randomBetween(int min, int max) {
        int delta = max - min;
        if (delta == 0) {
            return min;
        }

        if (Math.abs(delta) == 1) {
            return random.nextBoolean() ? min : max;
        }

        if (delta < 0) {
            int temp = min;
            min = max;
            max = temp;
        }

        return min + random.nextInt(max - min + 1);
    }

}
