// Stand-in for Minecraft's registry.Registries (class_7923); not the real class.
package net.minecraft;

public final class class_7923 {
    private class_7923() {}

    public static final class_2378<class_3414> field_41172 = new class_2378<>();
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();
    public static final class_2378<class_1792> field_41178 = new class_2378<>();

    static {
        class_2378.method_10230(field_41177, new class_2960("minecraft", "player"), class_1299.PLAYER);
        class_2378.method_10230(field_41177, new class_2960("minecraft", "lightning_bolt"), class_1299.field_6112);
        class_2378.method_10230(field_41177, new class_2960("minecraft", "item"), class_1299.ITEM);
        for (String id : new String[] {"ambient.cave", "block.sculk_sensor.clicking", "entity.warden.sonic_boom", "entity.warden.heartbeat",
                "entity.warden.tendril_clicks", "entity.warden.hurt", "entity.warden.death", "entity.warden.step",
                "entity.elder_guardian.curse", "entity.enderman.stare", "entity.enderman.teleport",
                "ambient.basalt_deltas.loop", "ambient.soul_sand_valley.loop", "block.stone.break", "block.stone.step"}) {
            class_2960 key = new class_2960("minecraft", id);
            class_2378.method_10230(field_41172, key, class_3414.method_47908(key));
        }
    }

    static {
        for (String id : new String[] {"block.note_block.bass", "block.note_block.basedrum", "block.note_block.hat",
                "block.note_block.snare", "block.note_block.pling"}) {
            class_2960 key = new class_2960("minecraft", id);
            class_2378.method_10230(field_41172, key, class_3414.method_47908(key));
        }
    }
}
