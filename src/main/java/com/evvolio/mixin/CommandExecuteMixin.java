/*
 * Hooks the start of command execution so CommandWatcherHandler can block commands run by players
 * before they are parsed into actions.
 */
package com.evvolio.mixin;

import com.evvolio.event.CommandWatcherHandler;
import com.mojang.brigadier.ParseResults;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2170.class)
public class CommandExecuteMixin {

    @Inject(
            method = "execute(Lcom/mojang/brigadier/ParseResults;Ljava/lang/String;)I",
            at = @At("HEAD"),
            cancellable = true
    )
    private void fractured_interceptCommand(ParseResults<class_2168> parseResults, String command, CallbackInfoReturnable<Integer> cir) {
        class_2168 source = parseResults.getContext().getSource();
        // If the source's entity is absent or not a class_3222, the command runs unchanged.
        if (!(source.method_9228() instanceof class_3222 player)) return;

        // The handler receives the raw command text exactly as typed.
        boolean allowed = CommandWatcherHandler.onCommandUsed(player, command);
        if (!allowed) {
            // Setting 0 makes execute report no result, and cancel skips the original body, so the
            // command never runs.
            cir.setReturnValue(0);
            cir.cancel();
        }
    }
}
