// Stand-in for Minecraft's entity.ItemEntity (class_1542); not the real class.
package net.minecraft;

/** A dropped stack: a player who touches it picks it up once its pickup delay is over; it despawns after 6000 ticks. */
public class class_1542 extends class_1297 {
    private class_1799 stack = new class_1799(class_1802.field_8162, 0);
    private int pickupDelay;
    private int age;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.ITEM, world);
        method_5814(x, y, z);
        this.stack = stack;
    }

    public void setPickupDelay(int ticks) { this.pickupDelay = ticks; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908() == null || method_37908().field_9236) return;
        if (pickupDelay > 0) pickupDelay--;
        if (++age >= 6000 || stack.method_7960()) {
            method_31472();
            return;
        }
        if (pickupDelay > 0) return;
        for (class_1657 player : method_37908().method_18456()) {
            class_238 reach = player.method_5829();
            reach = new class_238(reach.minX - 1, reach.minY - 0.5, reach.minZ - 1, reach.maxX + 1, reach.maxY + 0.5, reach.maxZ + 1);
            if (reach.intersects(method_5829()) && player.method_31548().method_7394(stack)) {
                method_31472();
                return;
            }
        }
    }

    @Override public String typeName() { return super.typeName() + " (" + stack + ")"; }
}
