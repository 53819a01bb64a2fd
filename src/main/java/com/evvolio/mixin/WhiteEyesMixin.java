package com.evvolio.mixin;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_583;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Renders white eyes on living entities, except players and entities whose
 * texture belongs to the "fractured" namespace. Injected into
 * LivingEntityRenderer.render() just before it pops the model's transforms:
 *
 *   render(LivingEntity entity, float yaw, float tickDelta,
 *          MatrixStack matrices, VertexConsumerProvider vertexConsumers, int light)
 *
 * How it works:
 *   1. Skip the mod's own textures and players.
 *   2. Grab the model already assigned to this renderer.
 *   3. Re-render the model with the white_eyes.png texture using the
 *      eyes layer at full brightness.
 */
@Mixin(class_922.class)
public class WhiteEyesMixin<T extends class_1309, M extends class_583<T>> {

    private static final class_2960 WHITE_EYES =
            new class_2960("fractured", "textures/misc/white_eyes.png");

    @Inject(
            method = "render(Lnet/minecraft/entity/LivingEntity;FFLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/util/math/MatrixStack;pop()V")
    )
    @SuppressWarnings("unchecked")
    private void fractured_whiteEyes(
            T entity, float yaw, float tickDelta,
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light, CallbackInfo ci) {

        class_922<T, M> self =
                (class_922<T, M>)(Object)this;

        class_2960 texture = self.method_3931(entity);
        // skip the mod's own entities
        if (texture.method_12836().equals("fractured")) return;
        if (entity instanceof class_1657) return;

        class_1921 eyeLayer =
                class_1921.method_23026(WHITE_EYES);
        class_4588 consumer =
                vertexConsumers.getBuffer(eyeLayer);

        // re-render model with white eye texture
        M model = self.method_4038();
        model.method_2828(matrices, consumer, 0xF000F0, class_4608.field_21444,
                1.0f, 1.0f, 1.0f, 1.0f);
    }
}
