// Stand-in for Minecraft's client.render.RenderLayer (class_1921); not the real class.
package net.minecraft;

public record class_1921(String name, class_2960 texture) {
    public static class_1921 method_23026(class_2960 texture) { return new class_1921("eyes", texture); }
}
