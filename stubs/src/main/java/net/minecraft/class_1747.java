// Stand-in for Minecraft's item.BlockItem (class_1747); not the real class.
package net.minecraft;

/** Used on a block, places its block on the face that was used, if that space is air. */
public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
    }

    public class_2248 getBlock() { return block; }

    @Override
    public class_1269 useOnBlock(class_3222 player, class_1799 stack, class_2338 pos) {
        class_2338 target = pos.method_10093(class_2350.UP);
        class_1937 world = player.method_37908();
        if (!world.method_8320(target).method_26215()) return class_1269.FAIL;
        world.method_8501(target, block.method_9564());
        stack.decrement(1);
        return class_1269.SUCCESS;
    }
}
