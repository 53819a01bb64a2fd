package com.evvolio.entity;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3414;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * Steve
 * Stands where he was put, turns to his target, and is gone
 * the moment the player looks at him — or when his time runs out.
 */
public class SteveEntity extends class_1314 {

  private UUID targetPlayerUUID = null;

  private static final int LIFETIME_TICKS = 600;
  private int lifetimeTicks = 0;

  public SteveEntity(class_1299<? extends SteveEntity> type, class_1937 world) {
    super(type, world);
    method_5803(true);
  }

  public static class_5132.class_5133 createAttributes() {
    return class_1314.method_26828()
        .method_26868(class_5134.field_23716, 20.0)
        .method_26868(class_5134.field_23719, 0.0)
        .method_26868(class_5134.field_23717, 64.0);
  }

  public void setTargetPlayer(UUID uuid) { this.targetPlayerUUID = uuid; }

  @Override
  public void method_5773() {
    super.method_5773();
    if (method_37908().field_9236) return;

    class_1657 target = getTargetPlayer();
    if (target == null) target = method_37908().method_18460(this, 64);
    if (target == null || ++lifetimeTicks >= LIFETIME_TICKS) { method_31472(); return; }

    class_243 toPlayer = target.method_33571().method_1020(this.method_33571());
    float yaw = (float) Math.toDegrees(Math.atan2(-toPlayer.field_1352, toPlayer.field_1350));
    this.method_5847(yaw);
    this.method_5636(yaw);

    if (isPlayerLookingAtThis(target)) method_31472();
  }

  private boolean isPlayerLookingAtThis(class_1657 player) {
    if (player.method_5739(this) > 64) return false;
    class_243 toEntity = this.method_33571()
        .method_1020(player.method_33571())
        .method_1029();
    return player.method_5828(1.0f).method_1026(toEntity) > 0.95;
  }

  private class_1657 getTargetPlayer() {
    if (targetPlayerUUID == null) return null;
    for (class_1657 p : method_37908().method_18456())
      if (p.method_5667().equals(targetPlayerUUID)) return p;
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
