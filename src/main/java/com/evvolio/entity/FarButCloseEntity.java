/*
 * Keeps a server-side entity turned toward one player each tick and moves it toward that player
 * only while the player is not looking at it. Once the entity is within TRIGGER_DIST,
 * triggerTeleport builds a closed box with signs above the player's ground level, moves the player
 * inside and removes the entity. Each tick, method_5773 gets the target from resolveTarget, turns
 * to face it, and runs tickWatching while stage is 0. tickWatching either stops the entity and
 * sends a packet on a cooldown, or moves it along a fixed-speed vector. The target UUID and the
 * lifetime counter are saved to NBT, and method_36209 clears the target's entry in
 * FarButCloseSpawnHandler.
 */
package com.evvolio.entity;

import com.evvolio.event.FarButCloseSpawnHandler;
import com.evvolio.network.FracturedPackets;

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
import net.minecraft.class_1767;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2551;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_8242;

public class FarButCloseEntity extends class_1314 {

    /**
     * When null, resolveTarget picks the nearest player within WATCH_RANGE every tick. When set,
     * the entity is removed on any tick where that player is not in this world's player list.
     */
    private UUID targetUUID = null;
    /**
     * Set to true by method_5943 only for spawn reasons field_16465 and field_16471.
     */
    public boolean manualSummon = false;

    /**
     * 0 while watching. triggerTeleport moves it off 0 before editing the world, and only stage 0
     * runs tickWatching and honours the lifetime limit.
     */
    private int stage = 0;
    /**
     * Saved and restored through NBT, so the MAX_LIFETIME count continues after a reload instead
     * of starting again.
     */
    private int lifetimeTicks = 0;
    private static final int MAX_LIFETIME = 6000;

    /**
     * Not saved in NBT, so a reloaded entity can send the packet on its first watched tick.
     */
    private int soundCooldown = 0;

    /**
     * The count goes down before it is tested, so a steady stare sends the packet once every 200
     * ticks: it is set to 200, reaches 0 two hundred ticks later, and sends again.
     */
    private static final int SOUND_COOLDOWN_TICKS = 200;
    /**
     * Speed of the velocity set on each unobserved tick. Example: a target offset of (6, 0, 8) has
     * length 10, giving a unit vector of (0.6, 0, 0.8) and a velocity of (0.024, 0, 0.032).
     */
    private static final double CREEP_SPEED = 0.04;

    /**
     * Lower than the 5.0 cutoff for moving, so inside 5.0 the entity no longer sets its own
     * velocity, and the last block down to 4.0 is normally closed by the player.
     */
    private static final float TRIGGER_DIST = 4.0f;

    private static final float WATCH_RANGE = 128.0f;

    public FarButCloseEntity(class_1299<? extends class_1314> type, class_1937 world) {
        super(type, world);
        this.method_5803(true);
        this.method_5880(false);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 2048.0)
                .method_26868(class_5134.field_23719, 0.0)
                .method_26868(class_5134.field_23717, 128.0);
    }

    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty,
                                  class_3730 reason, class_1315 entityData, class_2487 entityNbt) {
        // Any other spawn reason leaves manualSummon false.
        if (reason == class_3730.field_16465 || reason == class_3730.field_16471) {
            this.manualSummon = true;
        }
        return super.method_5943(world, difficulty, reason, entityData, entityNbt);
    }


    public void setTargetPlayer(UUID uuid) {
        this.targetUUID = uuid;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Returns early when field_9236 is set. The rest of the tick also needs the world as a
        // class_3218 for the helpers.
        if (this.method_37908().field_9236) return;
        if (!(this.method_37908() instanceof class_3218 sw)) return;

        // The counter goes up every tick, but the limit only applies in stage 0. Example: on tick
        // 6001 with stage 0 the entity is removed before any target lookup.
        if (++lifetimeTicks > MAX_LIFETIME && stage == 0) {
            this.method_31472();
            return;
        }

        class_1657 target = resolveTarget(sw);
        // Removal covers both kinds of missing target: a saved UUID whose player is absent, or no
        // player within WATCH_RANGE.
        if (target == null) { this.method_31472(); return; }

        facePlayer(target);

        if (stage == 0) tickWatching(target, sw);
    }

    private void tickWatching(class_1657 target, class_3218 sw) {
        // Both measurements are taken once, before this tick changes the velocity.
        boolean looking = isPlayerLookingAt(target);
        float   dist    = this.method_5739(target);

        if (soundCooldown > 0) soundCooldown--;

        if (looking) {
            // Sets the first and third velocity components to zero and passes the current
            // field_1351 through, so the entity stops while watched.
            this.method_18800(0, this.method_18798().field_1351, 0);

            // Only class_3222 targets receive the packet. For any other class_1657 the cooldown is
            // never reset.
            if (soundCooldown == 0 && target instanceof class_3222 sp) {
                ServerPlayNetworking.send(sp,
                        FracturedPackets.FAR_BUT_CLOSE_KICK,
                        PacketByteBufs.empty());
                soundCooldown = SOUND_COOLDOWN_TICKS;
            }
        } else {
            // Creeps toward the player only while unobserved
            if (dist > 5.0f) {
                // Direction from this entity's position to the target's, normalised. It includes
                // the vertical offset, so the velocity also has a vertical part when the heights
                // differ.
                class_243 dir = target.method_19538().method_1020(this.method_19538()).method_1029();
                this.method_18799(dir.method_1021(CREEP_SPEED));
                this.field_6037 = true;
            }
        }

        // Checked whether or not the player is looking, so walking up to the entity while staring
        // at it still triggers the teleport.
        if (dist <= TRIGGER_DIST) {
            triggerTeleport(target, sw);
        }
    }

    private void triggerTeleport(class_1657 target, class_3218 sw) {
        stage = 1;
        this.method_18800(0, 0, 0);

        if (target instanceof class_3222 sp) {
            // The (int) casts truncate toward zero. Example: x = -3.7 gives px = -3, not -4, and
            // the box and landing spot are centred on that column.
            int px = (int) sp.method_23317();
            int pz = (int) sp.method_23321();
            int playerSurfaceY = findGroundY(sw, px, (int) sp.method_23318(), pz);
            // The floor is 100 above the ground found under the player, capped at method_31600() -
            // 8 so the top layer at floor + 5 stays 3 below that value. Example: ground 64 gives
            // floor 164 unless the cap is lower.
            int boxFloorY = Math.min(playerSurfaceY + 100, sw.method_31600() - 8);

            buildBox(sw, px, boxFloorY, pz);
            // Lands the player one block above the floor at column (px, pz), where buildBox places
            // the planks block.
            sp.method_5859(px + 0.5, boxFloorY + 1, pz + 0.5);
        }
        // The entity is removed immediately after, so method_36209 clears the handler entry once
        // the teleport has been done.
        stage = 2;
        this.method_31472();
    }

    /**
     * Footprint is cx-10..cx+11 by cz-10..cz+11 inclusive (22 by 22), and the height is
     * floorY..floorY+5 (6 layers). The interior that is cleared is 20 by 20 by 4.
     */
    private void buildBox(class_3218 sw, int cx, int floorY, int cz) {
        class_2680 obsidian = class_2246.field_10540.method_9564();
        class_2680 air      = class_2246.field_10124.method_9564();
        class_2680 planks   = class_2246.field_10161.method_9564();

        int x1 = cx - 10, x2 = cx + 11, z1 = cz - 10, z2 = cz + 11;
        int y0 = floorY, y1 = floorY + 5;

        // Floor and ceiling cover the whole footprint, including the edge columns.
        for (int x = x1; x <= x2; x++)
            for (int z = z1; z <= z2; z++) {
                sw.method_8652(new class_2338(x, y0, z), obsidian, 3);
                sw.method_8652(new class_2338(x, y1, z), obsidian, 3);
            }
        // Walls cover every layer. Corner columns are set more than once with the same block.
        for (int y = y0; y <= y1; y++) {
            for (int z = z1; z <= z2; z++) {
                sw.method_8652(new class_2338(x1, y, z), obsidian, 3);
                sw.method_8652(new class_2338(x2, y, z), obsidian, 3);
            }
            for (int x = x1; x <= x2; x++) {
                sw.method_8652(new class_2338(x, y, z1), obsidian, 3);
                sw.method_8652(new class_2338(x, y, z2), obsidian, 3);
            }
        }
        // Clearing the interior after building the shell replaces any terrain that was inside,
        // which leaves an empty room.
        for (int y = y0 + 1; y < y1; y++)
            for (int x = x1 + 1; x < x2; x++)
                for (int z = z1 + 1; z < z2; z++)
                    sw.method_8652(new class_2338(x, y, z), air, 3);
        // Replaces the floor block at the centre, directly under the spot where the player lands.
        sw.method_8652(new class_2338(cx, y0, cz), planks, 3);

        // Six signs on layer y0 + 2, each one block inside a wall: two at z1 + 1, two at z2 - 1,
        // and one each at x1 + 1 and x2 - 1 on row cz. Message and glitch text alternate, and each
        // sign gets the facing constant for its wall.
        placeSign(sw, cx - 3, y0 + 2, z1 + 1, class_2350.field_11035, signTextMessage());
        placeSign(sw, cx + 3, y0 + 2, z1 + 1, class_2350.field_11035, signTextGlitch());
        placeSign(sw, cx - 3, y0 + 2, z2 - 1, class_2350.field_11043, signTextGlitch());
        placeSign(sw, cx + 3, y0 + 2, z2 - 1, class_2350.field_11043, signTextMessage());
        placeSign(sw, x1 + 1, y0 + 2, cz, class_2350.field_11034,  signTextGlitch());
        placeSign(sw, x2 - 1, y0 + 2, cz, class_2350.field_11039,  signTextMessage());
    }

    /**
     * Places the block with facing set in field_11726. Only if the block entity there is a
     * class_2625 is text written, as the given lines plus four empty filtered lines and colour
     * field_7964. Both callers pass four lines, matching the filtered array.
     */
    private void placeSign(class_3218 sw, int x, int y, int z, class_2350 facing, class_2561[] lines) {
        class_2338 pos = new class_2338(x, y, z);
        class_2680 signState = class_2246.field_10187.method_9564()
                .method_11657(class_2551.field_11726, facing);
        sw.method_8652(pos, signState, 3);

        if (sw.method_8321(pos) instanceof class_2625 sign) {
            class_2561[] filtered = {class_2561.method_43470(""), class_2561.method_43470(""),
                    class_2561.method_43470(""), class_2561.method_43470("")};

            class_8242 signText = new class_8242(
                    lines, filtered, class_1767.field_7964, false);
            sign.method_49840(signText, true);
            sign.method_5431();
        }
    }

    /**
     * Builds a new four-line array on every call, so each sign gets its own text objects. The
     * fourth line is empty.
     */
    private static class_2561[] signTextMessage() {
        return new class_2561[] {
                class_2561.method_43470("you will").method_27695(class_124.field_1061, class_124.field_1067),
                class_2561.method_43470("become").method_27695(class_124.field_1061, class_124.field_1067),
                class_2561.method_43470("one of us").method_27695(class_124.field_1079, class_124.field_1067),
                class_2561.method_43470("").method_27692(class_124.field_1061)
        };
    }

    private static class_2561[] signTextGlitch() {
        return new class_2561[] {
                glitchedLine("7", "4", "1", "9"),
                glitchedLine("3", "8", "5", "2"),
                glitchedLine("6", "0", "9", "4"),
                glitchedLine("1", "7", "3", "6")
        };
    }

    /**
     * Appends four parts to an empty text, alternating two style pairs: parts one and three use
     * field_1061 with field_1067, and parts two and four use field_1051 with field_1079.
     */
    private static class_2561 glitchedLine(String a, String b, String c, String d) {
        return class_2561.method_43473()
                .method_10852(class_2561.method_43470(a).method_27695(class_124.field_1061, class_124.field_1067))
                .method_10852(class_2561.method_43470(b).method_27695(class_124.field_1051, class_124.field_1079))
                .method_10852(class_2561.method_43470(c).method_27695(class_124.field_1061, class_124.field_1067))
                .method_10852(class_2561.method_43470(d).method_27695(class_124.field_1051, class_124.field_1079));
    }

    /**
     * Scans down from playerY, no more than 100 blocks and never below method_31607() + 1, for a
     * block whose method_26215 is false with one above whose method_26215 is true, and returns the
     * y above it. If none is found it returns playerY. Example: a player at 70 standing on a block
     * at 69 gives 70.
     */
    private int findGroundY(class_3218 sw, int x, int playerY, int z) {
        int minY = Math.max(sw.method_31607() + 1, playerY - 100);
        for (int y = playerY; y >= minY; y--) {
            class_2338 pos = new class_2338(x, y, z);
            if (!sw.method_8320(pos).method_26215() && sw.method_8320(pos.method_10084()).method_26215())
                return y + 1;
        }
        return playerY;
    }

    private class_1657 resolveTarget(class_3218 sw) {
        if (targetUUID != null) {
            // Linear search of method_18456. An absent UUID returns null and does not fall back to
            // the nearest player.
            for (class_1657 p : sw.method_18456()) {
                if (p.method_5667().equals(targetUUID)) return p;
            }
            return null;
        }
        return sw.method_18460(this, WATCH_RANGE);
    }

    private void facePlayer(class_1657 player) {
        class_243 toPlayer = player.method_33571().method_1020(this.method_33571());
        // Yaw in degrees from atan2(-dx, dz) of the eye-to-eye offset. Example: a player straight
        // along +z gives 0, and straight along +x gives -90. The same yaw goes to both setters.
        float yaw = (float) Math.toDegrees(Math.atan2(-toPlayer.field_1352, toPlayer.field_1350));
        this.method_5847(yaw);
        this.method_5636(yaw);
    }

    /**
     * Always false beyond 80. Otherwise the dot product of the look vector and the unit direction
     * to this entity's eye must exceed 0.95, which for a unit look vector is within about 18
     * degrees (cos 18° ≈ 0.951).
     */
    private boolean isPlayerLookingAt(class_1657 player) {
        if (player.method_5739(this) > 80.0f) return false;
        class_243 dirToEntity = this.method_33571().method_1020(player.method_33571()).method_1029();
        class_243 playerLook  = player.method_5828(1.0F);
        return playerLook.method_1026(dirToEntity) > 0.95;
    }

    @Override
    public void method_36209() {
        super.method_36209();
        // An entity that picks its target by proximity has no UUID and clears nothing.
        if (this.method_37908().field_9236 || targetUUID == null) return;
        FarButCloseSpawnHandler.clearActive(targetUUID);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (targetUUID != null) nbt.method_25927("FarButCloseTarget", targetUUID);
        nbt.method_10569("LifetimeTicks", lifetimeTicks);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // The target is restored only when the key exists. Otherwise the entity keeps picking its
        // target by proximity.
        if (nbt.method_25928("FarButCloseTarget")) targetUUID = nbt.method_25926("FarButCloseTarget");
        lifetimeTicks = nbt.method_10550("LifetimeTicks");
    }

    /**
     * Damage through method_5643 is always refused, the three sound hooks return null, and
     * method_5712 does nothing.
     */
    @Override public boolean method_5643(class_1282 source, float amount) { return false; }
    @Override public boolean method_5655()   { return true; }
    @Override public boolean method_5810()       { return false; }
    @Override public boolean method_5972()     { return false; }
    @Override protected class_3414 method_5994() { return null; }
    @Override protected class_3414 method_6011(class_1282 source) { return null; }
    @Override protected class_3414 method_6002()   { return null; }
    @Override protected void method_5712(class_2338 pos, class_2680 state) {}
}
