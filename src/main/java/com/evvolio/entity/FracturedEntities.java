/*
 * Creates the entity types in the fractured namespace and stores each one in a public static
 * field; all of them are null until register() runs. Each type is built by FabricEntityTypeBuilder
 * from a constructor reference, a category, a hitbox and tracking settings, then registered as
 * fractured:<name> in field_41177. Most use category field_17715 with a 0.6 by 1.8 box. PURSUER
 * and VENOM use field_6302, and the three null types are 1.89 tall. Track ranges run from 32 to
 * 300 blocks, and the update rate is 1 for all but two types.
 */
package com.evvolio.entity;

import com.evvolio.FracturedMod;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public class FracturedEntities {

    /**
     * Read these only after register() has run. Until then each one is null, and code that spawns
     * or configures these types would see null.
     */
    public static class_1299<SteveEntity>     STEVE;
    public static class_1299<TheWatcherEntity> THE_WATCHER;
    public static class_1299<PursuerEntity>   PURSUER;
    public static class_1299<UnknownEntity>   UNKNOWN;
    public static class_1299<PrisonerEntity>  PRISONER;
    public static class_1299<SatanEntity>     SATAN;
    public static class_1299<ControlEntity>   CONTROL;
    public static class_1299<FarButCloseEntity> FAR_BUT_CLOSE;
    public static class_1299<KernelEntity>      KERNEL;
    public static class_1299<VenomEntity>       VENOM;
    public static class_1299<RevuxorEntity>     REVUXOR;
    public static class_1299<DerangedEntity> DERANGED;
    public static class_1299<NullEntity>        NULL;
    public static class_1299<NullFlyingEntity>  NULL_FLYING;
    public static class_1299<NullIsHereEntity>  NULL_IS_HERE;

    /**
     * Assigns all fifteen fields in one pass. It has to run before anything that uses them, and no
     * registration depends on another.
     */
    public static void register() {
        // Steve has the smallest tracking range here, 32 blocks, shared with PRISONER and SATAN.
        STEVE = class_2378.method_10230(class_7923.field_41177, new class_2960("fractured", "steve"),
                FabricEntityTypeBuilder.create(class_1311.field_17715, SteveEntity::new)
                        .dimensions(class_4048.method_18385(0.6f, 1.8f))
                        .trackRangeBlocks(32)
                        .trackedUpdateRate(1)
                        .build());

        // Update rate 2 here and for UNKNOWN; every other type uses 1.
        THE_WATCHER = class_2378.method_10230(class_7923.field_41177, new class_2960("fractured", "the_watcher"),
                FabricEntityTypeBuilder.create(class_1311.field_17715, TheWatcherEntity::new)
                        .dimensions(class_4048.method_18385(0.6f, 1.8f))
                        .trackRangeBlocks(64)
                        .trackedUpdateRate(2)
                        .build());

        // Uses field_6302 rather than field_17715, and has the largest tracking range in this
        // class at 300 blocks.
        PURSUER = class_2378.method_10230(class_7923.field_41177, new class_2960("fractured", "pursuer"),
                FabricEntityTypeBuilder.create(class_1311.field_6302, PursuerEntity::new)
                        .dimensions(class_4048.method_18385(0.6f, 1.8f))
                        .trackRangeBlocks(300)
                        .trackedUpdateRate(1)
                        .build());

        UNKNOWN = class_2378.method_10230(class_7923.field_41177, new class_2960("fractured", "unknown"),
                FabricEntityTypeBuilder.create(class_1311.field_17715, UnknownEntity::new)
                        .dimensions(class_4048.method_18385(0.6f, 1.8f))
                        .trackRangeBlocks(64)
                        .trackedUpdateRate(2)
                        .build());

        PRISONER = class_2378.method_10230(class_7923.field_41177, new class_2960("fractured", "prisoner"),
                FabricEntityTypeBuilder.create(class_1311.field_17715, PrisonerEntity::new)
                        .dimensions(class_4048.method_18385(0.6f, 1.8f))
                        .trackRangeBlocks(32)
                        .trackedUpdateRate(1)
                        .build());

        SATAN = class_2378.method_10230(class_7923.field_41177, new class_2960("fractured", "satan"),
                FabricEntityTypeBuilder.create(class_1311.field_17715, SatanEntity::new)
                        .dimensions(class_4048.method_18385(0.6f, 1.8f))
                        .trackRangeBlocks(32)
                        .trackedUpdateRate(1)
                        .build());

        CONTROL = class_2378.method_10230(class_7923.field_41177, new class_2960("fractured", "control"),
                FabricEntityTypeBuilder.create(class_1311.field_17715, ControlEntity::new)
                        .dimensions(class_4048.method_18385(0.6f, 1.8f))
                        .trackRangeBlocks(64)
                        .trackedUpdateRate(1)
                        .build());

        // Track range 150 is above the 128-block WATCH_RANGE that FarButCloseEntity uses to choose
        // a target.
        FAR_BUT_CLOSE = class_2378.method_10230(class_7923.field_41177, new class_2960("fractured", "far_but_close"),
                FabricEntityTypeBuilder.create(class_1311.field_17715, FarButCloseEntity::new)
                        .dimensions(class_4048.method_18385(0.6f, 1.8f))
                        .trackRangeBlocks(150)
                        .trackedUpdateRate(1)
                        .build());

        // Tracked to 128 blocks, matching the 128.0 follow range that
        // KernelEntity.createAttributes sets for field_23717.
        KERNEL = class_2378.method_10230(class_7923.field_41177, new class_2960("fractured", "kernel"),
                FabricEntityTypeBuilder.create(class_1311.field_17715, KernelEntity::new)
                        .dimensions(class_4048.method_18385(0.6f, 1.8f))
                        .trackRangeBlocks(128)
                        .trackedUpdateRate(1)
                        .build());

        // The second of two types in category field_6302, along with PURSUER.
        VENOM = class_2378.method_10230(class_7923.field_41177, new class_2960("fractured", "venom"),
                FabricEntityTypeBuilder.create(class_1311.field_6302, VenomEntity::new)
                        .dimensions(class_4048.method_18385(0.6f, 1.8f))
                        .trackRangeBlocks(48)
                        .trackedUpdateRate(1)
                        .build());

        REVUXOR = class_2378.method_10230(class_7923.field_41177, new class_2960("fractured", "revuxor"),
                FabricEntityTypeBuilder.create(class_1311.field_17715, RevuxorEntity::new)
                        .dimensions(class_4048.method_18385(0.6f, 1.8f))
                        .trackRangeBlocks(64)
                        .trackedUpdateRate(1)
                        .build());

        // Tracking range 48, the same as VENOM.
        DERANGED = class_2378.method_10230(class_7923.field_41177, new class_2960("fractured", "deranged"),
                FabricEntityTypeBuilder.create(class_1311.field_17715, DerangedEntity::new)
                        .dimensions(class_4048.method_18385(0.6f, 1.8f))
                        .trackRangeBlocks(48)
                        .trackedUpdateRate(1)
                        .build());

        // The null types are 1.89 tall instead of 1.8. The id here is the literal name null.
        NULL = class_2378.method_10230(class_7923.field_41177,
                new class_2960("fractured", "null"),
                FabricEntityTypeBuilder.create(class_1311.field_17715, NullEntity::new)
                        .dimensions(class_4048.method_18385(0.6f, 1.89f))
                        .trackRangeBlocks(64)
                        .trackedUpdateRate(1)
                        .build());

        // NULL_FLYING and NULL_IS_HERE both track to 128, double that of NULL.
        NULL_FLYING = class_2378.method_10230(class_7923.field_41177,
                new class_2960("fractured", "null_flying"),
                FabricEntityTypeBuilder.create(class_1311.field_17715, NullFlyingEntity::new)
                        .dimensions(class_4048.method_18385(0.6f, 1.89f))
                        .trackRangeBlocks(128)
                        .trackedUpdateRate(1)
                        .build());

        NULL_IS_HERE = class_2378.method_10230(class_7923.field_41177,
                new class_2960("fractured", "null_is_here"),
                FabricEntityTypeBuilder.create(class_1311.field_17715, NullIsHereEntity::new)
                        .dimensions(class_4048.method_18385(0.6f, 1.89f))
                        .trackRangeBlocks(128)
                        .trackedUpdateRate(1)
                        .build());

        // Logged once after every registration succeeds. An exception from any builder or registry
        // call ends register() before this line.
        FracturedMod.LOGGER.info("[Fractured] Entities registered.");
    }
}
