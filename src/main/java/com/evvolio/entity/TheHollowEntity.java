/*
 * Steers its own horizontal velocity each server tick to stay 6 to 10 blocks from the nearest
 * player within 64 blocks, and removes itself once that player has looked at it long enough.
 * method_5943 sets manualSummon, which method_5773 reads to skip a world check that otherwise
 * removes the entity. Each tick method_5773 asks isPlayerLooking whether to raise or lower
 * gazeTicks, and the final removal is delayed through the shared TIMER.
 */
package com.evvolio.entity;

import java.util.Timer;
import java.util.TimerTask;

import net.minecraft.class_124;
import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1315;
import net.minecraft.class_1347;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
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

/** The Hollow: keeps its distance from the nearest player and vanishes after being stared at. */
public class TheHollowEntity extends class_1588 {

  /**
   * Rises by one on each tick the player looks and falls by one otherwise, never below 0; for
   * example, 60 looking ticks then 20 away leaves 40, so 60 more are needed to reach 100.
   */
  private int gazeTicks = 0;
  private static final Timer TIMER = new Timer("fractured-hollow", true);
  /**
   * Makes the message and the scheduled removal happen only once, because gazeTicks keeps rising
   * past 100 until the entity is removed.
   */
  private boolean messagesSent = false;
  private int lifetimeTicks = 0;
  /**
   * Not saved to NBT here, so a reloaded entity starts with this false.
   */
  public boolean manualSummon = false;

  public TheHollowEntity(class_1299<? extends class_1588> type, class_1937 world) {
    super(type, world);
    method_5803(true);
    method_5880(false);
  }

  public static class_5132.class_5133 createAttributes() {
    return class_1588.method_26918()
        .method_26868(class_5134.field_23716, 2048.0)
        .method_26868(class_5134.field_23719, 0.22)
        .method_26868(class_5134.field_23717, 64.0)
        .method_26868(class_5134.field_23718, 1.0);
  }

  // Invulnerable
  @Override
  public boolean method_5643(class_1282 src, float amt) { return false; }

  @Override public boolean method_5655() { return true; }
  @Override public boolean method_5810() { return false; }

  // Silent
  @Override protected class_3414 method_5994()                       { return null; }
  @Override protected class_3414 method_6011(class_1282 src)         { return null; }
  @Override protected class_3414 method_6002()                       { return null; }
  @Override protected void method_5712(class_2338 pos, class_2680 state) {}

  @Override
  protected void method_5959() {
    this.field_6201.method_6277(1, new class_1347(this));
  }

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
    // The 12000-tick cap also applies to manual summons and runs before any other logic.
    if (++lifetimeTicks > 12000) { method_31472(); return; }

    // Removes only non-manual entities, and only when both world checks hold at the entity's own
    // block position.
    if (!manualSummon && method_37908().method_8530() && method_37908().method_8311(method_24515())) {
      method_31472();
      return;
    }

    if (method_37908().field_9236) return;
    if (!(method_37908() instanceof class_3218 sw)) return;

    if (!(sw.method_18460(this, 64) instanceof class_3222 player)) return;

    float dist = method_5739(player);
    boolean looking = isPlayerLooking(player);

    // Approach until 10 blocks, back off inside 6
    if (dist > 10) {
      double dx = player.method_23317() - this.method_23317();
      double dz = player.method_23321() - this.method_23321();
      double len = Math.sqrt(dx * dx + dz * dz);
      // Unit horizontal direction times 0.12, keeping the current vertical component; a player 20
      // blocks east gives dx 20, len 20 and an x velocity of 0.12.
      this.method_18800(dx / len * 0.12, method_18798().field_1351, dz / len * 0.12);
    } else if (dist < 6) {
      double dx = method_23317() - player.method_23317();
      double dz = method_23321() - player.method_23321();
      // The added 0.01 keeps the division finite when dx and dz are both 0.
      double len = Math.sqrt(dx * dx + dz * dz) + 0.01;
      this.method_18800(dx / len * 0.1, method_18798().field_1351, dz / len * 0.1);
    } else {
      this.method_18800(0, method_18798().field_1351, 0);
    }

    // Vanish after being gazed at for 100 ticks
    if (looking) {
      if (++gazeTicks >= 100 && !messagesSent) {
        messagesSent = true;
        player.method_7353(class_2561.method_43470("you can see me now.").method_27695(class_124.field_1063, class_124.field_1056), false);

        TIMER.schedule(new TimerTask() {
          @Override public void run() {
            // The task runs on the timer thread, so removal is handed to the executor from
            // sw.method_8503() instead of being called directly.
            sw.method_8503().execute(TheHollowEntity.this::method_31472);
          }
        }, 1500);
      }
    } else {
      gazeTicks = Math.max(0, gazeTicks - 1);
    }
  }

  private boolean isPlayerLooking(class_1657 player) {
    // Beyond 40 blocks the test fails, so gaze never builds up from far away.
    if (player.method_5739(this) > 40) return false;
    // Dot product of the player's view vector with the unit vector toward this entity; a value
    // above 0.94 means within about 20 degrees of the centre of view.
    return player.method_5828(1f).method_1026(
        this.method_33571().method_1020(player.method_33571()).method_1029()) > 0.94;
  }
}
