// Stand-in for Minecraft's entity.player.PlayerEntity (class_1657); not the real class.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661();

    public class_1661 method_31548() { return inventory; }


    protected class_1657(class_1937 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override public class_2561 method_5477() { return class_2561.method_43470(name); }

    public com.mojang.authlib.GameProfile method_7334() { return new com.mojang.authlib.GameProfile(uuid, name); }

    public void setSleeping(boolean sleeping) { this.sleeping = sleeping; }

    public void method_7358(boolean skipSleepTimer, boolean updateSleepingPlayers) {
        if (sleeping && this instanceof class_3222 sp) net.minecraft.client.main.Main.show(sp, "[host]", "woke up");
        this.sleeping = false;
    }

    @Override public float method_18381(class_4050 pose) { return 1.62f; }

    /** A chat line, or the line above the hotbar when overlay is true. */
    public void method_7353(class_2561 message, boolean overlay) {
        net.minecraft.client.main.Main.show(this, overlay ? "[actionbar]" : "[chat]", message.getString());
    }

    /** Throws a stack on the ground at the player's feet: an item entity that cannot be picked up for 40 ticks. */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(method_37908(), method_23317(), method_33571().field_1351 - 0.3, method_23321(), stack);
        item.setPickupDelay(40);
        method_37908().method_8649(item);
        return item;
    }
}
