package com.evvolio.mixin;

import com.evvolio.event.NullCameraLockClient;

import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * ────────────────────────────────────────────────────────────────────────────
 *  NULL CAMERA LOCK
 * ────────────────────────────────────────────────────────────────────────────
 *
 * MOUSE MIXIN — re-applies the camera lock AFTER Minecraft's own
 * mouse update runs so raw mouse input never beats the lock.
 * This mixin hooks updateMouse() at TAIL so the override writes on top of
 * whatever Minecraft just set.
 */
@Mixin(class_312.class)
public class MouseMixin {

	@Inject(method = "updateMouse", at = @At("TAIL"))
	private void fractured_afterMouseUpdate(CallbackInfo ci) {
		NullCameraLockClient.applyLock();
	}
}
