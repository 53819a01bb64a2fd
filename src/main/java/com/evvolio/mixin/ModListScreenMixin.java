package com.evvolio.mixin;

import java.util.Random;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * ────────────────────────────────────────────────────────────────────────────
 *  ORGANIZED
 * ────────────────────────────────────────────────────────────────────────────
 *
 * MOD LIST SCREEN — draws a fake mod entry that claims it can't be disabled
 * in the bottom-left corner of mod list screens.
 */
@Mixin(class_437.class)
public class ModListScreenMixin {

	private static final Random RANDOM = new Random();

	// ── inject a fake mod entry at the bottom of the mod list ───────────────
	// We target the render method of any screen whose class name looks like a
	// mod list (Mod Menu, Catalogue, etc.)
	@Inject(method = "render", at = @At("TAIL"))
	private void fractured_renderFakeModEntry(class_332 ctx, int mouseX, int mouseY,
											   float delta, CallbackInfo ci) {
		class_437 self = (class_437)(Object)this;
		String className = self.getClass().getName();
		if (!className.contains("ModsScreen") && !className.contains("ModListScreen")
				&& !className.contains("ModMenu") && !className.contains("CatalogueScreen")) return;

		class_310 client = class_310.method_1551();
		int w = self.field_22789;
		int h = self.field_22790;

		// Draw a fake mod entry at the bottom of the list panel
		String name     = "fractured-observer";
		String version  = "v1.0.0  \u2022  monitoring active";
		String status   = "installed automatically";
		String warning  = "cannot be disabled";

		int panelX = 4;
		int panelY = h - 58;
		int panelW = 200;
		int panelH = 54;

		// Translucent dark background
		ctx.method_25294(panelX, panelY, panelX + panelW, panelY + panelH, 0xCC111111);
		ctx.method_25294(panelX, panelY, panelX + panelW, panelY + 1, 0xFF880000); // top border red-ish

		// Name
		ctx.method_51439(client.field_1772, class_2561.method_43470(name),
			panelX + 6, panelY + 6, 0xFFFF4444, false);

		// Version
		ctx.method_51439(client.field_1772, class_2561.method_43470(version),
			panelX + 6, panelY + 18, 0xFF888888, false);

		// Status
		ctx.method_51439(client.field_1772, class_2561.method_43470(status),
			panelX + 6, panelY + 29, 0xFF555555, false);
		ctx.method_51439(client.field_1772, class_2561.method_43470(warning),
			panelX + 6, panelY + 40, 0xFF441111, false);
	}
}
