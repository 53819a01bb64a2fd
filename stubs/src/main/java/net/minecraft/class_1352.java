// Stand-in for Minecraft's entity.ai.goal.Goal (class_1352); not the real class.
package net.minecraft;

/** A piece of mob behaviour that the goal selector runs each tick. */
public abstract class class_1352 {
    public abstract void tick();
}
