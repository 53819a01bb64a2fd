package com.evvolio.entity;

import com.evvolio.event.UnknownSpawnHandler;
import com.evvolio.sound.FracturedSounds;

import java.util.Random;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1315;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

/**
 * Unknown — a silent, stationary watcher with a constantly glitching name.
 *
 * Behaviour:
 *  - Turns to face its tracked player while they are within STARE_RANGE
 *  - The first time the player looks at it, it plays a sound and fakes death
 *    until the player has looked away for more than 20 ticks
 *  - When the player comes within VANISH_RANGE, it posts its name and "RUN" in chat,
 *    sends the player to their spawn point and vanishes (skipped for manual summons)
 *  - Vanishes when it has no player to watch
 */
public class UnknownEntity extends class_1314 {

    private UUID trackedPlayerUUID = null;
    // true for manual spawns — falls back to the closest player and skips the proximity vanish
    public  boolean manualSummon  = false;

    // ── Zalgo glitch name ─────────────────────────────────────────────────────
    private int glitchTick = 0;
    private static final char[] ZALGO = {
        '\u0300','\u0301','\u0302','\u0303','\u0304','\u0305','\u0306','\u0307',
        '\u0308','\u0309','\u030A','\u030B','\u030C','\u030D','\u030E','\u030F',
        '\u0330','\u0331','\u0332','\u0333','\u0334','\u0335','\u0336','\u0337',
        '\u0338'
    };
    private static final char[] DIGITS    = "0123456789".toCharArray();
    private static final Random RANDOM    = new Random();

    private static final float STARE_RANGE   = 15.0f;
    private static final float VANISH_RANGE  = 5.0f;
    // Dot product of the player's look vector and the direction to this entity — 1.0 = aiming dead center
    // 0.97 ≈ within ~14° of center (blocks only direct stare, not a casual glance)
    private static final float LOOK_THRESHOLD = 0.97f;

    // ── Fake death — starts on first stare, lasts until the player looks away long enough ─
    private boolean fakeDeadActive = false;
    private int     fakeDeadTicks  = 0;
    private boolean wasLookedAt    = false; // edge-detect: transitions from not-looked to looked

    public UnknownEntity(class_1299<? extends class_1314> type, class_1937 world) {
        super(type, world);
        this.method_5803(true);
        this.method_5665(makeGlitchedName());
        this.method_5880(true);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.0)
                .method_26868(class_5134.field_23717, 32.0);
    }

    @Override protected class_3414 method_5994()                 { return null; }
    @Override protected class_3414 method_6011(class_1282 source)     { return null; }
    @Override protected class_3414 method_6002()                 { return null; }
    @Override protected void method_5712(class_2338 pos, class_2680 state) {}
    @Override public boolean method_5655()                       { return true; }
    @Override public boolean method_5972()                       { return false; }
    @Override public boolean method_5810()                       { return false; }

    public void setTrackedPlayer(UUID uuid) {
        this.trackedPlayerUUID = uuid;
    }

    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty,
            class_3730 spawnReason, class_1315 entityData, class_2487 nbt) {
        if (spawnReason == class_3730.field_16465 || spawnReason == class_3730.field_16471)
            manualSummon = true;
        return super.method_5943(world, difficulty, spawnReason, entityData, nbt);
    }

    @Override
    public void method_5773() {
        super.method_5773();

        if (method_37908().field_9236) return;

        // Refresh Zalgo corruption every second
        if (++glitchTick >= 20) {
            glitchTick = 0;
            this.method_5665(makeGlitchedName());
        }

        class_1657 player = getTrackedPlayer();
        if (player == null) {
            if (manualSummon) {
                player = method_37908().method_18460(this, 64.0);
            }
            if (player == null) {
                vanish();
                return;
            }
        }

        float  dist    = method_5739(player);
        boolean inRange = dist <= STARE_RANGE;
        if (inRange) {
            // Yaw and head yaw follow the player
            class_243 toPlayer = player.method_33571().method_1020(method_33571());
            double targetYaw   = Math.toDegrees(Math.atan2(-toPlayer.field_1352, toPlayer.field_1350));
            double targetPitch = Math.toDegrees(Math.atan2(-toPlayer.field_1351,
                    Math.sqrt(toPlayer.field_1352 * toPlayer.field_1352 + toPlayer.field_1350 * toPlayer.field_1350)));

            boolean playerLookingAtUs = isPlayerLookingAt(player);

            if (fakeDeadActive) {
                // Keep tracking player, stay fake-dead.
                // Player must look away for more than 20 consecutive ticks to dismiss.
                this.method_36456((float) targetYaw);
                this.method_5847((float) targetYaw);
                this.method_36457(89f); // head pointed straight down
                fakeDeadTicks++;
                if (!playerLookingAtUs) {
                    if (fakeDeadTicks > 20) {
                        fakeDeadActive = false;
                        fakeDeadTicks  = 0;
                        // Don't snap back — just let normal tracking take over next tick
                    }
                } else {
                    fakeDeadTicks = 0; // looking again — reset dismiss counter
                }
            } else if (!playerLookingAtUs) {
                this.method_36456((float) targetYaw);
                this.method_5847((float) targetYaw);
                this.method_36457((float) targetPitch);
                wasLookedAt = false;
            } else if (!wasLookedAt) {
                // First moment player looks at it — trigger fake death
                wasLookedAt    = true;
                fakeDeadActive = true;
                fakeDeadTicks  = 0;
                method_37908().method_8396(null, method_24515(), class_3417.field_15115,
                        class_3419.field_15254, 0.6f, 0.9f + RANDOM.nextFloat() * 0.2f);
            }
        }

        // Auto-vanish when the player gets too close — skipped for manual summons
        if (!manualSummon && dist <= VANISH_RANGE) {
            triggerVanish(player);
        }
    }

    private void triggerVanish(class_1657 player) {
        method_37908().method_8396(null, method_24515(),
                FracturedSounds.UNKNOWN_VANISH, class_3419.field_15251, 1.0f, 1.0f);

        // Glitch name in chat — no commentary, just the dead name
        player.method_7353(class_2561.method_43470("<")
                .method_10852(class_2561.method_43470(makeGlitchedNameString()).method_27692(class_124.field_1079))
                .method_10852(class_2561.method_43470(">")), false);
        player.method_7353(class_2561.method_43470("<")
                .method_10852(class_2561.method_43470(makeGlitchedNameString()).method_27692(class_124.field_1079))
                .method_10852(class_2561.method_43470("> "))
                .method_10852(class_2561.method_43470("R\u0337U\u0338N\u0335").method_27692(class_124.field_1061)), false);

        // Send the player to their spawn point, or to the world spawn if they have none
        if (player instanceof class_3222 sp) {
            class_3218 serverWorld = (class_3218) method_37908();
            class_2338 spawnPos = sp.method_26280();
            class_3218 spawnWorld = spawnPos != null
                    ? serverWorld.method_8503().method_3847(sp.method_26281()) : null;
            if (spawnPos != null && spawnWorld != null) {
                sp.method_14251(spawnWorld, spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5,
                        sp.method_36454(), sp.method_36455());
            } else {
                // No spawn point — send to world spawn
                class_2338 base = serverWorld.method_8503().method_30002().method_43126();
                sp.method_14251(serverWorld.method_8503().method_30002(),
                        base.method_10263() + 0.5, base.method_10264(), base.method_10260() + 0.5,
                        sp.method_36454(), sp.method_36455());
            }
        }

        vanish();
    }

    /**
     * Builds a Zalgo name: 6–12 random digits, each followed by 1–4 combining characters.
     * Regenerated every second so the name visibly writhes on screen.
     */
    private static class_2561 makeGlitchedName() {
        return class_2561.method_43470(makeGlitchedNameString()).method_27692(class_124.field_1079);
    }

    private static String makeGlitchedNameString() {
        int length = 6 + RANDOM.nextInt(7); // 6–12 digits
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(DIGITS[RANDOM.nextInt(DIGITS.length)]);
            int numZalgo = 1 + RANDOM.nextInt(4);
            for (int z = 0; z < numZalgo; z++) {
                sb.append(ZALGO[RANDOM.nextInt(ZALGO.length)]);
            }
        }
        return sb.toString();
    }

    private class_1657 getTrackedPlayer() {
        if (trackedPlayerUUID == null) return null;
        for (class_1657 p : method_37908().method_18456()) {
            if (p.method_5667().equals(trackedPlayerUUID)) return p;
        }
        return null;
    }

    private boolean isPlayerLookingAt(class_1657 player) {
        class_243 entityEye = this.method_33571();
        class_243 playerEye = player.method_33571();
        class_243 toEntity  = entityEye.method_1020(playerEye).method_1029();
        class_243 look      = player.method_5828(1.0f);
        return look.method_1026(toEntity) > LOOK_THRESHOLD;
    }

    private void vanish() {
        if (trackedPlayerUUID != null) UnknownSpawnHandler.clearActive(trackedPlayerUUID);
        this.method_31472();
    }

}
