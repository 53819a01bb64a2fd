package com.evvolio.event;

import net.minecraft.class_3222;

/**
 * Centralised spawn guard — ensures mobs only appear when appropriate.
 */
public final class SpawnGuard {

    /** Maximum total pressure entities alive at once across all players. */
    private static final int GLOBAL_CAP = 2;

    private SpawnGuard() {}

    /**
     * Returns true if a spawn may proceed for this player.
     * Checks: server present, first day over,
     * and FractureSystem gate if phase-dependent.
     */
    public static boolean canSpawn(class_3222 player, int requiredPhase) {
        if (player.method_5682() == null) return false;

        // Never spawn during the first day
        long worldTime = player.method_5682().method_30002().method_8510();
        if (worldTime < 24000L) return false;

        // Check FractureSystem phase gate
            if (requiredPhase > 0) {
                int phase = FractureSystem.getPhase(player.method_5667());
                if (phase < requiredPhase) return false;
            }

        return true;
    }

    /** True when the global pressure entity cap has not been reached. */
    public static boolean underGlobalCap(int currentTotal) {
        return currentTotal < GLOBAL_CAP;
    }
}
