// Stand-in for Minecraft's client.render.entity.model.BipedEntityModel (class_572); not the real class.
package net.minecraft;

/** Head, hat, body, arms and legs, read from the model's part tree. */
public class class_572<T extends class_1309> extends class_583<T> {
    public final class_630 head;
    public final class_630 field_3394;
    public final class_630 body;
    public final class_630 rightArm;
    public final class_630 leftArm;
    public final class_630 rightLeg;
    public final class_630 leftLeg;

    public class_572(class_630 root) {
        this.head = root.getChild("head");
        this.field_3394 = root.getChild("hat");
        this.body = root.getChild("body");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    public static class_5609 method_32011(class_5605 dilation, float pivotOffsetY) {
        class_5609 data = new class_5609();
        for (String part : new String[] {"head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"}) {
            data.getRoot().addChild(part);
        }
        return data;
    }
}
