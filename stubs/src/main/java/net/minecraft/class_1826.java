// Stand-in for Minecraft's item.SpawnEggItem (class_1826); not the real class.
package net.minecraft;

/** Used on a block, makes its entity on top of that block, as an egg spawn. */
public class class_1826 extends class_1792 {
    private final class_1299<? extends class_1308> type;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
    }

    @Override
    public class_1269 useOnBlock(class_3222 player, class_1799 stack, class_2338 pos) {
        class_3218 world = (class_3218) player.method_37908();
        class_1308 mob = type.method_5883(world);
        if (mob == null) return class_1269.FAIL;
        mob.method_5808(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5, player.method_36454() + 180f, 0f);
        mob.method_5943(world, new class_1266(), class_3730.field_16465, null, null);
        world.method_8649(mob);
        stack.decrement(1);
        return class_1269.SUCCESS;
    }
}
