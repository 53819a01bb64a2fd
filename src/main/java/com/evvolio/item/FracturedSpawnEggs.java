/*
 * Creates the mod's spawn egg items and lists them in the vanilla spawn egg creative tab.
 * register() calls egg() once per entity type. Each call builds a class_1826 with a base and a
 * spot colour, registers it under the "fractured" namespace and appends it to ALL. A tab listener
 * registered afterwards copies ALL into the tab.
 */
package com.evvolio.item;

import com.evvolio.FracturedMod;
import com.evvolio.entity.FracturedEntities;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class FracturedSpawnEggs {

    /**
     * Holds every egg built by egg(), in creation order, which is also the order the eggs appear
     * in the tab.
     */
    private static final List<class_1792> ALL = new ArrayList<>();

    /**
     * Only eight eggs are kept in fields. The far_but_close, venom, revuxor and deranged eggs
     * reach the registry and the tab only through ALL.
     */
    public static class_1826 STEVE_EGG;
    public static class_1826 WATCHER_EGG;
    public static class_1826 PURSUER_EGG;
    public static class_1826 UNKNOWN_EGG;
    public static class_1826 PRISONER_EGG;
    public static class_1826 SATAN_EGG;
    public static class_1826 CONTROL_EGG;
    public static class_1826 KERNEL_EGG;

    public static void register() {
        // Colours are 0xRRGGBB ints, base first and spots second; for example, 0x3A5F8A is red
        // 0x3A, green 0x5F, blue 0x8A.
        STEVE_EGG = egg("steve_spawn_egg", FracturedEntities.STEVE, 0x3A5F8A, 0xD4B483);
        WATCHER_EGG = egg("watcher_spawn_egg", FracturedEntities.THE_WATCHER, 0x000000, 0x333333);
        PURSUER_EGG = egg("pursuer_spawn_egg", FracturedEntities.PURSUER, 0x1A0000, 0xCC0000);
        UNKNOWN_EGG = egg("unknown_spawn_egg", FracturedEntities.UNKNOWN, 0x050505, 0x111111);
        PRISONER_EGG = egg("prisoner_spawn_egg", FracturedEntities.PRISONER, 0x2A1A00, 0x886644);
        SATAN_EGG = egg("satan_spawn_egg", FracturedEntities.SATAN, 0x330000, 0xFF0000);
        CONTROL_EGG = egg("control_spawn_egg", FracturedEntities.CONTROL, 0x002200, 0x00AA00);
        egg("far_but_close_spawn_egg", FracturedEntities.FAR_BUT_CLOSE, 0xDDEEFF, 0xFFFFFF);
        KERNEL_EGG = egg("kernel_spawn_egg", FracturedEntities.KERNEL, 0x940094, 0x000000);
        egg("venom_spawn_egg", FracturedEntities.VENOM, 0x0D001A, 0xD4F0FF);
        egg("revuxor_spawn_egg", FracturedEntities.REVUXOR, 0x003333, 0x00FFFF);
        egg("deranged_spawn_egg", FracturedEntities.DERANGED, 0x1A0000, 0xCC3300);

        // Builds the key of the existing minecraft:spawn_eggs group, so the listener extends that
        // tab instead of creating a new one.
        class_5321<class_1761> spawnEggsKey = class_5321.method_29179(
                class_7924.field_44688, new class_2960("minecraft", "spawn_eggs"));
        // The listener runs when the tab's entries are built and adds each item of ALL in list
        // order.
        ItemGroupEvents.modifyEntriesEvent(spawnEggsKey)
                .register((FabricItemGroupEntries entries) ->
                        ALL.forEach(entries::method_45421));

        FracturedMod.LOGGER.info("[Fractured] Spawn eggs registered.");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class_1826 egg(String id,
                                  class_1299<?> type,
                                  int primary, int secondary) {
        // The raw cast lets a class_1299<?> of unknown type parameter be passed to the
        // constructor; the unchecked warning is suppressed above.
        class_1826 item = new class_1826(
                (class_1299) type,
                primary, secondary,
                new class_1792.class_1793());
        // The registry id becomes fractured:<id>, for example fractured:steve_spawn_egg.
        class_2378.method_10230(class_7923.field_41178, new class_2960("fractured", id), item);
        ALL.add(item);
        return item;
    }
}
