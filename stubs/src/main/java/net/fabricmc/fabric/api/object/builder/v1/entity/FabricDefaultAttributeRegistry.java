// Stand-in for Fabric API's FabricDefaultAttributeRegistry; not the real class.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;

/** The default attributes of each living entity type; a living entity of a type without them cannot be made. */
public final class FabricDefaultAttributeRegistry {
    private FabricDefaultAttributeRegistry() {}

    private static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();

    public static void register(class_1299<? extends class_1309> type, class_5132.class_5133 builder) {
        DEFAULTS.put(type, builder.build());
    }

    public static class_5132 get(class_1299<?> type) { return DEFAULTS.get(type); }
}
