// Stand-in for Minecraft's block.entity.SignText (class_8242); not the real class.
package net.minecraft;

import java.util.Arrays;
import java.util.stream.Collectors;

public class class_8242 {
    static final class_8242 EMPTY = new class_8242(new class_2561[0], new class_2561[0], class_1767.BLACK, false);

    private final class_2561[] messages;

    public class_8242(class_2561[] messages, class_2561[] filteredMessages, class_1767 color, boolean glowing) {
        this.messages = messages;
    }

    @Override public String toString() {
        return Arrays.stream(messages).map(class_2561::getString).collect(Collectors.joining(" | "));
    }

    /** A copy with one line replaced. */
    public class_8242 method_49857(int line, class_2561 message) {
        class_2561[] lines = Arrays.copyOf(messages, Math.max(messages.length, 4));
        for (int i = 0; i < lines.length; i++) if (lines[i] == null) lines[i] = class_2561.method_43473();
        lines[line] = message;
        return new class_8242(lines, lines, class_1767.BLACK, false);
    }
}
