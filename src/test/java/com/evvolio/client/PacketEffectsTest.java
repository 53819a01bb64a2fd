package com.evvolio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;
import com.evvolio.event.FractureSystem;
import com.evvolio.network.FracturedPackets;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** The client's packet receivers, reached as a player meets them: trigger commands, and packets a server sends. */
class PacketEffectsTest {

    /** Packets sent to Player as it joins, as server code would send them. */
    private static final Map<class_2960, Consumer<class_2540>> ON_JOIN = new LinkedHashMap<>();
    private static class_3222 player;

    static {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> ON_JOIN.forEach((id, writer) -> {
            player = handler.field_14140;
            class_2540 buf = PacketByteBufs.create();
            writer.accept(buf);
            ServerPlayNetworking.send(handler.field_14140, id, buf);
        }));
    }

    private static String afterEach(String trigger) {
        return String.join("\n", "/fractured trigger " + trigger, ":tick 1", ":hud", ":tick 100");
    }

    @Test
    void fractureVisualsFollowTheSyncedLevel() throws java.io.IOException {
        HostRun.freshRunDirectory();
        FractureSystem.spike(HostRun.PLAYER, 100f);
        assertTrue(HostRun.play(":tick 80", ":hud").contains("[hud] rect 0,0..427,240 #1E000000"), "the full haze at 100");
        HostRun.freshRunDirectory();
        FractureSystem.spike(HostRun.PLAYER, -FractureSystem.get(HostRun.PLAYER));
        assertFalse(HostRun.play(":tick 80", ":hud").contains("#1E000000"), "no haze below 75");
    }

    @Test
    void triggerCommandsReachTheClient() {
        String out = HostRun.play(afterEach("title"), afterEach("volume"), afterEach("nightmare"), afterEach("screentear"),
            afterEach("sky_crack"), afterEach("void_figure"), afterEach("cave_sound"), afterEach("trojan"),
            afterEach("minimize"), afterEach("bsod"));
        assertTrue(out.matches("(?s).*\\[window\\] title \"(?!Minecraft\\* 1\\.20\\.1).*"), out);
        assertTrue(out.contains("[effect] option soundCategory_master"), out);
        assertTrue(out.contains("[hud] text \"IT SEES YOU\""), out);
        assertTrue(out.contains("[hud] rect 320,108..323,120 #FF050505"), out);
        assertTrue(out.contains("[Fractured] Window minimized"), out);
        assertTrue(new File("run/home/Desktop/INFECTION_REPORT.txt").isFile());
    }

    @Test
    void serverPacketsReachTheirClientParts() {
        for (class_2960 id : new class_2960[] {FracturedPackets.JUMPSCARE, FracturedPackets.NULL_POPUP,
                FracturedPackets.PURSUER_KILL_SOUND, FracturedPackets.SATAN_MUSIC_ON, FracturedPackets.STATIC_FLASH,
                FracturedPackets.PARANOIA_TILT, FracturedPackets.PHANTOM_STEPS, FracturedPackets.IMPOSTOR_CHOSEN,
                FracturedPackets.IMPOSTOR_HUNTED, FracturedPackets.MINES_ENTER, FracturedPackets.NULL_FREEZE,
                FracturedPackets.NULL_SCREAM, FracturedPackets.NULL_IS_HERE_START, FracturedPackets.WINDOW_SHIFT,
                FracturedPackets.HARDWARE_CHECK, FracturedPackets.WRITE_ERROR_LOG, FracturedPackets.SKY_CRACK,
                FracturedPackets.ITEM_NAME_GLITCH, FracturedPackets.CAVE_SOUND_EAR, FracturedPackets.KERNEL_WARNING}) {
            ON_JOIN.put(id, buf -> {});
        }
        ON_JOIN.put(FracturedPackets.PICTURE_JUMPSCARE, buf -> buf.writeByte(2));
        ON_JOIN.put(FracturedPackets.PURSUER_DISTANCE, buf -> buf.writeFloat(12f));
        ON_JOIN.put(FracturedPackets.ITEM_GASLIGHT, buf -> buf.writeInt(0).method_10814("Cursed Stick"));
        ON_JOIN.put(FracturedPackets.DROP_MP4, buf -> buf.writeInt(0));
        ON_JOIN.put(FracturedPackets.NULL_IS_HERE_TEXT, buf -> buf.method_10814("null is here"));
        ON_JOIN.put(FracturedPackets.WINDOW_TITLE, buf -> buf.method_10814("I see you"));
        File video = new File("run/home/Desktop/\u209b\u2091.mp4");
        video.delete();
        String out = HostRun.play(":tick 2", ":hud");
        ON_JOIN.clear();
        String[] effects = {
            "[sound] minecraft:entity.warden.sonic_boom", "[sound] fractured:entity.pursuer.sound",
            "[sound] fractured:entity.satan.theme", "[sound] fractured:mines.ambient", "[sound] fractured:null.jumpscare_loud",
            "[sound] fractured:null.is_here_loop", "[actionbar] \u26a0 \u26a0 \u26a0", "[window] title \"I see you\"",
            "[hud] text \"\u26a0 12.0 blocks\"", "[hud] text \"NULL\"",
            "[hud] rect 168,197..258,212 #A0000000", "[sound] minecraft:block.stone.step",
        };
        for (String effect : effects) assertTrue(out.contains(effect), effect + "\n" + out);
        assertTrue(new File("run/logs/fractured_errors.log").isFile(), "WRITE_ERROR_LOG's file");
        assertTrue(video.isFile(), "DROP_MP4's video on the desktop");
    }

    @Test
    void pairedAndOverlayPacketsReachTheClient() {
        for (class_2960 id : new class_2960[] {FracturedPackets.SATAN_MUSIC_ON, FracturedPackets.SATAN_MUSIC_OFF,
                FracturedPackets.MINES_ENTER, FracturedPackets.MINES_EXIT, FracturedPackets.NULL_IS_HERE_START,
                FracturedPackets.NULL_IS_HERE_STOP, FracturedPackets.NULL_FREEZE, FracturedPackets.NULL_UNFREEZE,
                FracturedPackets.NULL_CHASE_SOUND, FracturedPackets.PRISONER_SCARE, FracturedPackets.VENOM_JUMPSCARE,
                FracturedPackets.FAR_BUT_CLOSE_KICK, FracturedPackets.CONTROL_GAZE, FracturedPackets.FAKE_CRASH,
                FracturedPackets.WRITE_FILE, FracturedPackets.ABDUCTION}) {
            ON_JOIN.put(id, buf -> {});
        }
        ON_JOIN.put(FracturedPackets.SESSION_INFO, buf -> buf.writeInt(7));
        File video = new File("run/home/Desktop/\u209b\u2091.mp4");
        video.delete();
        String out = HostRun.play(":tick 2", ":hud");
        ON_JOIN.clear();
        String[] effects = {
            "[sound] stop fractured:entity.satan.theme", "[sound] stop fractured:mines.ambient",
            "[sound] stop fractured:null.is_here_loop", "[sound] fractured:null.chase", "[sound] fractured:entity.unknown.vanish",
            "[sound] fractured:entity.far_but_close.sound", "File written: it_knows.txt", "[hud] text \"you are not in control\"",
            "[hud] image fractured:textures/jumpscare/", "[hud] text \"Minecraft has crashed!\"", "[hud] text \"Session #7\"",
        };
        for (String effect : effects) assertTrue(out.contains(effect), effect + "\n" + out);
    }

    @Test
    void packetsNoServerCodeSendsStillDoTheirJob() throws java.io.IOException {
        ON_JOIN.put(FracturedPackets.FAKE_ADVANCEMENT, buf -> buf.method_10814("Into the Fracture").method_10814("You can't leave"));
        for (class_2960 id : new class_2960[] {FracturedPackets.DO_SCREENSHOT, FracturedPackets.BURNED_ATTACK,
                FracturedPackets.SOVEREIGN_GAZE, FracturedPackets.VENOM_STING, FracturedPackets.FRACTURE_PARTICLES,
                FracturedPackets.FRACTURE_FOG, FracturedPackets.FRACTURE_SILENCE, FracturedPackets.FRACTURE_WARP,
                FracturedPackets.FRACTURE_CONTROL, FracturedPackets.FAKE_DEATH, FracturedPackets.FAKE_DISCONNECT,
                FracturedPackets.SHOW_SCREENSHOT, FracturedPackets.DIGITAL_LOG, FracturedPackets.OPEN_BROWSER}) {
            ON_JOIN.put(id, buf -> {});
        }
        ON_JOIN.put(FracturedPackets.SUBTITLE_WHISPER, buf -> buf.method_10814("footsteps behind you"));
        ON_JOIN.put(FracturedPackets.TAB_GHOST_START, buf -> buf.method_10814("Herobrine"));
        ON_JOIN.put(FracturedPackets.SYSTEM_NOTIF, buf -> buf.method_10814("Minecraft").method_10814("it is here"));
        String out = HostRun.play(":tick 3", ":hud");
        ON_JOIN.clear();
        String[] effects = {
            "[hud] text \"Into the Fracture\"", "burned_log.txt written to desktop", "Notification: The Sovereign",
            "[actionbar] \u2620", "#88000000", "[effect] option soundCategory_master 0.0", "[hud] text \"You died!\"",
            "[hud] text \"Connection Lost\"", "[hud] text \"I took this: capture_", "Session log written",
            "Browser: about:blank", "Screenshot captured", "[hud] text \"footsteps behind you\"",
            "[hud] text \"Herobrine\"", "Notification: Minecraft \u2014 it is here",
        };
        for (String effect : effects) assertTrue(out.contains(effect), effect + "\n" + out);
        assertTrue(player.method_36454() != 0f || player.method_36455() != 0f, "FRACTURE_CONTROL turns the camera");
        Matcher capture = Pattern.compile("Screenshot captured: (capture_\\d+\\.png)").matcher(out);
        assertTrue(capture.find(), out);
        BufferedImage shot = ImageIO.read(new File("run/fractured/Captured", capture.group(1)));
        assertEquals(854, shot.getWidth(), "the window's frame");
        assertEquals(480, shot.getHeight());
    }
}
