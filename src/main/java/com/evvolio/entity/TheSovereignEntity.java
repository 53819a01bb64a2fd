/*
 * Turns to face one tracked player every server tick and counts how long that player looks at it.
 * At 100 net looking ticks, triggerGaze sends a chat line, the SOVEREIGN_GAZE packet and
 * TheSovereignSpawnHandler.markSeen, then removes the entity 2 seconds later through the shared
 * TIMER. The target comes from setTrackedPlayer or from saved NBT. Manual summons can fall back to
 * the nearest player within 128 blocks and have no lifetime limit. Clients only draw orbiting
 * particles.
 */
package com.evvolio.entity;

import com.evvolio.event.TheSovereignSpawnHandler;
import com.evvolio.network.FracturedPackets;

import java.util.Timer;
import java.util.TimerTask;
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
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

/**
 * The Sovereign: faces its player and vanishes after being gazed at long enough,
 * sending the SOVEREIGN_GAZE packet. Invulnerable, no sounds.
 */
public class TheSovereignEntity extends class_1314 {

  private UUID targetUUID = null;
  private int lifetimeTicks = 0;
  private int gazeTicks = 0;
  private int particleTick = 0;
  private boolean gazeTriggered = false;
  public boolean manualSummon = false;

  private static final Timer TIMER = new Timer("fractured-sovereign", true);
  private static final int GAZE_THRESHOLD = 100;
  /**
   * Limit in server ticks, which is 90 seconds at 20 ticks per second; only non-manual entities
   * are removed by it.
   */
  private static final int LIFETIME_TICKS = 1800;

  public TheSovereignEntity(class_1299<? extends class_1314> type, class_1937 world) {
    super(type, world);
    method_5803(true);
    this.method_5880(false);
    this.method_5834(true);
  }

  public static class_5132.class_5133 createAttributes() {
    return class_1314.method_26828()
        .method_26868(class_5134.field_23716, 9999.0)
        .method_26868(class_5134.field_23719, 0.0)
        .method_26868(class_5134.field_23717, 128.0);
  }

  public void setTrackedPlayer(UUID uuid) { this.targetUUID = uuid; }

  // ── Invulnerable ─────────────────────────────────────────────────────────
  @Override public boolean method_5643(class_1282 source, float amount) { return false; }
  @Override public boolean method_5655() { return true; }
  @Override public boolean method_5810() { return false; }

  // ── Sounds ───────────────────────────────────────────────────────────────
  @Override protected class_3414 method_5994()                      { return null; }
  @Override protected class_3414 method_6011(class_1282 source)     { return null; }
  @Override protected class_3414 method_6002()                      { return null; }
  @Override protected void method_5712(class_2338 pos, class_2680 state) {}

  @Override
  public class_1315 method_5943(class_5425 world, class_1266 difficulty,
                                  class_3730 reason, class_1315 entityData,
                                  class_2487 entityNbt) {
    if (reason == class_3730.field_16465 || reason == class_3730.field_16471) {
      manualSummon = true;
    }
    return super.method_5943(world, difficulty, reason, entityData, entityNbt);
  }

  @Override
  public void method_5773() {
    super.method_5773();
    if (method_37908().field_9236) {
      particleTick++;
      if (particleTick % 5 == 0) {
        // Two particles on opposite sides of a circle of radius 0.8 rotate 8 degrees per unit of
        // field_6012, and their height bobs by up to 0.2 around 1.5 above the base.
        double angle = this.field_6012 * 8 * Math.PI / 180;
        for (int i = 0; i < 2; i++) {
          double a = angle + Math.PI * i;
          method_37908().method_8406(class_2398.field_11207, method_23317() + Math.cos(a) * 0.8,
                 method_23318() + 1.5 + Math.sin(this.field_6012 * 0.05) * 0.2,
                 method_23321() + Math.sin(a) * 0.8, 0, 0.02, 0);
        }
      }
      return;
    }
    if (!(method_37908() instanceof class_3218 sw)) return;
    // Counted only on the server and not saved to NBT, so the 1800-tick limit restarts after a
    // reload.
    lifetimeTicks++;
    if (!manualSummon && lifetimeTicks >= LIFETIME_TICKS) { method_31472(); return; }

    class_1657 target = getTargetPlayer();
    if (target == null) {
      // A manual summon with no tracked player uses the nearest player within 128 blocks for this
      // tick only, because targetUUID is left unchanged; any other entity is removed.
      if (manualSummon) target = method_37908().method_18460(this, 128);
      if (target == null) { method_31472(); return; }
    }

    // Face the player
    class_243 toPlayer = target.method_33571().method_1020(method_33571()).method_1029();
    // Yaw from atan2(-x, z) of the unit direction: facing +z gives 0 degrees and facing +x gives
    // -90.
    float yaw = (float) Math.toDegrees(Math.atan2(-toPlayer.field_1352, toPlayer.field_1350));
    // The sign is negated so that a target above eye level gives a negative pitch; straight up
    // gives -90.
    float pitch = (float) Math.toDegrees(-Math.atan2(toPlayer.field_1351,
        Math.sqrt(toPlayer.field_1352 * toPlayer.field_1352 + toPlayer.field_1350 * toPlayer.field_1350)));
    this.method_5847(yaw);
    this.method_5636(yaw);
    this.method_36457(pitch);

    // Gaze tracking: count up while looked at, decay otherwise
    if (!gazeTriggered) {
      // Counting stops for good once gazeTriggered is set, so triggerGaze runs at most once per
      // entity.
      boolean playerLooking = isPlayerLookingAtThis(target);
      if (playerLooking) {
        gazeTicks++;
        if (gazeTicks >= GAZE_THRESHOLD) triggerGaze(target, sw);
      } else {
        gazeTicks = Math.max(0, gazeTicks - 1);
      }
    }
  }

  private void triggerGaze(class_1657 player, class_3218 world) {
    gazeTriggered = true;
    // The chat line is queued on the server executor, while the packet and markSeen run
    // immediately during this tick.
    world.method_8503().execute(() ->
        player.method_7353(class_2561.method_43470("i see you too.").method_27695(class_124.field_1068, class_124.field_1056), false));
    // The packet needs a class_3222; any other player type gets only the message and markSeen.
    if (player instanceof class_3222 sp) {
      ServerPlayNetworking.send(sp, FracturedPackets.SOVEREIGN_GAZE, PacketByteBufs.empty());
    }
    TheSovereignSpawnHandler.markSeen(player.method_5667());
    // Vanish after message
    TIMER.schedule(new TimerTask() {
      // The task runs on the timer thread, so removal is handed to the executor from
      // world.method_8503(), and the method_31481 check skips it if already set.
      @Override public void run() { world.method_8503().execute(() -> { if (!method_31481()) method_31472(); }); }
    }, 2000);
  }

  private boolean isPlayerLookingAtThis(class_1657 player) {
    if (player.method_5739(this) > 80) return false;
    class_243 toEntity = this.method_33571().method_1020(player.method_33571()).method_1029();
    // A threshold of 0.995 is a narrow cone of about 5.7 degrees around the centre of view; beyond
    // 80 blocks the test always fails.
    return player.method_5828(1f).method_1026(toEntity) > 0.995;
  }

  private class_1657 getTargetPlayer() {
    if (targetUUID == null) return null;
    // Linear scan of this world's player list by UUID; returns null when that player is not in the
    // list.
    for (class_1657 p : method_37908().method_18456())
      if (p.method_5667().equals(targetUUID)) return p;
    return null;
  }

  @Override
  public void method_5652(class_2487 nbt) {
    super.method_5652(nbt);
    if (targetUUID != null) nbt.method_25927("SovereignTarget", targetUUID);
    // manualSummon is persisted here, so a reloaded manual summon stays exempt from the lifetime
    // limit.
    nbt.method_10556("ManualSummon", manualSummon);
  }

  @Override
  public void method_5749(class_2487 nbt) {
    super.method_5749(nbt);
    if (nbt.method_25928("SovereignTarget")) targetUUID = nbt.method_25926("SovereignTarget");
    manualSummon = nbt.method_10577("ManualSummon");
  }

  public boolean method_5972() { return false; }
}
