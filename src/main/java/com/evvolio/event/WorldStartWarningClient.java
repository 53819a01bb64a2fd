/*
 * Client-side registration hook whose register method does nothing.
 */
package com.evvolio.event;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class WorldStartWarningClient {
    public static void register() {
    }
}
