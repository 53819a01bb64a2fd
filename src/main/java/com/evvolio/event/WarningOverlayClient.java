/*
 * A client-only class whose register method has an empty body, so calling it installs nothing.
 */
package com.evvolio.event;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class WarningOverlayClient {

    public static void register() {
    }
}
