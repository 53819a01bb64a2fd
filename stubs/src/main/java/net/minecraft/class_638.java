// Stand-in for Minecraft's client.world.ClientWorld (class_638); not the real class.
package net.minecraft;

import java.util.List;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> key) { super(key, true); }

    @Override public List<? extends class_1657> method_18456() { return List.of(); }
}
