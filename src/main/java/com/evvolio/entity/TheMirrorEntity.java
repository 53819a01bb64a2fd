/*
 * Shadows one player: it records that player's horizontal position every server tick and walks
 * toward where they stood about 40 ticks earlier. It removes itself when no live target is found.
 * setTargetPlayer keeps targetUUID and the synced SKIN_OWNER_UUID in step, and NBT loading goes
 * through the same setter. Coming within 5 blocks fires a one-time chat line and NIGHTMARE_FLASH
 * packet, followed by removal 3 seconds later. method_36209 then reports the target's UUID to
 * MirrorEntityHandler.clearActive.
 */
package com.evvolio.entity;

import com.evvolio.event.MirrorEntityHandler;
import com.evvolio.network.FracturedPackets;

import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1315;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

/** The Mirror: follows the player's path with a 2 second delay. */
public class TheMirrorEntity extends class_1588 {

  /**
   * Tracked entry that carries the skin owner; it must be registered in method_5693 before
   * setTargetPlayer or getSkinOwnerUUID use it.
   */
  private static final class_2940<Optional<UUID>> SKIN_OWNER_UUID =
      class_2945.method_12791(TheMirrorEntity.class, class_2943.field_13313);

  private UUID targetUUID = null;
  private static final Timer TIMER = new Timer("fractured-mirror", true);
  private int lifetimeTicks = 0;
  /**
   * Limits the chat line, the packet and the scheduled removal to the first approach within 5
   * blocks.
   */
  private boolean triggered = false;

  /**
   * Ring buffers of 80 slots, indexed by histHead modulo 80; a lag of 40 writes always reads a
   * slot that has not yet been overwritten.
   */
  private final double[] histX = new double[80];
  private final double[] histZ = new double[80];
  private int histHead = 0;

  public TheMirrorEntity(class_1299<? extends class_1588> type, class_1937 world) {
    super(type, world);
    method_5803(true);
    method_5880(false);
  }

  @Override
  protected void method_5693() {
    super.method_5693();
    field_6011.method_12784(SKIN_OWNER_UUID, Optional.empty());
  }

  /** Sets the target player, whose skin this entity renders. */
  public void setTargetPlayer(UUID uuid) {
    this.targetUUID = uuid;
    // A null uuid is stored as an empty Optional rather than as a null entry.
    field_6011.method_12778(SKIN_OWNER_UUID, Optional.ofNullable(uuid));
  }

  public Optional<UUID> getSkinOwnerUUID() {
    return field_6011.method_12789(SKIN_OWNER_UUID);
  }

  public static class_5132.class_5133 createAttributes() {
    return class_1588.method_26918()
        .method_26868(class_5134.field_23716, 2048.0)
        .method_26868(class_5134.field_23719, 0.35)
        .method_26868(class_5134.field_23717, 128.0)
        .method_26868(class_5134.field_23718, 1.0);
  }

  // Invulnerable
  @Override public boolean method_5643(class_1282 src, float amt) { return false; }
  @Override public boolean method_5655() { return true; }
  @Override public boolean method_5810() { return false; }
  @Override protected class_3414 method_5994()                       { return null; }
  @Override protected class_3414 method_6011(class_1282 src)         { return null; }
  @Override protected class_3414 method_6002()                       { return null; }
  @Override protected void method_5712(class_2338 pos, class_2680 state) {}

  @Override
  public class_1315 method_5943(class_5425 world, class_1266 difficulty,
                                  class_3730 reason, class_1315 entityData,
                                  class_2487 entityNbt) {
    return super.method_5943(world, difficulty, reason, entityData, entityNbt);
  }

  @Override
  public void method_5773() {
    super.method_5773();
    // The 18000-tick cap runs on both sides, before anything else.
    if (++lifetimeTicks > 18000) { method_31472(); return; }

    // On the client the only work is one particle every 10 ticks, one block above the base; the
    // client returns before any tracking.
    if (method_37908().field_9236) {
      // Client: ambient particles
      if (lifetimeTicks % 10 == 0)
        method_37908().method_8406(class_2398.field_11251, method_23317(), method_23318() + 1, method_23321(), 0, 0.02, 0);
      return;
    }
    if (!(method_37908() instanceof class_3218 sw)) return;

    // Find target and sync skin rendering
    class_3222 player = null;
    if (targetUUID != null) {
      // Once a target is set, only that player is looked up by UUID; if they are absent, the
      // entity is removed further down.
      player = sw.method_8503().method_3760().method_14602(targetUUID);
    } else {
      // The first player found here is stored through setTargetPlayer just below, so later ticks
      // never switch to a closer player.
      player = sw.method_18460(this, 128) instanceof class_3222 sp ? sp : null;
    }

    // Apply 2-second recorded position delay
    if (player != null && targetUUID == null) setTargetPlayer(player.method_5667());
    if (player != null && player.method_5805()) {
      histX[histHead % 80] = player.method_23317();
      histZ[histHead % 80] = player.method_23321();
      histHead++;

      // Move toward historically recorded position (40 ticks ago)
      if (histHead > 40) {
        // After histHead writes, the newest sample sits in slot histHead-1; for example, histHead
        // 41 reads slot 1 while the newest is slot 40, a lag of 39 writes.
        double tx = histX[(histHead - 40) % 80];
        double tz = histZ[(histHead - 40) % 80];
        double dx = tx - this.method_23317(), dz = tz - this.method_23321();
        double dist = Math.sqrt(dx * dx + dz * dz);
        // Within 1 block of the recorded point, no new velocity is set this tick.
        if (dist > 1) {
          method_18800(dx / dist * 0.25, method_18798().field_1351, dz / dist * 0.25);
        }
      }

      // Message and flash at 5 blocks
      if (!triggered && method_5739(player) <= 5) {
        triggered = true;
        player.method_7353(class_2561.method_43470("that's not you.").method_27695(class_124.field_1079, class_124.field_1067), false);
        ServerPlayNetworking.send(player, FracturedPackets.NIGHTMARE_FLASH, PacketByteBufs.empty());

        TIMER.schedule(new TimerTask() {
          @Override public void run() {
            // Runs on the executor from sw.method_8503(), and skips method_31472 when method_31481
            // already reports true.
            sw.method_8503().execute(() -> { if (!method_31481()) method_31472(); });
          }
        }, 3000);
      }
    } else { method_31472(); }
  }

  @Override
  public void method_5652(class_2487 nbt) {
    super.method_5652(nbt);
    // lifetimeTicks is saved so the 18000-tick cap carries across reloads; the position history
    // and triggered are not saved.
    if (targetUUID != null) nbt.method_25927("MirrorTarget", targetUUID);
    nbt.method_10569("LifetimeTicks", lifetimeTicks);
  }

  @Override
  public void method_5749(class_2487 nbt) {
    super.method_5749(nbt);
    if (nbt.method_25928("MirrorTarget")) {
      UUID restored = nbt.method_25926("MirrorTarget");
      setTargetPlayer(restored);
    }
    if (nbt.method_10545("LifetimeTicks")) lifetimeTicks = nbt.method_10550("LifetimeTicks");
  }

  @Override
  public void method_36209() {
    super.method_36209();
    // Runs only on the server and only when a target exists, because clearActive is keyed by that
    // player's UUID.
    if (!method_37908().field_9236 && targetUUID != null) MirrorEntityHandler.clearActive(targetUUID);
  }
}
