package com.evvolio.event;

import com.evvolio.network.FracturedPackets;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;

/**
 * CLIENT-SIDE.
 * Server sends NULL_CAM_LOCK packet to force the player's camera toward an entity
 * (an id of 0 releases the lock).
 * Each call nudges yaw/pitch toward the target with a smooth lerp instead of a hard snap.
 */
@Environment(EnvType.CLIENT)
public class NullCameraLockClient {

    private static int     lockedEntityId = -1;
    private static boolean active         = false;
    private static final float LERP = 0.12f; // how fast the camera pulls

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.NULL_CAM_LOCK,
                (client, handler, buf, sender) -> {
                    int id = buf.readInt();
                    client.execute(() -> {
                        if (id == 0) {
                            active = false;
                            lockedEntityId = -1;
                        } else {
                            lockedEntityId = id;
                            active = true;
                        }
                    });
                });
    }

    /**
     * Rotates the player toward the locked entity's center.
     * Drops the lock if the entity no longer exists.
     */
    public static void applyLock() {
        if (!active || lockedEntityId < 0) return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        class_1297 target = mc.field_1687.method_8469(lockedEntityId);
        if (target == null) { active = false; return; }

        class_243 eye    = mc.field_1724.method_33571();
        class_243 center = target.method_19538().method_1031(0, target.method_17682() / 2.0, 0);
        class_243 delta  = center.method_1020(eye);

        float targetYaw   = (float) Math.toDegrees(Math.atan2(-delta.field_1352, delta.field_1350));
        float hDist       = class_3532.method_15355((float)(delta.field_1352 * delta.field_1352 + delta.field_1350 * delta.field_1350));
        float targetPitch = (float) -Math.toDegrees(Math.atan2(delta.field_1351, hDist));

        float curYaw   = mc.field_1724.method_36454();
        float curPitch = mc.field_1724.method_36455();

        // Wrap yaw diff to [-180, 180]
        float dyaw = targetYaw - curYaw;
        while (dyaw >  180f) dyaw -= 360f;
        while (dyaw < -180f) dyaw += 360f;

        float newYaw   = curYaw   + dyaw * LERP;
        float newPitch = curPitch + (targetPitch - curPitch) * LERP;
        newPitch = class_3532.method_15363(newPitch, -90f, 90f);

        mc.field_1724.method_36456(newYaw);
        mc.field_1724.method_36457(newPitch);
    }
}
