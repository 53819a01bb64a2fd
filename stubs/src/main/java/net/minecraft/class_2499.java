// Stand-in for Minecraft's nbt.NbtList (class_2499); not the real class.
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    @Override public class_2499 copy() {
        class_2499 copy = new class_2499();
        for (class_2520 e : this) copy.add(e.copy());
        return copy;
    }
}
