// Stand-in for Minecraft's entity.LightningEntity (class_1538); not the real class.
package net.minecraft;

/** A bolt that flashes one to three times over a few ticks, then leaves; a cosmetic one sets no fire (none is modelled). */
public class class_1538 extends class_1297 {
    private int ambientTick = 2;
    private int remainingActions;

    public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        super(type, world);
        this.remainingActions = getRandom().nextInt(3) + 1;
    }

    public void method_29498(boolean cosmetic) {}

    @Override
    public void method_5773() {
        super.method_5773();
        if (--ambientTick >= 0) return;
        if (remainingActions == 0) {
            method_31472();
        } else if (ambientTick < -getRandom().nextInt(10)) {
            remainingActions--;
            ambientTick = 1;
        }
    }
}
