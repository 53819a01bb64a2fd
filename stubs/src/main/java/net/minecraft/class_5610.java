// Stand-in for Minecraft's client.model.ModelPartData (class_5610); not the real class.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** A named part of a model and its children, before it is baked into a ModelPart. */
public class class_5610 {
    final Map<String, class_5610> children = new LinkedHashMap<>();

    public class_5610 addChild(String name) {
        class_5610 child = new class_5610();
        children.put(name, child);
        return child;
    }

    class_630 bake() {
        Map<String, class_630> parts = new LinkedHashMap<>();
        children.forEach((name, data) -> parts.put(name, data.bake()));
        return new class_630(parts);
    }
}
