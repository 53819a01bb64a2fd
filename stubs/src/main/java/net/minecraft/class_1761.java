// Stand-in for Minecraft's item.ItemGroup (class_1761); not the real class.
package net.minecraft;

public class class_1761 {
    public interface class_7704 {
        void method_45421(class_1935 item);
    }
}
