/*
 * Every 20 client ticks, once the options and the local player exist, lowers the Double option
 * from method_42473 to MAX_GAMMA and the Integer option from method_42503 to MAX_VIEW_DIST when
 * either is higher, and sends a chat line after a change at most once per 200 ticks.
 */
package com.evvolio.event;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_7172;

@Environment(EnvType.CLIENT)
public class SettingsHijackClient {

    /**
     * Starting at -200 lets the first clamp warn at once: at clientTick 20 the gap is 220, above
     * 200.
     */
    private static long lastWarnTick = -200L;
    private static long clientTick = 0;

    private static final double MAX_GAMMA = 0.5;
    private static final int MAX_VIEW_DIST = 10;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(SettingsHijackClient::onTick);
    }

    private static void onTick(class_310 client) {
        clientTick++;
        if (clientTick % 20 != 0) return;
        // Nothing is read or changed until both the options object and the player are present.
        if (client.field_1690 == null || client.field_1724 == null) return;

        boolean hijacked = false;

        class_7172<Double> gamma = client.field_1690.method_42473();
        if (gamma.method_41753() > MAX_GAMMA) { gamma.method_41748(MAX_GAMMA); hijacked = true; }

        class_7172<Integer> viewDistance = client.field_1690.method_42503();
        if (viewDistance.method_41753() > MAX_VIEW_DIST) {
            viewDistance.method_41748(MAX_VIEW_DIST);
            if (client.field_1769 != null) client.field_1769.method_3292();
            hijacked = true;
        }

        // A clamp at tick 240 warns and sets lastWarnTick to 240; another at 420 (gap 180) stays
        // silent, one at 460 (gap 220) warns again.
        if (hijacked && (clientTick - lastWarnTick) > 200) {
            lastWarnTick = clientTick;
            client.field_1724.method_7353(
                    class_2561.method_43470("Stop trying to see me.")
                            .method_27695(class_124.field_1079, class_124.field_1056), false);
        }
    }
}
