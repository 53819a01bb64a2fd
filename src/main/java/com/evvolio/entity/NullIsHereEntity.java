package com.evvolio.entity;

import com.evvolio.event.NullIsHereSpawnHandler;
import com.evvolio.network.FracturedPackets;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3336;
import net.minecraft.class_3414;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * A Null variant ("NULL IS HERE") that hunts a player by teleporting toward them.
 *
 * <p>Behaviour:
 * <ul>
 *   <li>Every {@value #TELEPORT_CD} ticks: teleports 5–10 blocks toward the player.</li>
 *   <li>Every {@value #TEXT_INTERVAL} ticks: sends a batch of 1–2 random on-screen text lines to the player.</li>
 *   <li>When within {@value #TOUCH_RANGE} blocks: the player is banned and kicked with
 *       &ldquo;null was here.&rdquo;</li>
 * </ul>
 */
public class NullIsHereEntity extends class_1314 {

    private static final float TOUCH_RANGE     = 1.5f;
    private static final float SCAN_RANGE      = 128f;
    private static final int   TELEPORT_CD     = 20;   // ticks between teleport steps (~1 s)
    private static final int   TEXT_INTERVAL   = 30;   // ticks between text batches (~1.5 s)

    private static final List<String> LINES = List.of(
        "Can you see me?",
        "We can hear you",
        "You know nothing",
        "Help me",
        "One of us",
        "Close your eyes",
        "Behind you",
        "0",
        "Corrupted",
        "Go away",
        "Null",
        "Follow me",
        "Join us",
        "Nothing can be changed",
        "Worship me",
        "The end is null",
        "Void"
    );

    private static final Random RNG = new Random();

    private UUID    trackedPlayer  = null;
    private boolean triggered      = false;
    private int     teleportTimer  = 0;
    private int     textTimer      = 0;

    public NullIsHereEntity(class_1299<? extends class_1314> type, class_1937 world) {
        super(type, world);
        this.method_5803(true);
        this.method_5875(false);
        this.method_5880(false);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716,      9999.0)
                .method_26868(class_5134.field_23719,  0.0)
                .method_26868(class_5134.field_23717,    SCAN_RANGE)
                .method_26868(class_5134.field_23721,   9999.0);
    }

    /** Sets the player this entity hunts. */
    public void setTrackedPlayer(UUID uuid) {
        this.trackedPlayer = uuid;
    }

    // -------------------------------------------------------------------------
    // Tick
    // -------------------------------------------------------------------------

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().field_9236 || triggered) return;

        class_1657 player = getNullTarget();
        if (player == null) return;

        float dist = this.method_5739(player);

        // --- Contact ---
        if (dist <= TOUCH_RANGE && player instanceof class_3222 sp) {
            triggered = true;
            banPlayer(sp);
            return;
        }

        // --- Text every TEXT_INTERVAL ticks ---
        if (player instanceof class_3222 sp) {
            // Send the start packet whenever both timers are at zero, including the first tick.
            if (textTimer == 0 && teleportTimer == 0) {
                ServerPlayNetworking.send(sp, FracturedPackets.NULL_IS_HERE_START, PacketByteBufs.empty());
            }
            textTimer++;
            if (textTimer >= TEXT_INTERVAL) {
                textTimer = 0;
                // Send 1-2 lines per burst so they stack on screen
                int linesThisBurst = 1 + RNG.nextInt(2);
                for (int i = 0; i < linesThisBurst; i++) {
                    String line = LINES.get(RNG.nextInt(LINES.size()));
                    class_2540 buf = PacketByteBufs.create();
                    buf.method_10814(line);
                    ServerPlayNetworking.send(sp, FracturedPackets.NULL_IS_HERE_TEXT, buf);
                }
            }
        }

        // --- Instant teleport toward player every TELEPORT_CD ticks ---
        if (++teleportTimer >= TELEPORT_CD) {
            teleportTimer = 0;
            teleportToward(player);
        }
    }

    /**
     * Teleports the entity 5–10 blocks toward the player on the world's walkable surface.
     * Picks a random distance within this range so movement feels scattered/glitchy.
     */
    private void teleportToward(class_1657 target) {
        class_243 myPos     = this.method_19538();
        class_243 targetPos = target.method_19538();
        class_243 dir       = targetPos.method_1020(myPos).method_1029();

        double step = 5.0 + RNG.nextDouble() * 5.0;   // 5–10 blocks
        double nx   = myPos.field_1352 + dir.field_1352 * step;
        double nz   = myPos.field_1350 + dir.field_1350 * step;
        double ny   = myPos.field_1351;

        // Walk down to find the first solid block so we don't clip through floors
        class_2338 candidate = new class_2338((int) Math.floor(nx), (int) Math.floor(ny), (int) Math.floor(nz));
        for (int dy = 0; dy >= -5; dy--) {
            class_2338 check = candidate.method_10069(0, dy, 0);
            if (!method_37908().method_8320(check).method_26215()
                    && method_37908().method_8320(check.method_10084()).method_26215()) {
                ny = check.method_10264() + 1;
                break;
            }
        }

        this.method_20620(nx, ny, nz);
    }

    // -------------------------------------------------------------------------
    // Touch trigger
    // -------------------------------------------------------------------------

    private void banPlayer(class_3222 player) {
        // Rapid text stops first
        ServerPlayNetworking.send(player, FracturedPackets.NULL_IS_HERE_STOP, PacketByteBufs.empty());
        // Scream
        ServerPlayNetworking.send(player, FracturedPackets.NULL_SCREAM, PacketByteBufs.empty());

        // Add the player to the server ban list with the reason "null was here."
        player.method_5682().method_3760().method_14563().method_14633(
                new class_3336(
                        player.method_7334(), null,
                        "null", null,
                        "null was here."
                )
        );

        // Kick with "null was here."
        player.field_13987.method_14367(
                class_2561.method_43470("null was here.").method_27692(class_124.field_1074)
        );

        if (trackedPlayer != null) {
            NullIsHereSpawnHandler.clearActive(trackedPlayer);
        }
        this.method_31472();
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private class_1657 getNullTarget() {
        if (trackedPlayer != null) {
            for (class_1657 p : method_37908().method_18456()) {
                if (p.method_5667().equals(trackedPlayer)) return p;
            }
            return null;
        }
        // Fallback when no player is tracked: nearest player
        return method_37908().method_18460(this, SCAN_RANGE);
    }

    // -------------------------------------------------------------------------
    // No damage, no sounds
    // -------------------------------------------------------------------------

    @Override public boolean method_5643(class_1282 src, float amt)                  { return false; }
    @Override public boolean method_5655()                                          { return true; }
    @Override public boolean method_5810()                                          { return false; }
    @Override protected class_3414 method_5994()                                    { return null; }
    @Override protected class_3414 method_6011(class_1282 src)                      { return null; }
    @Override protected class_3414 method_6002()                                    { return null; }
    @Override protected void method_5712(class_2338 pos, class_2680 state)          {}
}
