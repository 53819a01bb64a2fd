// Stand-in for Minecraft's entity.passive.CowEntity (class_1430); not the real class.
package net.minecraft;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

/** A vanilla animal; it stands where it is. */
public class class_1430 extends class_1429 {
    static {
        // The cow's vanilla attributes (Minecraft keeps them in its own default attribute registry)
        FabricDefaultAttributeRegistry.register(class_1299.COW,
            class_1308.method_26828().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.2));
    }

    public class_1430(class_1299<? extends class_1430> type, class_1937 world) {
        super(type, world);
    }
}
