// Stand-in for Minecraft's text.MutableText (class_5250); not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String content;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String content) { this.content = content; }

    public class_5250 method_27692(class_124 f) { return this; }

    public class_5250 method_27695(class_124... fs) { return this; }

    public class_5250 method_10852(class_2561 sibling) { siblings.add(sibling); return this; }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(content);
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    @Override public String toString() { return getString(); }
}
