// Stand-in for Minecraft's client.font.TextRenderer (class_327); not the real class.
package net.minecraft;

/** Widths as Minecraft's default font has them on average: 6 pixels a character, lines 9 high. */
public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) { return text == null ? 0 : text.length() * 6; }
}
