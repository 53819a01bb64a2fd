// Stand-in for Minecraft's util.Formatting (class_124); not the real class.
package net.minecraft;

public enum class_124 {
    field_1074('0'), field_1062('3'), field_1079('4'), field_1064('5'), field_1080('7'), field_1063('8'),
    field_1061('c'), field_1054('e'), field_1068('f'),
    field_1051('k'), field_1067('l'), field_1056('o');

    private final char code;

    class_124(char code) { this.code = code; }

    @Override public String toString() { return "\u00a7" + code; }
}
