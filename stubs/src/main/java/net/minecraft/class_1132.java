// Stand-in for Minecraft's server.integrated.IntegratedServer (class_1132); not the real class.
package net.minecraft;

import java.io.File;
import net.minecraft.server.MinecraftServer;

/** The server that runs inside the game client. */
public class class_1132 extends MinecraftServer {
    /** The client's own player, who opens the world and so hosts it. */
    public static final String HOST = "Player";

    public class_1132(File runDirectory) { super(runDirectory); }
}
