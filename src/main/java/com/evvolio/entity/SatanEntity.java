/*
 * Runs a scripted encounter bound to one player, found by a UUID set from outside or taken from
 * the first player within 32 blocks. On setup it records that player's position and rotation,
 * moves to 3 blocks in front of them facing back, broadcasts a chat line and sends a music-on
 * packet. On later server-side calls it puts the player back at the recorded pose until stage 6
 * and turns to face them. stage and stageTick then run a timeline of a pause, three messages, a
 * glitched message and a final action. The final action sends music-off and, unless the entity was
 * manually summoned, disconnects the player, first adding a class_3336 entry with probability
 * 0.005. Both discard and method_36209 clear SatanSpawnHandler for the tracked UUID.
 */
package com.evvolio.entity;

import com.evvolio.event.SatanSpawnHandler;
import com.evvolio.network.FracturedPackets;

import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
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
import net.minecraft.class_3336;
import net.minecraft.class_3414;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

public class SatanEntity extends class_1314 {

    /**
     * Null until setTrackedPlayer or getTrackedPlayer fills it. Once set, only that player is
     * searched for.
     */
    private UUID trackedPlayerUUID = null;
    public boolean manualSummon = false;

    /**
     * Recorded once in setupEncounter and reapplied on every call in stages 1 to 5.
     */
    private double frozenX, frozenY, frozenZ;
    private float  frozenYaw, frozenPitch;

    // 0=setup 1=pre 2-4=msgs 5=post 6=action
    private int stage     = 0;
    /**
     * Reset to 0 by nextStage and incremented before the switch, so each stage sees 1 on its first
     * call.
     */
    private int stageTick = 0;

    /**
     * Timeline: call 1 does setup, calls 2 to 61 are stage 1, and stages 2, 3 and 4 take 90 calls
     * each (62 to 331). Stage 5 covers 332 to 391, and the final action runs on call 392.
     */
    private static final int PRE_MSG_TICKS  = 60;
    private static final int MSG_GAP_TICKS  = 90;
    private static final int POST_MSG_TICKS = 60;

    private static final Random RANDOM = new Random();
    /**
     * makeGlitchedMsg appends 1 to 3 of these after every input character.
     */
    private static final char[] ZALGO = {
        '\u0300','\u0301','\u0302','\u0303','\u0304','\u0305','\u0306','\u0307',
        '\u0308','\u0309','\u030A','\u030B','\u030C','\u030D','\u030E','\u030F',
        '\u0330','\u0331','\u0332','\u0333','\u0334','\u0335','\u0336','\u0337',
        '\u0338'
    };
    /**
     * Read with index stage - 2, so stages 2, 3 and 4 send them in order.
     */
    private static final String[] MESSAGES = {
        "Hello",
        "You are not yourself anymore",
        "Your soul is possessed by me"
    };

    public SatanEntity(class_1299<? extends class_1314> type, class_1937 world) {
        super(type, world);
        this.method_5803(true);
        this.method_5880(false);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
            .method_26868(class_5134.field_23716, 20.0)
            .method_26868(class_5134.field_23719, 0.0)
            .method_26868(class_5134.field_23717, 32.0);
    }

    /**
     * Must be set before the first call to bind a specific player. Otherwise the first player
     * within 32 blocks is used.
     */
    public void setTrackedPlayer(UUID uuid) { this.trackedPlayerUUID = uuid; }

    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty,
            class_3730 reason, class_1315 entityData, class_2487 entityNbt) {
        // Only these two spawn reasons set manualSummon, which skips the disconnect in kickOrBan.
        if (reason == class_3730.field_16465 || reason == class_3730.field_16471)
            manualSummon = true;
        return super.method_5943(world, difficulty, reason, entityData, entityNbt);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) { return false; }

    @Override public boolean method_5655() { return true; }
    @Override public boolean method_5810() { return false; }
    @Override public boolean method_5972() { return false; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_37908().field_9236) return;
        if (!(this.method_37908() instanceof class_3218 serverWorld)) return;

        class_1657 player = getTrackedPlayer();
        // A missing player ends the encounter at any stage, including before setup.
        if (player == null) { discard(serverWorld); return; }

        if (stage == 0) {
            setupEncounter(serverWorld, player);
            stage = 1; stageTick = 0;
            // Returning here makes the stage 1 timing start on the next call.
            return;
        }

        // Lock player
        if (stage < 6 && player instanceof class_3222 sp)
            sp.method_14251(serverWorld, frozenX, frozenY, frozenZ, frozenYaw, frozenPitch);

        // Face player
        class_243 toPlayer = player.method_33571().method_1020(this.method_33571());
        double deg = Math.toDegrees(Math.atan2(-toPlayer.field_1352, toPlayer.field_1350));
        this.method_36456((float) deg);
        this.method_5847((float) deg);

        // Runs before the switch, so the stageTick == 1 checks send each message exactly once.
        stageTick++;

        switch (stage) {
            case 1 -> { if (stageTick >= PRE_MSG_TICKS)  nextStage(); }
            case 2, 3, 4 -> {
                if (stageTick == 1) sendMsg(player, MESSAGES[stage - 2]);
                if (stageTick >= MSG_GAP_TICKS) nextStage();
            }
            case 5 -> {
                if (stageTick == 1) sendMsg(player, makeGlitchedMsg("GOD WONT HELP YOU"));
                if (stageTick >= POST_MSG_TICKS) nextStage();
            }
            // kickOrBan always discards, so stage 6 runs only once.
            case 6 -> kickOrBan(serverWorld, player);
        }
    }

    private void nextStage() { stage++; stageTick = 0; }

    private void setupEncounter(class_3218 world, class_1657 player) {
        frozenX = player.method_23317(); frozenY = player.method_23318(); frozenZ = player.method_23321();
        frozenYaw = player.method_36454(); frozenPitch = player.method_36455();

        double yawRad = Math.toRadians(player.method_36454());
        // The position is 3 blocks along the player's facing. Yaw 0 gives (x, z + 3), and yaw 90
        // gives (x - 3, z).
        double sx = player.method_23317() - Math.sin(yawRad) * 3.0;
        double sz = player.method_23321() + Math.cos(yawRad) * 3.0;
        // Yaw + 180 turns the entity to face the player, with pitch 0.
        this.method_5808(sx, player.method_23318(), sz, player.method_36454() + 180f, 0f);

        // Sent to every player on the server through the player list, not just the tracked one.
        world.method_8503().method_3760().method_43514(
            class_2561.method_43470("Satan joined the game").method_27692(class_124.field_1054), false);

        if (player instanceof class_3222 sp)
            ServerPlayNetworking.send(sp,
                FracturedPackets.SATAN_MUSIC_ON,
                PacketByteBufs.empty());
    }

    private void kickOrBan(class_3218 world, class_1657 player) {
        // A tracked player that isn't a class_3222 gets no music-off packet.
        if (!(player instanceof class_3222 sp)) { discard(world); return; }

        ServerPlayNetworking.send(sp,
            FracturedPackets.SATAN_MUSIC_OFF,
            PacketByteBufs.empty());

        // Manual summons turn the music off and discard without disconnecting.
        if (manualSummon) { discard(world); return; }

        // nextFloat() < 0.005 succeeds about once in 200 encounters.
        boolean ban = RANDOM.nextFloat() < 0.005f;
        if (ban) {
            world.method_8503().method_3760().method_14563()
                .method_14633(new class_3336(
                    sp.method_7334(), null, "Satan", null, "Your soul belongs to me now"));
            sp.field_13987.method_14367(class_2561.method_43470(
                "You have been claimed by Satan.\nYour soul is mine.").method_27692(class_124.field_1079));
        } else {
            sp.field_13987.method_14367(class_2561.method_43470(
                "Your soul is being watched.\nHe will return.").method_27692(class_124.field_1079));
        }
        discard(world);
    }

    private void discard(class_3218 world) {
        // Clears the handler before removal. A null UUID is passed on as it is.
        SatanSpawnHandler.clearActive(trackedPlayerUUID);
        this.method_31472();
    }

    @Override
    public void method_36209() {
        super.method_36209();
        // Clears the handler on this removal path too.
        SatanSpawnHandler.clearActive(trackedPlayerUUID);
    }

    private static void sendMsg(class_1657 player, String text) {
        // The false flag sends the message to chat, not as an overlay.
        player.method_7353(class_2561.method_43470(text).method_27692(class_124.field_1079), false);
    }

    /**
     * Each character is kept and followed by 1 to 3 marks. The 17 characters of "GOD WONT HELP
     * YOU" become 34 to 68 chars.
     */
    private static String makeGlitchedMsg(String input) {
        StringBuilder sb = new StringBuilder();
        for (char c : input.toCharArray()) {
            sb.append(c);
            int numZalgo = 1 + RANDOM.nextInt(3);
            for (int i = 0; i < numZalgo; i++) sb.append(ZALGO[RANDOM.nextInt(ZALGO.length)]);
        }
        return sb.toString();
    }

    private class_1657 getTrackedPlayer() {
        // Searches only this world's method_18456 list. If the player isn't there it returns null,
        // with no fallback to the nearest player.
        if (trackedPlayerUUID != null) {
            for (class_1657 p : this.method_37908().method_18456())
                if (p.method_5667().equals(trackedPlayerUUID)) return p;
            return null;
        }
        // Binds only to a player within 32 blocks. With none in range, method_5773 discards the
        // entity.
        class_1657 nearest = this.method_37908().method_18460(this, 32.0);
        if (nearest != null) trackedPlayerUUID = nearest.method_5667(); // the encounter stays with the first player near it
        return nearest;
    }

    /**
     * Returning null for all three sounds and leaving the step hook empty keeps the entity silent.
     */
    @Override protected class_3414 method_5994() { return null; }
    @Override protected class_3414 method_6011(class_1282 source) { return null; }
    @Override protected class_3414 method_6002() { return null; }
    @Override protected void method_5712(class_2338 pos, class_2680 state) {}
}
