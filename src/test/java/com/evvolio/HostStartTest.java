package com.evvolio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class HostStartTest {

    @Test
    void startsTheModFromFabricModJson() {
        String out = HostRun.play(":quit");

        assertTrue(out.contains("[Fractured] Sounds registered."), out);
        assertTrue(out.contains("[Fractured] FractureSystem registered."), out);
        assertTrue(out.contains("[Fractured] Player joined — session"), out);
        assertTrue(out.contains("[host] server stopped"), out);

        long custom = class_7923.field_41172.ids().stream().filter(id -> id.method_12836().equals("fractured")).count();
        assertEquals(22, custom);
        assertTrue(class_7923.field_41172.ids().contains(new class_2960("fractured", "null.is_here_loop")));
    }
}
