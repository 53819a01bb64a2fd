package com.evvolio.sound;

import com.evvolio.FracturedMod;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public class FracturedSounds {

    public static class_3414 AMBIENT_NIGHT_DRONE;
    public static class_3414 HEARTBEAT;
    public static class_3414 JUMPSCARE_STING;
    public static class_3414 WATCHER_VANISH;
    public static class_3414 UNKNOWN_VANISH;
    public static class_3414 PURSUER_SOUND;
    public static class_3414 STEVE_THEME;
    public static class_3414 SATAN_THEME;
    public static class_3414 THE_BURNED_SOUND;
    public static class_3414 MENU_MUSIC;
    public static class_3414 WORLD_START_SOUND;
    public static class_3414 FAR_BUT_CLOSE_SOUND;
    public static class_3414 NOBODY_CAME_SOUND;
    public static class_3414 VENOM_SCREAM;
    public static class_3414 DERANGED_BUZZ;
    public static class_3414 REVUXOR_THEME;
    public static class_3414 AMBIENT_FRACTURE;
    public static class_3414 MINES_AMBIENT;

    public static class_3414 NULL_GLITCH_ROAR;
    public static class_3414 NULL_CHASE;
    public static class_3414 NULL_JUMPSCARE_LOUD;
    public static class_3414 NULL_FLEE;
    public static class_3414 NULL_IS_HERE_LOOP;
    public static class_3414 NULL_JUMPSCARE_2;
    public static class_3414 NULL_SOUND_2;

    private static class_3414 getVanilla(String id) {
        return class_7923.field_41172.method_10223(new class_2960(id));
    }

    private static class_3414 registerCustom(String path) {
        class_2960 id = new class_2960("fractured", path);
        class_3414 event = class_3414.method_47908(id);
        class_2378.method_10230(class_7923.field_41172, id, event);
        return event;
    }

    public static void register() {
        AMBIENT_NIGHT_DRONE = getVanilla("minecraft:ambient.cave");
        HEARTBEAT = getVanilla("minecraft:block.sculk_sensor.clicking");
        JUMPSCARE_STING = getVanilla("minecraft:entity.warden.sonic_boom");

        WATCHER_VANISH  = registerCustom("entity.watcher.vanish");
        UNKNOWN_VANISH  = registerCustom("entity.unknown.vanish");
        PURSUER_SOUND   = registerCustom("entity.pursuer.sound");
        STEVE_THEME         = registerCustom("entity.steve.theme");
        SATAN_THEME         = registerCustom("entity.satan.theme");
        THE_BURNED_SOUND    = registerCustom("entity.the_burned.sound");
        MENU_MUSIC          = registerCustom("music.menu");
        WORLD_START_SOUND   = registerCustom("music.world_start");
        FAR_BUT_CLOSE_SOUND = registerCustom("entity.far_but_close.sound");
        NOBODY_CAME_SOUND   = registerCustom("jumpscare.nobody_came");
        VENOM_SCREAM        = registerCustom("entity.venom.scream");
        DERANGED_BUZZ       = registerCustom("entity.deranged.buzz");
        REVUXOR_THEME      = registerCustom("entity.revuxor.theme");
        AMBIENT_FRACTURE   = registerCustom("ambient.fracture");
        MINES_AMBIENT      = registerCustom("mines.ambient");

        NULL_GLITCH_ROAR      = registerCustom("entity.null.glitch_roar");
        NULL_CHASE            = registerCustom("null.chase");
        NULL_JUMPSCARE_LOUD   = registerCustom("null.jumpscare_loud");
        NULL_FLEE             = registerCustom("null.flee");
        NULL_IS_HERE_LOOP     = registerCustom("null.is_here_loop");
        NULL_JUMPSCARE_2      = registerCustom("null.jumpscare_2");
        NULL_SOUND_2          = registerCustom("null.sound_2");

        FracturedMod.LOGGER.info("[Fractured] Sounds registered.");
    }
}
