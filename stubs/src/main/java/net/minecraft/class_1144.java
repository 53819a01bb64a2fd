// Stand-in for Minecraft's client.sound.SoundManager (class_1144); not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Plays sound instances: a one-shot sound plays out within the tick, a repeating one until it is stopped. */
public class class_1144 {
    private final List<class_1113> playing = new ArrayList<>();

    public void method_4873(class_1113 sound) {
        if (sound == null) return;
        System.out.println("[sound] " + sound.getId());
        playing.add(sound);
    }

    public void method_4870(class_1113 sound) {
        if (playing.remove(sound)) System.out.println("[sound] stop " + sound.getId());
    }

    public boolean method_4877(class_1113 sound) { return playing.contains(sound); }

    /** Once a tick: one-shot sounds are over. */
    public void tick() { playing.removeIf(s -> !s.isRepeatable()); }
}
