// Stand-in for Minecraft's entity.player.PlayerEntity (class_1657); not the real class.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final String name;

    protected class_1657(class_1937 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override public class_2561 method_5477() { return class_2561.method_43470(name); }

    @Override public float method_18381(class_4050 pose) { return 1.62f; }

    /** A chat line, or the line above the hotbar when overlay is true. */
    public void method_7353(class_2561 message, boolean overlay) {
        net.minecraft.client.main.Main.show(this, overlay ? "[actionbar]" : "[chat]", message.getString());
    }
}
