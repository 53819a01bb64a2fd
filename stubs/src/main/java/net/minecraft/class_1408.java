// Stand-in for Minecraft's entity.ai.pathing.EntityNavigation (class_1408); not the real class.
package net.minecraft;

/** Moves the mob in a straight line toward an entity or a spot, at its movement speed times the given speed. */
public class class_1408 {
    private final class_1308 mob;
    private class_1297 targetEntity;
    private class_243 targetPos;
    private double speed;

    public class_1408(class_1308 mob) { this.mob = mob; }

    public boolean method_6335(class_1297 entity, double speed) {
        this.targetEntity = entity;
        this.targetPos = null;
        this.speed = speed;
        return true;
    }

    public boolean startMovingTo(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.targetPos = new class_243(x, y, z);
        this.speed = speed;
        return true;
    }

    public boolean isIdle() { return targetEntity == null && targetPos == null; }

    public void stop() {
        targetEntity = null;
        targetPos = null;
    }

    public void tick() {
        if (targetEntity != null && targetEntity.method_31481()) stop();
        class_243 goal = targetEntity != null ? targetEntity.method_19538() : targetPos;
        if (goal == null) return;
        class_243 to = goal.method_1020(mob.method_19538());
        double dist = to.method_1033();
        double step = mob.method_5996(class_5134.field_23719).getValue() * speed;
        if (dist <= 1.0 || step <= 0) {
            if (targetPos != null && dist <= 1.0) stop();
            return;
        }
        class_243 move = to.method_1029().method_1021(Math.min(step, dist - 0.9));
        mob.lookAt(goal.method_1031(0, mob.method_18381(mob.method_18376()), 0));
        mob.move(move.field_1352, move.field_1351, move.field_1350);
    }
}
