package com.evvolio.event;

import com.evvolio.sound.FracturedSounds;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1102;
import net.minecraft.class_1113;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_442;

/**
 * MainMenuMusicClient
 *
 * Plays an infinite loop of the mod's menu music while the title screen
 * is open, restarting it whenever it is no longer playing.
 *
 * The music stops as soon as any other screen (or none) is shown.
 */
@Environment(EnvType.CLIENT)
public class MainMenuMusicClient {

    private static MenuMusicInstance currentInstance = null;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(MainMenuMusicClient::onTick);
    }

    private static void onTick(class_310 client) {
        boolean onMenu = client.field_1755 instanceof class_442;

        if (onMenu) {
            // Start looping if not already playing
            if (currentInstance == null || !client.method_1483().method_4877(currentInstance)) {
                currentInstance = new MenuMusicInstance();
                client.method_1483().method_4873(currentInstance);
            }
        } else {
            // Stop immediately when leaving the menu
            if (currentInstance != null) {
                client.method_1483().method_4870(currentInstance);
                currentInstance = null;
            }
        }
    }

    /** Looping sound instance for the main menu music. */
    private static class MenuMusicInstance extends class_1102 {

        MenuMusicInstance() {
            super(FracturedSounds.MENU_MUSIC.method_14833(),class_3419.field_15250,class_1113.method_43221());
            this.field_5446      = true;   // loop forever
            this.field_5451      = 0;      // no gap between loops
            this.field_5442      = 0.75f;
            this.field_5441      = 1.0f;
            this.field_5440      = class_1113.class_1114.field_5478; // non-positional
            this.field_5439 = 0.0; this.field_5450 = 0.0; this.field_5449 = 0.0;
        }
    }
}
