/*
 * Implements a hostile pursuer that chases the nearest class_3222 player within 256 blocks and
 * reacts to whether that player is looking at it. method_5773 does all the work, on the server
 * only. It despawns the entity after a lifetime limit, follows the nearest player, and keeps music
 * and distance reports pointed at that player. It turns to face its target and changes the
 * field_23719 base value depending on the player's gaze. After a long look-away it may teleport
 * behind the player. musicTargetUUID holds the music state: setMusicTarget records the player and
 * sends the on packet, and stopMusic sends the off packet and clears it. Despawning, switching
 * players and method_36209 all call stopMusic first.
 */
package com.evvolio.entity;

import com.evvolio.event.PursuerSpawnHandler;
import com.evvolio.network.FracturedPackets;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1315;
import net.minecraft.class_1347;
import net.minecraft.class_1366;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_7923;

public class PursuerEntity extends class_1588 {

    /**
     * Goes up by one on each server-side method_5773 call and is compared with despawnLimit there.
     */
    private int lifetimeTicks = 0;
    /**
     * 1200 calls is the limit for normal spawns. Manual summons use 20 * 60 * 10 = 12000 instead.
     */
    private static final int DESPAWN_TICKS = 20 * 60;
    /**
     * Set in method_5943 for two spawn reasons. It makes the lifetime ten times longer.
     */
    public boolean manualSummon = false;

    private boolean playerLooking = false;
    /**
     * Counts consecutive calls in which the nearest player was not facing this entity. Any facing
     * call resets it to 0.
     */
    private int lookAwayTicks = 0;
    /**
     * Counts down only on look-away calls, so the cooldown pauses while the player looks at the
     * entity. A teleport sets it to 400.
     */
    private int behindTeleportCD = 0;
    /**
     * Compared with the dot product of two unit vectors, which is a cosine. 0.94 means the
     * player's view must point within about 20 degrees of the entity.
     */
    private static final float LOOK_THRESHOLD = 0.94f;

    // UUID of the player we pushed music to
    private UUID musicTargetUUID = null;

    /**
     * A null player clears the target without sending anything. The caller must stop any previous
     * target first, as method_5773 does.
     */
    public void setMusicTarget(class_3222 player) {
        musicTargetUUID = player != null ? player.method_5667() : null;
        if (player != null) ServerPlayNetworking.send(player, FracturedPackets.PURSUER_MUSIC_ON, PacketByteBufs.empty());
    }

    public PursuerEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        this.method_5803(false);
        this.method_5880(false);
    }

    /**
     * Starts from the class_1588 defaults and overrides six attribute values.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 60.0)
                .method_26868(class_5134.field_23719, 0.65)
                .method_26868(class_5134.field_23721, 10.0)
                .method_26868(class_5134.field_23717, 256.0)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_23724, 6.0);
    }

    @Override
    public class_1315 method_5943(class_5425 world,
                                  class_1266 difficulty,
                                  class_3730 reason,
                                  class_1315 entityData,
                                  class_2487 entityNbt) {
        // Only these two spawn reasons set manualSummon. Every other reason leaves it false.
        if (reason == class_3730.field_16465 || reason == class_3730.field_16471)
            manualSummon = true;
        return super.method_5943(world, difficulty, reason, entityData, entityNbt);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(2, new class_1366(this, 1.4, false));
        this.field_6185.method_6277(1, new class_1400<>(this, class_1657.class, false));
    }

    // Climbs whenever it runs into a wall
    @Override public boolean method_6101() { return this.field_5976; }

    @Override
    public void method_5773() {
        super.method_5773();
        // Everything after this runs only on the server, and the instanceof check also gives typed
        // access to serverWorld.
        if (this.method_37908().field_9236) return;
        if (!(this.method_37908() instanceof class_3218 serverWorld)) return;

        int despawnLimit = manualSummon ? 20 * 60 * 10 : DESPAWN_TICKS;
        // stopMusic runs before removal so the client still gets the off packet. The return skips
        // the rest of the logic for a removed entity.
        if (++lifetimeTicks >= despawnLimit) { stopMusic(serverWorld); this.method_31472(); return; }

        class_1657 nearest = serverWorld.method_18460(this, 256.0);
        if (nearest instanceof class_3222 sp) {
            this.method_5980(nearest);
            // Sends the current distance to PursuerSpawnHandler on every call while a class_3222
            // player is nearest.
            PursuerSpawnHandler.updateDistance(sp, this.method_5739(nearest));

            // Track the closest player as the music target
            if (!sp.method_5667().equals(musicTargetUUID)) {
                // When the nearest player changes, the old player gets the off packet before the
                // new one gets the on packet. A null musicTargetUUID never equals a real UUID, so
                // the first sighting also takes this path.
                stopMusic(serverWorld);
                setMusicTarget(sp);
            }
        }

        // Face target always
        if (this.method_5968() != null) {
            // The yaw is atan2(-dx, dz) in degrees. A target straight along +z gives 0, and one
            // along +x gives -90.
            class_243 toTarget = this.method_5968().method_33571().method_1020(this.method_33571()).method_1029();
            this.method_5847((float) Math.toDegrees(Math.atan2(-toTarget.field_1352, toTarget.field_1350)));
        }

        if (nearest instanceof class_3222 player) {
            boolean faced = isPlayerLookingAt(player);
            float dist = this.method_5739(nearest);

            if (faced) {
                playerLooking = true;
                lookAwayTicks = 0;
                // A base value of 0 while the player faces the entity. createAttributes starts it
                // at 0.65.
                this.method_5996(class_5134.field_23719).method_6192(0.0);
            } else {
                playerLooking = false;
                lookAwayTicks++;
                // The first 10 look-away calls use 0.32, and from the 11th call on it is 0.55.
                double spd = lookAwayTicks > 10 ? 0.55 : 0.32;
                this.method_5996(class_5134.field_23719).method_6192(spd);
                if (behindTeleportCD > 0) behindTeleportCD--;
                // A teleport needs more than 60 consecutive look-away calls, a distance over 15
                // and a spent cooldown. Afterwards 400 more look-away calls must pass before the
                // next one.
                if (lookAwayTicks > 60 && dist > 15f && behindTeleportCD == 0) {
                    behindTeleportCD = 400;
                    teleportBehindPlayer(player);
                }
            }
        }
    }

    private boolean isPlayerLookingAt(class_3222 player) {
        class_243 entityEye = this.method_33571();
        class_243 playerEye = player.method_33571();
        // Normalising the vector turns the dot product below into the cosine of the angle between
        // the view and the entity.
        class_243 toEntity = entityEye.method_1020(playerEye).method_1029();
        return player.method_5828(1.0f).method_1026(toEntity) > LOOK_THRESHOLD;
    }

    private void teleportBehindPlayer(class_3222 player) {
        class_243 look = player.method_5828(1.0f);
        // The point is 3 units back along the player's look vector. Only its x and z parts are
        // used, so a player looking 60 degrees down gets a horizontal offset of about 1.5 instead
        // of 3.
        double x = player.method_23317() - look.field_1352 * 3, y = player.method_23318(), z = player.method_23321() - look.field_1350 * 3;
        class_2338 bp = new class_2338((int)Math.floor(x),(int)Math.floor(y),(int)Math.floor(z));
        class_3218 sw = (class_3218)this.method_37908();
        // Checks the floored target column from dy 0 down to -4 for a block state that is not
        // method_26215 with one above that is, and sets y to the top of it. If no match is found,
        // y stays at the player's feet height.
        for (int dy = 0; dy > -5; dy--) {
            class_2338 pos = bp.method_10069(0, dy, 0);
            if (!sw.method_8320(pos).method_26215() && sw.method_8320(pos.method_10084()).method_26215()) { y = pos.method_10264() + 1; break; }
        }
        // Uses the unfloored x and z. The floored block position is only used for the ground scan.
        this.method_20620(x, y, z);
        this.method_37908().method_8396(null, this.method_24515(),
                class_3417.field_14879,
                class_3419.field_15251, 0.3f, 0.6f);
    }

    @Override
    public boolean method_6121(class_1297 target) {
        boolean hit = super.method_6121(target);
        // The effect is applied only when the superclass reports a hit on a class_3222. It lasts
        // 40 with amplifier 0 and both booleans false.
        if (hit && target instanceof class_3222 player)
            player.method_6092(new class_1293(
                    class_1294.field_5919, 40, 0, false, false));
        return hit;
    }

    /**
     * Broadcasts the message through the server's player list and sends the kill-sound packet only
     * to the victim. It clears musicTargetUUID without an off packet. If that player is still
     * nearest on the next call, the music is sent again.
     */
    public void onKilledPlayer(class_3222 player,
                               class_3218 world) {
        world.method_8503().method_3760().method_43514(
                class_2561.method_43470("hahahaha LEAVE NOW")
                        .method_27695(class_124.field_1079, class_124.field_1067),
                false);
        ServerPlayNetworking.send(player,
                FracturedPackets.PURSUER_KILL_SOUND, PacketByteBufs.empty());
        musicTargetUUID = null;
    }

    private void stopMusic(class_3218 world) {
        // Does nothing if no music was sent. If the player can't be found the packet is skipped,
        // but the UUID is still cleared.
        if (musicTargetUUID == null) return;
        class_3222 target =
                world.method_8503().method_3760().method_14602(musicTargetUUID);
        if (target != null)
            ServerPlayNetworking.send(target,
                    FracturedPackets.PURSUER_MUSIC_OFF,
                    PacketByteBufs.empty());
        musicTargetUUID = null;
    }

    @Override
    public void method_36209() {
        super.method_36209();
        // Makes removal by this path stop the music too. This happens only when the world is a
        // class_3218.
        if (this.method_37908() instanceof class_3218 sw) stopMusic(sw);
    }

    /**
     * Looks up a sound event by its id string in the class_7923.field_41172 registry.
     */
    private static class_3414 sound(String id) {
        return class_7923.field_41172.method_10223(new class_2960(id));
    }

    @Override protected class_3414 method_5994() { return sound("minecraft:entity.warden.tendril_clicks"); }
    @Override protected class_3414 method_6011(class_1282 source) { return sound("minecraft:entity.warden.hurt"); }
    @Override protected class_3414 method_6002() { return sound("minecraft:entity.warden.death"); }
    @Override protected void method_5712(class_2338 pos, class_2680 state) {
        // Plays the step sound at volume 0.8 and pitch 0.7 for every step, whatever the block
        // state.
        this.method_5783(sound("minecraft:entity.warden.step"), 0.8f, 0.7f);
    }
    @Override public boolean method_5972() { return false; }
}
