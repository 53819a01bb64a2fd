/*
 * Jumps toward one tracked player while that player is not looking at it, rerolls a random garbled
 * name every 20 ticks, and vanishes with WATCHER_VANISH and a follow-up sign once the player comes
 * within 5 blocks. All of this runs in the server tick. setTrackedPlayer supplies the target.
 * Without one, a manual summon uses the nearest player within 64 blocks, while any other instance
 * removes itself. Manual summons never vanish because of distance.
 */
package com.evvolio.entity;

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
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

/**
 * The Watcher
 * Carries a glitched name, creeps closer while the player isn't looking,
 * and vanishes when the player comes within 5 blocks.
 */
public class TheWatcherEntity extends class_1314 {

  private UUID trackedPlayerUUID = null;
  public boolean manualSummon = false;

  /**
   * Compared against the full 3D distance from method_5739, while creepCloser stops at 8
   * horizontal blocks, so the player has to close the last stretch.
   */
  private static final float VANISH_DISTANCE = 5f;  // blocks

  private int glitchTick = 0;
  private int creepTick  = 0;
  /**
   * Ticks without being watched that are needed before each jump; looking at the entity resets the
   * count to 0.
   */
  private static final int CREEP_INTERVAL = 40;

  /**
   * Marks appended after each digit of the generated name.
   */
  private static final char[] ZALGO = {
    '\u0300','\u0301','\u0302','\u0303','\u0304','\u0305','\u0306','\u0307',
    '\u0308','\u0309','\u030A','\u030B','\u030C','\u030D','\u030E','\u030F',
    '\u0330','\u0331','\u0332','\u0333','\u0334','\u0335','\u0336','\u0337','\u0338'
  };
  private static final char[] DIGITS = "0123456789".toCharArray();
  private static final Random RANDOM = new Random();

  public TheWatcherEntity(class_1299<? extends class_1314> type, class_1937 world) {
    super(type, world);
    method_5803(true);
    // The name is set at construction and replaced every 20 server ticks after that.
    this.method_5665(makeGlitchedName());
    this.method_5880(true);
  }

  // ── Attributes ────────────────────────────────────────────────────────────

  public static class_5132.class_5133 createAttributes() {
    return class_1314.method_26828()
        .method_26868(class_5134.field_23716, 20.0)
        .method_26868(class_5134.field_23719, 0.0)
        .method_26868(class_5134.field_23717, 32.0);
  }

  public void setTrackedPlayer(UUID uuid) { this.trackedPlayerUUID = uuid; }

  @Override
  public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 entityData, class_2487 entityNbt) {
    if (reason == class_3730.field_16465 || reason == class_3730.field_16471) {
      manualSummon = true;
    }
    return super.method_5943(world, difficulty, reason, entityData, entityNbt);
  }

  // ── Tick ──────────────────────────────────────────────────────────────────

  @Override
  public void method_5773() {
    super.method_5773();
    if (method_37908().field_9236) return;

    // glitchTick counts only on the server, because the client returns above.
    if (++glitchTick >= 20) {
      glitchTick = 0;
      this.method_5665(makeGlitchedName());
    }

    class_1657 target = getTrackedPlayer();
    if (target == null) {
      // For manual summons this fallback runs again every tick, because trackedPlayerUUID stays
      // null.
      if (manualSummon) target = method_37908().method_18460(this, 64);
      if (target == null) { method_31472(); return; }
    }

    float dist = target.method_5739(this);

    // Vanish when the player gets close
    if (dist <= VANISH_DISTANCE) {
      // A manual summon within 5 blocks just returns for this tick: it neither vanishes nor
      // creeps.
      if (manualSummon) return;
      this.method_37908().method_8396(null, this.method_24515(),
          FracturedSounds.WATCHER_VANISH, class_3419.field_15251, 1f, 1f);
      // The sound and the sign come before method_31472, while the entity is still present.
      WatcherEventHandler.spawnFollowUpSign(target);
      method_31472();
      return;
    }

    // Creep closer — only when not under observation
    boolean watched = isPlayerLookingAtThis(target);
    if (!watched) {
      if (++creepTick >= CREEP_INTERVAL) {
        creepTick = 0;
        creepCloser(target);
      }
    } else {
      creepTick = 0; // reset when player looks
    }
  }

  // ── Zalgo-glitch name ─────────────────────────────────────────────────────

  private static class_2561 makeGlitchedName() {
    // Between 6 and 12 digits, each followed by 1 to 4 marks, so the name is at most 12 × 5 = 60
    // characters.
    int len = 6 + RANDOM.nextInt(7);
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < len; i++) {
      sb.append(DIGITS[RANDOM.nextInt(DIGITS.length)]);
      int numZalgo = 1 + RANDOM.nextInt(4);
      for (int z = 0; z < numZalgo; z++)
        sb.append(ZALGO[RANDOM.nextInt(ZALGO.length)]);
    }
    return class_2561.method_43470(sb.toString()).method_27692(class_124.field_1079);
  }

  // ── Creep ─────────────────────────────────────────────────────────────────

  private void creepCloser(class_1657 player) {
    double dx = player.method_23317() - this.method_23317();
    double dz = player.method_23321() - this.method_23321();
    double dist = Math.sqrt(dx * dx + dz * dz);
    // No jump happens within 8 horizontal blocks, which also keeps dist above 0 for the divisions
    // below.
    if (dist <= 8) return;

    // A step of 2 to 4 blocks along the horizontal line to the player at unchanged height; for
    // example, a player 20 blocks east and a step of 3 moves it 3 blocks east.
    double step = 2.0 + RANDOM.nextDouble() * 2.0;
    double nx = this.method_23317() + (dx / dist) * step;
    double nz = this.method_23321() + (dz / dist) * step;
    this.method_20620(nx, this.method_23318(), nz);
  }

  // ── Detection ─────────────────────────────────────────────────────────────

  private boolean isPlayerLookingAtThis(class_1657 player) {
    if (player.method_5739(this) > 64) return false;
    class_243 toEntity = this.method_33571()
        .method_1020(player.method_33571())
        .method_1029();
    // A dot product above 0.95, about 18 degrees from the centre of view, counts as watched;
    // beyond 64 blocks the test always fails.
    return player.method_5828(1.0f).method_1026(toEntity) > 0.95;
  }

  private class_1657 getTrackedPlayer() {
    if (trackedPlayerUUID == null) return null;
    for (class_1657 p : method_37908().method_18456())
      if (p.method_5667().equals(trackedPlayerUUID)) return p;
    return null;
  }

  public boolean method_5972() { return false; }
  public boolean method_5655() { return true; }
  public boolean method_5810() { return false; }

  // Silent
  protected class_3414 method_5994()                  { return null; }
  protected class_3414 method_6011(class_1282 source) { return null; }
  protected class_3414 method_6002()                  { return null; }
  protected void method_5712(class_2338 pos, class_2680 state) {}
}
