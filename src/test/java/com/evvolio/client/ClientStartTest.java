package com.evvolio.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;

import org.junit.jupiter.api.Test;

class ClientStartTest {

    @Test
    void theClientStartsOnTheTitleScreenThenJoinsTheWorldInItsWindow() {
        String out = HostRun.play("/fractured trigger bsod", ":tick 1", ":hud");
        int title = out.indexOf("[screen] class_442");
        assertTrue(title > out.indexOf("[Fractured] Mod initialized."), out);
        assertTrue(out.indexOf("[screen] none") > title, out);
        assertTrue(out.indexOf("Player joined the game") > out.indexOf("[screen] none"), out);
        assertTrue(out.contains("[window] title \"Minecraft* 1.20.1\""), out);
        assertTrue(out.contains("[hud] text \"Your PC ran into a problem and needs to restart.\""), out);
    }
}
