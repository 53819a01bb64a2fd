// Stand-in for Minecraft's entity.mob.MobEntity (class_1308); not the real class.
package net.minecraft;

/** A mob: goals, a target and straight-line navigation, run on each server tick. */
public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    private final class_1408 navigation = new class_1408(this);
    private class_1309 target;
    private int ambientSoundChance;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        if (world != null && !world.field_9236) method_5959();
    }

    protected void method_5959() {}

    public static class_5132.class_5133 method_26828() {
        return new class_5132.class_5133()
            .method_26868(class_5134.field_23716, 20.0)
            .method_26868(class_5134.field_23718, 0.0)
            .method_26868(class_5134.field_23719, 0.7)
            .method_26868(class_5134.field_23724, 0.0)
            .method_26868(class_5134.field_23717, 16.0);
    }

    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 entityData, class_2487 entityNbt) {
        return entityData;
    }

    public class_1408 method_5942() { return navigation; }

    public class_1309 method_5968() { return target; }

    public void method_5980(class_1309 target) { this.target = target; }

    public boolean method_5972() { return false; }

    protected class_3414 method_5994() { return null; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_31481() || method_37908() == null || method_37908().field_9236) return;
        if (getRandom().nextInt(1000) < ambientSoundChance++) {
            ambientSoundChance = -80;
            method_5783(method_5994(), 1f, 1f);
        }
        field_6185.tick();
        field_6201.tick();
        navigation.tick();
    }
}
