package com.evvolio.mixin;

import java.util.Random;

import net.minecraft.class_500;
import net.minecraft.class_641;
import net.minecraft.class_642;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * ────────────────────────────────────────────────────────────────────────────
 *  JOIN A WEB SERVER?
 * ────────────────────────────────────────────────────────────────────────────
 *
 * MULTIPLAYER SCREEN — injects a fake server into the server list.
 */
@Mixin(class_500.class)
public class MultiplayerScreenMixin {

	@Shadow
	private class_641 field_3040; // (may be null at init)

	private static final Random RANDOM = new Random();

	// ── inject a fake server entry ───────────────────────────────────────────
	@Inject(method = "init", at = @At("TAIL"))
	private void fractured_injectFakeServer(CallbackInfo ci) {
		if (field_3040 == null) return;
		// init runs again on a resize or back from a sub-screen: the list keeps the one fake entry it has
		for (int i = 0; i < field_3040.method_2984(); i++) if ("0.0.0.0:1".equals(field_3040.method_2982(i).field_3761)) return;

		try {
			String name = pick(FAKE_NAMES);
			String motd = pick(FAKE_MOTDS);
			class_642 fakeServer =
				new class_642(
					name,
					"0.0.0.0:1",
					false // is not local
				);

			// Add to the server list
			field_3040.method_2988(fakeServer, false);
		} catch (Exception ignored) {} // Safe fallback if API differs
	}

	private static final String[] FAKE_NAMES = {
		"you shouldn\u2019t be reading this",
		"h\u0337e\u0338 \u0335i\u0336s\u0337 \u0338w\u0335a\u0336t\u0337c\u0338h\u0335i\u0336n\u0337g\u0338",
		"this server does not exist",
		"why are you looking at this",
		"null",
		"you\u2019re already connected",
		"d\u0336o\u0337n\u0338\u0335t\u0336 \u0337c\u0338o\u0335n\u0336n\u0337e\u0338c\u0335t\u0336",
	};

	private static final String[] FAKE_MOTDS = {
		"\u00a74\u00a7l I can see your screen right now",
		"\u00a78...",
		"\u00a74 you found me",
		"\u00a77 you shouldn\u2019t click this",
		"\u00a74\u00a7l DO NOT JOIN",
		"\u00a78 still here",
	};

	private static String pick(String[] arr) {
		return arr[RANDOM.nextInt(arr.length)];
	}
}
