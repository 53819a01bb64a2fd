/*
 * Renders the mirror entity as a humanoid wearing the skin of the player that the entity reports
 * as its skin owner. The texture falls back to a stock skin whenever that player cannot be
 * resolved on the client.
 */
package com.evvolio.client;

import com.evvolio.FracturedModClient;
import com.evvolio.entity.TheMirrorEntity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_640;
import net.minecraft.class_927;

public class MirrorEntityRenderer
        extends class_927<TheMirrorEntity, class_572<TheMirrorEntity>> {

    private static final class_2960 FALLBACK_TEXTURE =
        new class_2960("minecraft",
                "textures/entity/player/wide/steve.png");

    public MirrorEntityRenderer(class_5617.class_5618 ctx) {
        super(ctx,
                new class_572<>(ctx.method_32167(
                        FracturedModClient.HUMANOID_LAYER_MIRROR)),
                0.5F);
    }

    @Override
    public class_2960 method_3931(TheMirrorEntity entity) {
        // Look up the player's skin from the client-side PlayerListEntry
        Optional<UUID> ownerUUID = entity.getSkinOwnerUUID();
        // An entity with no owner, no client connection or an owner missing from the player list
        // gets the fallback instead of failing.
        if (ownerUUID.isEmpty()) return FALLBACK_TEXTURE;

        class_310 mc = class_310.method_1551();
        if (mc.method_1562() == null) return FALLBACK_TEXTURE;

        class_640 entry =
                mc.method_1562().method_2871(ownerUUID.get());
        if (entry == null) return FALLBACK_TEXTURE;

        return entry.method_2968();
    }
}
