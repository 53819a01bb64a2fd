package com.evvolio.mixin;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * ────────────────────────────────────────────────────────────────────────────
 *  HELLO, CRITTER — Title Screen Corruption
 * ────────────────────────────────────────────────────────────────────────────
 *
 * TITLE SCREEN — relabelled singleplayer button, hidden multiplayer button,
 * faint dark overlay.
 */
@Mixin(class_442.class)
public class TitleScreenMixin {

	// ── rename/hide the buttons ─────────────────────────────────────────────
	@Inject(method = "init", at = @At("TAIL"))
	private void fractured_init(CallbackInfo ci) {
		class_442 self = (class_442)(Object)this;
		for (class_364 el : self.method_25396()) {
			if (el instanceof class_4185) {
				class_4185 btn = (class_4185) el;
				String lbl = btn.method_25369().getString();
				if (lbl.equals("Singleplayer")) {
					btn.method_25355(class_2561.method_43470("\u00a74\u00a7l\u26a0 Enter the Fracture..."));
				} else if (lbl.equals("Multiplayer")) {
					btn.field_22763 = false;
					btn.field_22764 = false; // hide multiplayer
				}
			}
		}
	}

	// ── faint dark tint over title screen ─────────────────────────────────
	@Inject(method = "render", at = @At("TAIL"))
	private void fractured_render(class_332 ctx, int mx, int my, float delta, CallbackInfo ci) {
		class_442 self = (class_442)(Object)this;
		// Translucent black overlay (ARGB 0x55 alpha)
		ctx.method_25294(0, 0, self.field_22789, self.field_22790, 0x55000000);
	}
}
