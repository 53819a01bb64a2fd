// Stand-in for Minecraft's entity.ai.goal.SwimGoal (class_1347); not the real class.
package net.minecraft;

/** Keeps a mob afloat; the stand-in world has no water, so it has nothing to do. */
public class class_1347 extends class_1352 {
    public class_1347(class_1308 mob) {}

    @Override public void tick() {}
}
