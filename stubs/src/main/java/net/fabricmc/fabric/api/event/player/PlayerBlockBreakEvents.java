// Stand-in for Fabric API's PlayerBlockBreakEvents; not the real class.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public final class PlayerBlockBreakEvents {
    private PlayerBlockBreakEvents() {}

    public static final Event<Before> BEFORE = new Event<>(ls -> (w, p, pos, s, be) -> {
        for (Before l : ls) if (!l.beforeBlockBreak(w, p, pos, s, be)) return false;
        return true;
    });

    @FunctionalInterface
    public interface Before {
        boolean beforeBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity);
    }

    public static final Event<After> AFTER = new Event<>(ls -> (w, p, pos, s, be) -> {
        for (After l : ls) l.afterBlockBreak(w, p, pos, s, be);
    });

    @FunctionalInterface
    public interface After {
        void afterBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity);
    }
}
