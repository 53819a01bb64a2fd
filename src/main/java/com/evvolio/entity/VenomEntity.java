/*
 * Each server tick the entity looks for the nearest player within BUZZ_RANGE and either strikes or
 * buzzes. A strike applies an effect, plays a scream, sends the player a jumpscare packet and a
 * chat line, then teleports the entity to the surface 35–50 blocks away. Buzzing is rate-limited
 * by buzzCooldown, which ticks down on every server tick whether or not a player is near.
 */
package com.evvolio.entity;

import com.evvolio.network.FracturedPackets;
import com.evvolio.sound.FracturedSounds;

import java.util.Random;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1315;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

/**
 * The Venom — an indestructible, silent stalker that hunts players.
 *
 * Behaviour:
 *  - Within BUZZ_RANGE it plays a buzzing sound, at most once every 80 ticks
 *  - If the player comes within STRIKE_RANGE, strike:
 *      - Apply a 6-second status effect (level II)
 *      - Scream, client jumpscare and a chat message
 *      - Relocate 35–50 blocks away in a random direction
 */
public class VenomEntity extends class_1588 {

    /**
     * Also the search radius passed to the nearest-player lookup, so the tick logic never sees a
     * player beyond 8 blocks.
     */
    private static final float BUZZ_RANGE   = 8.0f;
    private static final float STRIKE_RANGE = 3.0f;

    /**
     * Set to 80 after each buzz and lowered by one per tick, so buzzes are at least 80 ticks
     * apart.
     */
    private int     buzzCooldown = 0;
    private boolean hasStruck    = false;
    // true for manual spawns
    public  boolean manualSummon = false;

    /**
     * Shared by all instances; drives the buzz pitch and the relocation angle and distance.
     */
    private static final Random RNG = new Random();

    public VenomEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        this.method_5803(true);
        this.method_5880(false);
    }

    public static class_5132.class_5133 createAttributes() {
        // Builds on the parent's default attribute builder, overriding four values as given.
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 9999.0)
                .method_26868(class_5134.field_23719, 0.22)
                .method_26868(class_5134.field_23717, 48.0)
                .method_26868(class_5134.field_23718, 1.0);
    }

    @Override
    protected void method_5959() {
        // Goals are registered with priorities 1 to 3, and one target goal at priority 1
        // restricted to players.
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(2, new class_1366(this, 1.0, false));
        this.field_6201.method_6277(3, new class_1361(this, class_1657.class, 48.0f));
        this.field_6185.method_6277(1, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty,
            class_3730 spawnReason, class_1315 entityData, class_2487 nbt) {
        // Both listed spawn reasons set the flag before the parent's initialisation runs.
        if (spawnReason == class_3730.field_16465 || spawnReason == class_3730.field_16471)
            manualSummon = true;
        return super.method_5943(world, difficulty, spawnReason, entityData, nbt);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Skips the rest on the client, so buzzing, striking and teleporting only happen on the
        // server world.
        if (method_37908().field_9236) return;

        // Decremented before the player check so the cooldown still runs down while nobody is in
        // range.
        if (buzzCooldown > 0) buzzCooldown--;

        class_1657 target = method_37908().method_18460(this, BUZZ_RANGE);
        if (target == null) return;

        float dist = this.method_5739(target);

        // Striking takes precedence, and the return keeps the same tick from also buzzing.
        if (dist <= STRIKE_RANGE && !hasStruck) {
            hasStruck = true;
            strike((class_3222) target);
            return;
        }

        // The pitch ranges from 0.8 to 1.2.
        if (dist <= BUZZ_RANGE && buzzCooldown == 0) {
            buzzCooldown = 80;
            method_37908().method_8396(null, this.method_24515(),
                    FracturedSounds.DERANGED_BUZZ,
                    class_3419.field_15251, 0.6f, 0.8f + RNG.nextFloat() * 0.4f);
        }
    }

    /**
     * The effect lasts 120 ticks, which is 6 seconds at 20 ticks per second; amplifier 1 is level
     * II.
     */
    private void strike(class_3222 player) {
        // Apply a status effect — 6 seconds, level II
        player.method_6092(new class_1293(class_1294.field_5899, 120, 1));

        method_37908().method_8396(null, player.method_24515(),
                FracturedSounds.VENOM_SCREAM, class_3419.field_15251, 1.5f, 1.0f);

        // Jumpscare
        ServerPlayNetworking.send(player, FracturedPackets.VENOM_JUMPSCARE, PacketByteBufs.empty());

        // Creepy chat message
        player.method_7353(class_2561.method_43470("\u0233\u0308\u0326\u0355\u0344\u0302\u0352\u034e\u035b\u034f\u0310\u031e\u031c\u0302y\u0311\u0313\u0353\u033co\u0302\u034d\u0326\u0317u\u0311\u0348\u033f\u0313\u032cr\u0349\u032e\u0319\u0308s\u035f\u034e\u0337\u0324")
                .method_27695(class_124.field_1064, class_124.field_1056), false);

        // Relocate 35–50 blocks away in a random direction
        class_243 cur = this.method_19538();
        // The angle lies in [0, 360) degrees.
        float angle = RNG.nextFloat() * 360f;
        // nextInt(16) gives 0–15, so the distance is 35–50; for example an angle of 90 and a
        // distance of 40 moves the entity about 40 blocks along +Z with almost no X change.
        float dist  = 35 + RNG.nextInt(16);
        double nx = cur.field_1352 + Math.cos(Math.toRadians(angle)) * dist;
        double nz = cur.field_1350 + Math.sin(Math.toRadians(angle)) * dist;
        // The height-map lookup gives the surface Y at the new column; the (int) cast truncates
        // toward zero, so negative coordinates land one column nearer the origin.
        double ny = this.method_37908().method_8624(class_2902.class_2903.field_13203, (int)nx, (int)nz);
        this.method_20620(nx, ny, nz);
        // Cleared at the end of the strike, so a later approach within STRIKE_RANGE can strike
        // again.
        hasStruck = false;
    }

    // Venom is indestructible — it cannot be damaged
    @Override public boolean method_5643(class_1282 source, float amount) { return false; }

    /**
     * Returns true unconditionally.
     */
    @Override public boolean method_5655() { return true; }

    @Override public boolean method_5810() { return false; }

    /**
     * Returning null here and in the next two methods gives no ambient, hurt or death sound.
     */
    @Override protected class_3414 method_5994()                          { return null; }
    @Override protected class_3414 method_6011(class_1282 source)              { return null; }
    @Override protected class_3414 method_6002()                          { return null; }
    /**
     * The empty body plays no step sound.
     */
    @Override protected void method_5712(class_2338 pos, class_2680 state) {}
}
