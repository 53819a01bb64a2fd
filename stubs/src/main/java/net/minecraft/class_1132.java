// Stand-in for Minecraft's server.integrated.IntegratedServer (class_1132); not the real class.
package net.minecraft;

import java.io.File;
import net.minecraft.server.MinecraftServer;

/** The server that runs inside the game client. */
public class class_1132 extends MinecraftServer {
    public class_1132(File runDirectory) { super(runDirectory); }
}
