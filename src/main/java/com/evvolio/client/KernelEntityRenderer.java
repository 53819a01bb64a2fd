/*
 * Renders the kernel entity as a humanoid wearing the skin of whichever player is viewing it,
 * taken from the client's player list, with a stock skin as fallback. On each render the model is
 * scaled up 5% and bobbed vertically from the entity's age before the parent renderer draws it.
 */
package com.evvolio.client;

import com.evvolio.FracturedModClient;
import com.evvolio.entity.KernelEntity;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_640;
import net.minecraft.class_927;

public class KernelEntityRenderer
        extends class_927<KernelEntity, class_572<KernelEntity>> {

    // Fallback texture if we can't resolve the local player
    private static final class_2960 FALLBACK =
        new class_2960("minecraft", "textures/entity/player/wide/steve.png");

    private static long  lastTick   = 0;
    private static float  tintCycle  = 0f;

    /**
     * The model is built from the HUMANOID_LAYER_KERNEL layer, and 0.5F goes to the parent as the
     * shadow radius.
     */
    public KernelEntityRenderer(class_5617.class_5618 ctx) {
        super(ctx,
                new class_572<>(ctx.method_32167(
                        FracturedModClient.HUMANOID_LAYER_KERNEL)),
                0.5F);
    }

    @Override
    public class_2960 method_3931(KernelEntity entity) {
        // The texture ignores the entity and uses only the local client's player, so every kernel
        // shows the viewer's own skin.
        class_310 mc= class_310.method_1551();

        // Without a client player or a network handler there is no player list to query, so the
        // fallback skin is used.
        if (mc.field_1724 == null || mc.method_1562() == null)
            return FALLBACK;

        UUID localUUID = mc.field_1724.method_5667();
        class_640 entry =
            mc.method_1562().method_2871(localUUID);

        if (entry == null)
            return FALLBACK;

        return entry.method_2968();
    }

    @Override
    public void method_4072(KernelEntity entity, float yaw,
                            float tickDelta,
                            class_4587 matrices,
                            class_4597 vertexConsumers,
                            int light) {
        // Apply the K-skin size pop
        matrices.method_22903();
        matrices.method_22905(1.05F, 1.05F, 1.05F);

        // Slight vertical bob synced to age
        float time= (entity.field_6012 + tickDelta) / 20f;
        // time counts seconds of age at 20 ticks each, so one bob cycle takes 2 seconds; at age 10
        // with tickDelta 0, time is 0.5, sin(0.5π) is 1 and bobY peaks at 0.04.
        float bobY = (float) Math.sin(time * Math.PI) * 0.04f;
        matrices.method_46416(0, bobY, 0);

        super.method_4072(entity, yaw, tickDelta,
                matrices, vertexConsumers, light);

        // Popping undoes the push above, so the scale and offset do not carry into anything drawn
        // afterwards.
        matrices.method_22909();
    }
}
