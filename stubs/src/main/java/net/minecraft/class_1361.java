// Stand-in for Minecraft's entity.ai.goal.LookAtEntityGoal (class_1361); not the real class.
package net.minecraft;

/** Turns the mob's head and body to the nearest entity of a kind within range. */
public class class_1361 extends class_1352 {
    private final class_1308 mob;
    private final Class<? extends class_1309> targetType;
    private final float range;

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
        this.mob = mob;
        this.targetType = targetType;
        this.range = range;
    }

    @Override public void tick() {
        class_1309 nearest = null;
        double best = range * range;
        for (class_1309 e : mob.method_37908().method_8390(targetType, mob.method_5829().method_1014(range), e -> e != mob)) {
            double d = e.method_19538().method_1020(mob.method_19538()).method_1027();
            if (d < best) {
                best = d;
                nearest = e;
            }
        }
        if (nearest != null) mob.lookAt(nearest.method_33571());
    }
}
