package com.evvolio.mixin;

import net.minecraft.class_433;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * ────────────────────────────────────────────────────────────────────────────
 *  WE ARE ALWAYS WATCHING
 * ────────────────────────────────────────────────────────────────────────────
 *
 * GAME MENU SCREEN — shouldPause() override.
 * Makes the game menu never pause singleplayer, regardless of fractureLevel.
 */
@Mixin(class_437.class)
public class GameMenuScreenMixin {

	// ── game never pauses for singleplayer menu ──────────────────────────────
	// Overriding Screen.shouldPause()
	@Inject(method = "shouldPause()Z", at = @At("HEAD"), cancellable = true)
	private void fractured_noPause(CallbackInfoReturnable<Boolean> cir) {
		// Only suppress for the game menu screen
		if ((Object) this instanceof class_433) {
			cir.setReturnValue(false);
			cir.cancel();
		}
	}
}
