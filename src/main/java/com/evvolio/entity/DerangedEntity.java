/*
 * Implements a hostile mob whose escalating effects run on the server each tick until it triggers.
 * Every 40 ticks it rerolls its movement speed, then it measures the distance to the nearest
 * player within 30 blocks. Within 30 blocks it sends a tilt packet every 200 in-range ticks, and
 * within 20 it plays a buzz every 100. Within 5 blocks it runs onClose: three sounds,
 * self-removal, a call to decrement the spawn handler's count for that player, and a disconnect.
 * The triggered flag stops all of this afterwards.
 */
package com.evvolio.entity;

import com.evvolio.event.DerangedSpawnHandler;
import com.evvolio.network.FracturedPackets;
import com.evvolio.sound.FracturedSounds;

import java.util.Random;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1315;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1394;
import net.minecraft.class_1400;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

/**
 * The DERANGED entity.
 * No stillness timer — movement speed changes continuously
 * every 2 seconds so it always looks wrong.
 * At 20 blocks plays buzzing sound.
 * At 5 blocks plays a scream, vanishes and disconnects the player.
 * At 30 blocks sends a small tilt to the camera.
 */
public class DerangedEntity extends class_1314 {

    /**
     * The ranges nest, so one tick can advance both the buzz and tilt counters; the close check
     * runs first and returns before either.
     */
    private static final float CLOSE_RANGE  = 5.0f;
    private static final float BUZZ_RANGE   = 20.0f;
    private static final float TILT_RANGE   = 30.0f;

    /**
     * buzzTick and tiltTick advance only on ticks spent in range and are not reset when the player
     * leaves, so time in range accumulates across visits.
     */
    private int speedChangeTick  = 0;
    private int buzzTick         = 0;
    private int tiltTick         = 0;
    /**
     * Once set by onClose, tick returns early for the rest of this entity's life.
     */
    private boolean triggered    = false;

    public boolean manualSummon = false;

    public DerangedEntity(class_1299<? extends class_1314> type,
                          class_1937 world) {
        super(type, world);
        this.method_5803(true);
        this.method_5880(false);
    }

    /**
     * Health 9999 with damage refused; the base speed of 0.3 is replaced by the first reroll after
     * 40 ticks; follow range is 48 blocks.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 9999.0)
                .method_26868(class_5134.field_23719, 0.3)
                .method_26868(class_5134.field_23717, 48.0);
    }

    // -------------------------------------------------------
    // AI — wander, watch and target players
    // -------------------------------------------------------

    @Override
    protected void method_5959() {
        // Floating first, then wandering at speed 1.0 and watching players within 48 blocks; the
        // target goal selects players.
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(2, new class_1394(this, 1.0));
        this.field_6201.method_6277(3, new class_1361(this, class_1657.class, 48.0f));
        this.field_6185.method_6277(1, new class_1400<>(this, class_1657.class, false));
    }

    // -------------------------------------------------------
    // SPAWN
    // -------------------------------------------------------

    @Override
    public class_1315 method_5943(
            class_5425        world,
            class_1266 difficulty,
            class_3730  reason,
            class_1315            entityData,
            class_2487             nbt) {
        // Only these two spawn reasons set manualSummon; the parent initialization runs either
        // way.
        if (reason == class_3730.field_16465
                || reason == class_3730.field_16471) {
            manualSummon = true;
        }
        return super.method_5943(world, difficulty, reason, entityData, nbt);
    }

    // -------------------------------------------------------
    // TICK LOGIC — authoritative on server only
    // -------------------------------------------------------

    @Override
    public void method_5773() {
        // The parent tick runs on both sides, but the custom logic below is skipped on the client
        // and after triggering.
        super.method_5773();
        if (this.method_37908().field_9236 || triggered) return;

        // Change movement speed periodically
        speedChangeTick++;
        if (speedChangeTick >= 40) { // every 2 seconds
            speedChangeTick = 0;
            // Random speed between 0.05 and 0.55
            double newSpeed= 0.05 + RNG.nextDouble() * 0.5;
            this.method_5996(class_5134.field_23719).method_6192(newSpeed);
        }

        // With no player within 30 blocks nothing below runs, and the buzz and tilt counters
        // simply pause.
        class_1657 closest = this.method_37908().method_18460(this, 30.0);
        if (closest == null) return;
        float dist = this.method_5739(closest);

        if (dist <= CLOSE_RANGE) {
            // onClose needs a server player to disconnect, and returning here keeps the buzz and
            // tilt from also firing on this tick.
            onClose((class_3222) closest);
            return;
        }

        // Buzzing sound at 20 blocks
        if (dist <= BUZZ_RANGE) {
            buzzTick++;
            // 100 in-range ticks is 5 seconds at 20 ticks per second; the buzz plays at the entity
            // with volume in [0.4,0.8) and pitch in [0.5,1.5).
            if (buzzTick >= 100) {
                buzzTick = 0;
                this.method_37908().method_8396(null, this.method_24515(),
                        FracturedSounds.DERANGED_BUZZ,
                        class_3419.field_15251,
                        0.4f + RNG.nextFloat() * 0.4f,
                        0.5f + RNG.nextFloat() * 1.0f);
            }
        }

        // Camera tilt at 30 blocks
        if (dist <= TILT_RANGE) {
            tiltTick++;
            // The counter resets even when the player is not a server player, in which case no
            // packet goes out that cycle.
            if (tiltTick >= 200) {
                tiltTick = 0;
                if (closest instanceof class_3222 sp) {
                    ServerPlayNetworking.send(sp,
                            FracturedPackets.PARANOIA_TILT,
                            PacketByteBufs.empty());
                }
            }
        }
    }

    private void onClose(class_3222 player) {
        // Setting triggered first makes every later tick return immediately, so the sounds and
        // disconnect happen once.
        triggered = true;

        // Play scream at the player's position
        this.method_37908().method_8396(null, player.method_24515(),
                FracturedSounds.VENOM_SCREAM,
                class_3419.field_15251,
                1.5f, 0.7f);

        // Buzz while it disappears
        this.method_37908().method_8396(null, player.method_24515(),
                FracturedSounds.DERANGED_BUZZ,
                class_3419.field_15251,
                1.0f, 0.5f);

        // Misc fracture sound
        this.method_37908().method_8396(null, player.method_24515(),
                FracturedSounds.AMBIENT_FRACTURE,
                class_3419.field_15256,
                1.0f, 1.0f);

        // Immediately disappear
        this.method_31472();
        // The UUID goes to the handler before the disconnect below, while the player is still
        // connected.
        DerangedSpawnHandler.decrement(player.method_5667());

        // Disconnect the player with the message
        player.field_13987.method_14367(
                class_2561.method_43470("D\u0338E\u0337R\u0336A\u0335N\u0335G\u0338E\u0336D\u0337")
                        .method_27695(
                                class_124.field_1061,
                                class_124.field_1067));
    }

    // -------------------------------------------------------
    // SURVIVAL & COMBAT
    // -------------------------------------------------------

    @Override
    public boolean method_5643(class_1282 src, float amt) {
        // Every hit is refused, so the 9999 health never changes.
        return false;
    }

    @Override
    public boolean method_5655() {
        return true;
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    /**
     * Null ambient, hurt and death sounds and an empty step handler keep it silent apart from the
     * sounds played explicitly above.
     */
    @Override protected class_3414 method_5994()                      { return null; }
    @Override protected class_3414 method_6011(class_1282 source)   { return null; }
    @Override protected class_3414 method_6002()                         { return null; }
    @Override protected void method_5712(class_2338 pos, class_2680 state) {}

    // -------------------------------------------------------
    // STATIC STATE
    // -------------------------------------------------------

    private static final Random RNG = new Random();

    private static final String[] SCREAM_MSGS = {"\u0334\u0335\u0336\u0337\u0338I\u0335T\u0334S\u0334 \u0334N\u0337O\u0337T\u0337 \u0336R\u0338E\u0335A\u0338L\u0334",
            "W\u0335\u0353\u0315H\u0337\u032c\u035dY\u0335\u032f\u035b \u0334\u0331\u030fC\u0337\u032c\u035d\u0104\u0338\u0314N\u0338\u0349\u034a'\u0336\u0359\u033fT\u0337\u035d \u034fI \u0334\u0353\u0314S\u0337\u0325\u034aT\u0336\u0300\u00d6\u0338\u0320P\u0338",
            "\u0337\u0328\u031b\u0319\u0317\u032b\u0347\u0355\u033e\u0351\u0314\u0342\u0302\u0300\u035b\u0306\u031aI\u0337\u0321\u0318\u032e\u032b\u032b\u0313T\u0336\u0324\u0352'\u0334\u0348\u031e\u030f\u035dS\u0335\u0317\u0306\u0311 \u0337\u0355\u0314L\u0334\u031b\u0356\u032c\u0325\u0303\u0300\u020e\u0337\u0356\u00d2\u0336\u0355K\u0336\u0355\u032b\u0312\u1ec8\u0336\u0318\u1e44\u0336\u034eG\u0338\u034d\u0351",
            "EVERYTHING IS WRONG",
            "\u0337\u0328\u031b\u0319\u0317\u032b\u0347\u0355\u033e\u0351\u0314\u0342\u0302\u0300\u035b\u0306\u031a\u0337\u0328\u031b\u0319\u0317\u032b\u0347\u0355\u033e\u0351\u0314\u0342\u0302\u0300\u035b\u0306\u031a"};

}
