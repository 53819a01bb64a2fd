package com.evvolio.mixin;

import com.evvolio.event.FractureVisualClient;

import java.util.List;

import net.minecraft.class_340;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * ────────────────────────────────────────────────────────────────────────────
 *  F3 DEBUG SCREEN CORRUPTION
 * ────────────────────────────────────────────────────────────────────────────
 *
 * DebugHud.getLeftText()  — biome line replaced with paranoid message
 * DebugHud.getRightText() — "Targeted Entity" line replaced with your own username
 *
 * REAL NAME: Fracture says your actual system username, not your Minecraft name.
 */
@Mixin(class_340.class)
public class DebugHudMixin {

    // Cache real system name once
    private static final String REAL_NAME = System.getProperty("user.name", "unknown");

    @Inject(method = "getLeftText", at = @At("RETURN"), cancellable = true)
    private void fractured_scrambleLeft(CallbackInfoReturnable<List<String>> cir) {
        if (FractureVisualClient.clientFractureLevel < 25.0f) return;

        List<String> lines = cir.getReturnValue();
        if (lines == null) return;
        for (int i = 0; i < lines.size(); i++) {
            String ln = lines.get(i);
            if (ln == null) continue;
            if (ln.contains("Biome:") || ln.startsWith("biome:")) {
                lines.set(i, "Biome: the walls have eyes");
                break;
            }
        }
        cir.setReturnValue(lines);
    }

    @Inject(method = "getRightText", at = @At("RETURN"), cancellable = true)
    private void fractured_scrambleRight(CallbackInfoReturnable<List<String>> cir) {
        if (FractureVisualClient.clientFractureLevel < 25.0f) return;

        List<String> lines = cir.getReturnValue();
        if (lines == null || lines.isEmpty()) return;

        boolean injected = false;
        for (int i = 0; i < lines.size(); i++) {
            String ln = lines.get(i);
            if (ln == null) continue;
            if (ln.startsWith("Targeted") || ln.startsWith("Looking at")) {
                // Replace the entity line with your real system username
                lines.set(i, "Target: " + REAL_NAME);
                // Blank out the two lines that follow
                if (i + 1 < lines.size()) lines.set(i + 1, "");
                if (i + 2 < lines.size()) lines.set(i + 2, "");
                injected = true;
                break;
            }
        }
        if (!injected) {
            lines.add("");
            lines.add("Target: " + REAL_NAME);
        }
        cir.setReturnValue(lines);
    }
}
