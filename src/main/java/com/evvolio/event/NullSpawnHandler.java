package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.entity.FracturedEntities;
import com.evvolio.entity.NullEntity;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class NullSpawnHandler {

    private static final Set<UUID> ACTIVE = new HashSet<>();
    private static final Random RNG       = new Random();

    public static void clearActive(UUID uuid) { ACTIVE.remove(uuid); }

    public static boolean spawnNull(class_3222 player, boolean crashOnKill) {
        UUID uuid = player.method_5667();
        // Only one null per player at a time
        if (ACTIVE.contains(uuid)) return false;
        if (!(player.method_37908() instanceof class_3218 sw)) return false;
        class_2338 origin = player.method_24515();
        float angle = RNG.nextFloat() * 360f;
        int dist = 12 + RNG.nextInt(8);
        int x = origin.method_10263() + (int)(Math.cos(Math.toRadians(angle)) * dist);
        int z = origin.method_10260() + (int)(Math.sin(Math.toRadians(angle)) * dist);
        int y = sw.method_8624(class_2902.class_2903.field_13203, x, z);
        NullEntity entity = FracturedEntities.NULL.method_5883(sw);
        if (entity == null) return false;
        entity.setTrackedPlayer(uuid);
        entity.crashOnKill = crashOnKill;
        entity.method_5808(x + 0.5, y, z + 0.5, RNG.nextFloat() * 360f, 0f);
        sw.method_8649(entity);
        ACTIVE.add(uuid);
        FracturedMod.LOGGER.info("[Fractured] null spawned near {} (crash={})",
            player.method_5477().getString(), crashOnKill);
        return true;
    }
}
