// Stand-in for Minecraft's entity.data.TrackedDataHandlerRegistry (class_2943); not the real class.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

public final class class_2943 {
    private class_2943() {}

    public static final class_2941<Optional<UUID>> field_13313 = new class_2941<>() {};
}
