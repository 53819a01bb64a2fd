// Stand-in for Minecraft's client.gui.widget.ButtonWidget (class_4185); not the real class.
package net.minecraft;

public class class_4185 implements class_364 {
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    private class_2561 message;

    public class_4185(class_2561 message) { this.message = message; }

    public class_2561 method_25369() { return message; }

    public void method_25355(class_2561 message) { this.message = message; }

    @Override public String toString() {
        return "[" + message.getString() + "]" + (field_22764 ? "" : " hidden") + (field_22763 ? "" : " inactive");
    }
}
