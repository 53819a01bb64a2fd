// Stand-in for Minecraft's server.BannedPlayerEntry (class_3336); not the real class.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.Date;

public class class_3336 {
    private final GameProfile profile;
    private final String source;
    private final String reason;

    public class_3336(GameProfile profile, Date created, String source, Date expiry, String reason) {
        this.profile = profile;
        this.source = source;
        this.reason = reason;
    }

    public GameProfile profile() { return profile; }

    public String reason() { return reason; }

    public String source() { return source; }
}
