// Stand-in for Minecraft's entity.ai.goal.ActiveTargetGoal (class_1400); not the real class.
package net.minecraft;

/** Picks the nearest entity of a kind within the mob's follow range as its target. */
public class class_1400<T extends class_1309> extends class_1352 {
    private final class_1308 mob;
    private final Class<T> targetType;

    public class_1400(class_1308 mob, Class<T> targetType, boolean checkVisibility) {
        this.mob = mob;
        this.targetType = targetType;
    }

    @Override public void tick() {
        class_1309 current = mob.method_5968();
        if (current != null && current.method_5805()) return;
        double range = mob.method_5996(class_5134.field_23717).getValue();
        T nearest = null;
        double best = range * range;
        for (T e : mob.method_37908().method_8390(targetType, mob.method_5829().method_1014(range), e -> e != mob)) {
            double d = e.method_19538().method_1020(mob.method_19538()).method_1027();
            if (d < best) {
                best = d;
                nearest = e;
            }
        }
        mob.method_5980(nearest);
    }
}
