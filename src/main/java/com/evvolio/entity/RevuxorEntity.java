/*
 * Implements a haunting entity that can't be damaged, renames itself with random glitch text, and
 * reacts to the nearest player within 64 blocks. On each server-side method_5773 call it checks in
 * a fixed order. A player within VANISH_RANGE triggers a vanish: sounds, removal, clearing
 * RevuxorSpawnHandler and disconnecting the player. Otherwise a player gazing at it makes it blink
 * behind them. Otherwise a countdown eventually moves it to a random spot nearby and sends a chat
 * whisper. Once gone is set, the tick logic stops for good. All instances share one static Random.
 */
package com.evvolio.entity;

import com.evvolio.event.RevuxorSpawnHandler;
import com.evvolio.sound.FracturedSounds;

import java.util.Random;

import net.minecraft.class_124;
import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1315;
import net.minecraft.class_1361;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

public class RevuxorEntity extends class_1314 {

    /**
     * A distance at or below 4.0 triggers the vanish, and that check runs before the gaze check.
     */
    private static final float  VANISH_RANGE = 4.0f;
    /**
     * Roughly a 14 degree cone, which is stricter than PursuerEntity's 0.94.
     */
    private static final float  GAZE_DOT     = 0.97f;

    /**
     * Counts down only on calls where neither vanish nor blink happened. It is reset to 600 to
     * 1199 after each relocation.
     */
    private int relocateCooldown;
    /**
     * Counts calls so the name is redrawn every 10th call.
     */
    private int nameTick    = 0;
    /**
     * Set as the first step of triggerVanish. After that, method_5773 returns early.
     */
    private boolean gone    = false;

    public boolean manualSummon = false;

    private static final Random RNG     = new Random();
    /**
     * glitchName takes each character from here or from a to z, with even odds.
     */
    private static final char[] GLITCH  = "!@#$%^&*<>?/\\|~`".toCharArray();
    /**
     * Chosen uniformly. Relocation sends one to chat, and blinking sends one with the overlay flag
     * set to true.
     */
    private static final String[] WHISPERS = {
        "it sees you",
        "wrong direction",
        "behind. you.",
        "R\u0337E\u0337V\u0337U\u0337X\u0337O\u0337R\u0337",
        "closer than you think",
        "you can't catch what isn't there"
    };

    public RevuxorEntity(class_1299<? extends class_1314> type, class_1937 world) {
        super(type, world);
        this.method_5803(true);
        this.method_5665(glitchName());
        this.method_5880(true);
        // 600 + nextInt(600) gives a first relocation delay between 600 and 1199 calls.
        this.relocateCooldown = 600 + RNG.nextInt(600);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
            .method_26868(class_5134.field_23716, 9999.0)
            .method_26868(class_5134.field_23719, 0.0)
            .method_26868(class_5134.field_23717, 64.0);
    }

    @Override
    protected void method_5959() {
        // Its only goal is a class_1361 aimed at class_1657 within 64.0.
        this.field_6201.method_6277(1, new class_1361(
            this, class_1657.class, 64.0f));
    }

    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty,
            class_3730 reason, class_1315 entityData, class_2487 nbt) {
        // Only these two spawn reasons set manualSummon.
        if (reason == class_3730.field_16465 || reason == class_3730.field_16471)
            manualSummon = true;
        return super.method_5943(world, difficulty, reason, entityData, nbt);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) { return false; }

    @Override public boolean method_5655() { return true; }
    @Override public boolean method_5810() { return false; }

    /**
     * Returning null for all three sounds and leaving the step hook empty keeps the entity silent.
     */
    @Override
    protected class_3414 method_5994() { return null; }
    @Override
    protected class_3414 method_6011(class_1282 source) { return null; }
    @Override
    protected class_3414 method_6002() { return null; }
    @Override
    protected void method_5712(class_2338 pos, class_2680 state) {}

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_37908().field_9236 || gone) return;

        // Glitch name
        if (++nameTick >= 10) {
            nameTick = 0;
            this.method_5665(glitchName());
        }

        class_1657 closest = this.method_37908().method_18460(this, 64.0);
        // With no player in range, the relocation countdown also pauses.
        if (closest == null) return;

        float dist = this.method_5739(closest);

        // Vanish if player gets close
        if (dist <= VANISH_RANGE) {
            triggerVanish((class_3222) closest);
            return;
        }

        // Teleport behind if player looks at us
        if (isPlayerLookingAt(closest)) {
            // Runs on every call while the gaze lasts. Moving behind the player usually breaks the
            // gaze on the next call.
            blinkBehindPlayer(closest);
            return;
        }

        // Occasional relocation to scare player
        if (--relocateCooldown <= 0) {
            // Draws a new 600 to 1199 delay before moving.
            relocateCooldown = 600 + RNG.nextInt(600);
            relocateNear(closest);

            // Whisper to player occasionally
            if (closest instanceof class_3222 sp) {
                sp.method_7353(class_2561.method_43470(WHISPERS[RNG.nextInt(WHISPERS.length)])
                    .method_27695(class_124.field_1080, class_124.field_1056), false);
            }
        }
    }

    private void triggerVanish(class_3222 player) {
        // The sounds play at the player's position, then the entity is removed, then
        // RevuxorSpawnHandler is cleared for that player. The disconnect comes last.
        gone = true;
        this.method_37908().method_8396(null, player.method_24515(),
            FracturedSounds.VENOM_SCREAM, class_3419.field_15251, 1.5f, 1.3f);
        this.method_37908().method_8396(null, player.method_24515(),
            FracturedSounds.REVUXOR_THEME, class_3419.field_15251, 1.0f, 1.0f);
        this.method_31472();
        RevuxorSpawnHandler.clearActive(player.method_5667());

        // Kick the player with the vanish message
        player.field_13987.method_14367(
            class_2561.method_43470("R\u0335E\u0336V\u0334U\u0337X\u0335O\u0338R\u0336  W\u0335A\u0336S\u0334  H\u0336E\u0334R\u0335E\u0336")
                .method_27695(class_124.field_1079, class_124.field_1067));
    }

    private void blinkBehindPlayer(class_1657 player) {
        class_243 look = player.method_5828(1.0f);
        class_243 pos  = player.method_19538();
        // 5 + nextInt(4) gives a distance of 5 to 8 behind the player, along the full look vector.
        float dist = 5 + RNG.nextInt(4);
        double nx = pos.field_1352 - look.field_1352 * dist;
        double nz = pos.field_1350 - look.field_1350 * dist;
        // y comes from method_8624 with field_13203 at the floored column. The entity is placed at
        // that value rather than at the player's height.
        double ny = this.method_37908().method_8624(class_2902.class_2903.field_13203, (int)Math.floor(nx), (int)Math.floor(nz));
        this.method_20620(nx, ny, nz);

        // Whisper on the player's action bar
        if (player instanceof class_3222 sp) {
            // The true flag sends this whisper as an overlay, unlike the chat whisper in
            // method_5773.
            sp.method_7353(class_2561.method_43470("\u0337\u0337\u0337" + WHISPERS[RNG.nextInt(WHISPERS.length)])
                .method_27695(class_124.field_1063, class_124.field_1056), true);
        }
    }

    private void relocateNear(class_1657 player) {
        class_243 pos = player.method_19538();
        float angle = RNG.nextFloat() * 360f;
        // The distance is 15 to 30 at a uniform angle. For example, angle 90 and distance 20 give
        // nx ≈ x and nz = z + 20.
        float dist = 15 + RNG.nextInt(16);
        double nx = pos.field_1352 + Math.cos(Math.toRadians(angle)) * dist;
        double nz = pos.field_1350 + Math.sin(Math.toRadians(angle)) * dist;
        double ny = this.method_37908().method_8624(class_2902.class_2903.field_13203, (int)Math.floor(nx), (int)Math.floor(nz));
        this.method_20620(nx, ny, nz);
    }

    private boolean isPlayerLookingAt(class_1657 player) {
        // Uses both eye positions, so a player looking at the feet may not pass GAZE_DOT.
        class_243 toUs = this.method_33571().method_1020(player.method_33571()).method_1029();
        class_243 look  = player.method_5828(1.0f);
        return look.method_1026(toUs) > GAZE_DOT;
    }

    private class_2561 glitchName() {
        StringBuilder sb = new StringBuilder();
        // The bound 6 + RNG.nextInt(5) is drawn again on every check. Since i up to 5 always
        // passes and 10 never does, names are 6 to 10 characters long.
        for (int i = 0; i < 6 + RNG.nextInt(5); i++)
            if (RNG.nextBoolean()) sb.append(GLITCH[RNG.nextInt(GLITCH.length)]);
            else sb.append((char)('a' + RNG.nextInt(26)));
        return class_2561.method_43470(sb.toString()).method_27695(class_124.field_1062, class_124.field_1051);
    }
}
