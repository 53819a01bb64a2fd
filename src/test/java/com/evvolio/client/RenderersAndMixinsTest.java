package com.evvolio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;
import com.evvolio.event.FractureSystem;
import com.evvolio.mixin.CommandExecuteMixin;
import com.evvolio.mixin.DebugHudMixin;
import com.evvolio.mixin.MouseMixin;
import com.evvolio.mixin.MultiplayerScreenMixin;
import com.evvolio.network.FracturedPackets;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_572;
import net.minecraft.class_641;
import net.minecraft.class_922;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The 15 registered renderers, and the mixin handlers that do not cast `this`, called as the Mixin runtime would. */
class RenderersAndMixinsTest {

    @BeforeEach
    void freshWorld() throws Exception {
        HostRun.freshRunDirectory();
    }

    private static Method handler(Class<?> mixin, String name, Class<?>... params) throws Exception {
        Method m = mixin.getDeclaredMethod(name, params);
        m.setAccessible(true);
        return m;
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void theRenderersBuildFromTheirLayersAndHideTheHat() {
        class_1937[] world = new class_1937[1];
        ClientTickEvents.END_CLIENT_TICK.register(c -> world[0] = c.field_1687 != null ? c.field_1687 : world[0]);
        HostRun.play(":tick 1", ":quit");
        assertEquals(15, Main.client().renderers.size());
        Main.client().renderers.forEach((type, r) -> {
            class_922 renderer = (class_922) r;
            class_1308 mob = (class_1308) type.method_5883(world[0]);
            renderer.method_4072(mob, 0f, 1f, new class_4587(), null, 0xF000F0);
            boolean hatShown = ((class_572) renderer.method_4038()).field_3394.field_3665;
            assertEquals(renderer instanceof KernelEntityRenderer, hatShown, type.toString());
            assertNotNull(renderer.method_3931(mob));
        });
    }

    @Test
    void commandExecuteMixinShowsEachPlayerCommandToTheWatcher() throws Exception {
        Method h = handler(CommandExecuteMixin.class, "fractured_interceptCommand",
                com.mojang.brigadier.ParseResults.class, String.class, CallbackInfoReturnable.class);
        List<CallbackInfoReturnable<Integer>> calls = new ArrayList<>();
        ServerTickEvents.END_SERVER_TICK.register(s -> {
            class_3222 player = s.method_3760().getPlayer("Player");
            if (!calls.isEmpty() || player == null) return;
            calls.add(new CallbackInfoReturnable<>("execute", true));
            try {
                var parse = s.getCommandManager().getDispatcher().parse("fractured summon steve", new class_2168(s, player));
                h.invoke(new CommandExecuteMixin(), parse, "fractured summon steve", calls.get(0));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        String out = HostRun.play(":tick 1", ":quit");
        assertTrue(out.contains("[Fractured] Player used command: /fractured summon steve"), out);
        assertFalse(calls.get(0).isCancelled());
    }

    @Test
    @SuppressWarnings("unchecked")
    void debugHudMixinCorruptsTheF3LinesFromFracture25() throws Exception {
        Method left = handler(DebugHudMixin.class, "fractured_scrambleLeft", CallbackInfoReturnable.class);
        Method right = handler(DebugHudMixin.class, "fractured_scrambleRight", CallbackInfoReturnable.class);
        List<List<String>> seen = new ArrayList<>();
        for (float level : new float[] {0f, 100f}) {
            HostRun.freshRunDirectory();
            FractureSystem.spike(HostRun.PLAYER, level - FractureSystem.get(HostRun.PLAYER));
            HostRun.play(":tick 80", ":quit");
            var l = new CallbackInfoReturnable<List<String>>("getLeftText", true, new ArrayList<>(List.of("XYZ: 0 64 0", "Biome: minecraft:plains")));
            var r = new CallbackInfoReturnable<List<String>>("getRightText", true, new ArrayList<>(List.of("Targeted Entity", "minecraft:pig", "id 5", "end")));
            left.invoke(new DebugHudMixin(), l);
            right.invoke(new DebugHudMixin(), r);
            seen.add(l.getReturnValue());
            seen.add(r.getReturnValue());
        }
        assertEquals(List.of("Biome: minecraft:plains", "minecraft:pig"), List.of(seen.get(0).get(1), seen.get(1).get(1)));
        assertEquals("Biome: the walls have eyes", seen.get(2).get(1));
        assertEquals(List.of("Target: " + System.getProperty("user.name"), "", "", "end"), seen.get(3));
    }

    @Test
    void mouseMixinPullsTheCameraToTheLockedEntity() throws Exception {
        Method h = handler(MouseMixin.class, "fractured_afterMouseUpdate", CallbackInfo.class);
        float[] yaw = {Float.NaN};
        ServerTickEvents.END_SERVER_TICK.register(s -> {
            class_3222 player = s.method_3760().getPlayer("Player");
            if (player == null || !Float.isNaN(yaw[0])) return;
            for (class_1297 e : s.method_30002().entities()) {
                class_2540 buf = PacketByteBufs.create();
                buf.writeInt(e.method_5628());
                ServerPlayNetworking.send(player, FracturedPackets.NULL_CAM_LOCK, buf); // as NullEntity locks the camera
                yaw[0] = 0f;
            }
        });
        ClientTickEvents.END_CLIENT_TICK.register(c -> {
            if (c.field_1724 == null || Float.isNaN(yaw[0])) return;
            try {
                h.invoke(new MouseMixin(), new CallbackInfo("updateMouse", false));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            yaw[0] = c.field_1724.method_36454();
        });
        String out = HostRun.play("/fractured summon the_watcher", ":tick 60", ":entities", ":quit");
        Matcher look = Pattern.compile("the_watcher at .* look (-?\\d+) ").matcher(out);
        assertTrue(look.find(), out);
        float off = Math.abs((yaw[0] - Integer.parseInt(look.group(1)) + 540f) % 360f - 180f);
        assertTrue(off < 2f, "yaw " + yaw[0] + "\n" + out);
    }

    @Test
    void multiplayerScreenMixinAddsOneFakeServerHoweverOftenTheScreenInits() throws Exception {
        Method h = handler(MultiplayerScreenMixin.class, "fractured_injectFakeServer", CallbackInfo.class);
        MultiplayerScreenMixin screen = new MultiplayerScreenMixin();
        class_641 servers = new class_641();
        var list = MultiplayerScreenMixin.class.getDeclaredField("field_3040");
        list.setAccessible(true);
        list.set(screen, servers);
        for (int i = 0; i < 3; i++) h.invoke(screen, new CallbackInfo("init", false)); // opened, resized, back from a sub-screen
        assertEquals(1, servers.method_2984());
        assertEquals("0.0.0.0:1", servers.method_2982(0).field_3761);
    }
}
