// Stand-in for Minecraft's block.entity.SignText (class_8242); not the real class.
package net.minecraft;

import java.util.Arrays;
import java.util.stream.Collectors;

public class class_8242 {
    static final class_8242 EMPTY = new class_8242(new class_2561[0], new class_2561[0], class_1767.field_7963, false);

    private final class_2561[] messages;

    public class_8242(class_2561[] messages, class_2561[] filteredMessages, class_1767 color, boolean glowing) {
        this.messages = messages;
    }

    public class_2561[] messages() { return messages; }

    @Override public String toString() {
        return Arrays.stream(messages).map(class_2561::getString).collect(Collectors.joining(" | "));
    }
}
