// Stand-in for Minecraft's client.render.entity.LivingEntityRenderer (class_922); not the real class.
package net.minecraft;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> {
    protected M model;

    protected class_922(class_5617.class_5618 ctx, M model, float shadowRadius) {
        super(ctx);
        this.model = model;
    }

    public M method_4038() { return model; }

    /** Draws the entity; the stand-in draws nothing. */
    public void method_4072(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {}
}
