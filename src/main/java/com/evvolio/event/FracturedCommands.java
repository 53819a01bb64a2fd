/*
 * Registers a /streamer command and a /fractured command tree with summon, jumpscare and trigger
 * branches. Each branch ends in a literal name that can be followed by a player argument, and that
 * argument requires permission level 2. Every leaf calls one of four handlers. toggleStreamerMode
 * flips a per-player flag and pushes it to that player's client, summon creates an entity at a
 * random point on a circle around the player, and sendJumpscare and trigger each send one packet
 * to the player's client. Without a player argument the handlers fall back to the command source
 * through getPlayer, and a non-player source ends the command with result 0.
 */
package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.entity.ControlEntity;
import com.evvolio.entity.FracturedEntities;
import com.evvolio.entity.KernelEntity;
import com.evvolio.entity.PrisonerEntity;
import com.evvolio.entity.PursuerEntity;
import com.evvolio.entity.SatanEntity;
import com.evvolio.entity.SteveEntity;
import com.evvolio.entity.TheWatcherEntity;
import com.evvolio.entity.UnknownEntity;
import com.evvolio.network.FracturedPackets;
import com.mojang.brigadier.context.CommandContext;

import java.util.Random;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class FracturedCommands {

    private static final Random RANDOM = new Random();

    /**
     * Must be called during mod initialisation. It only adds a callback, and the command tree is
     * built each time the dispatcher fires that callback, not when this method runs.
     */
    public static void register() {
        // Only the dispatcher is used. registryAccess and environment are ignored, so the same
        // commands are registered in every environment.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {

            // ── /streamer ──────────────────────────────────────────────────
            dispatcher.register(class_2170.method_9247("streamer")
                    .executes(ctx -> toggleStreamerMode(ctx))
            );

            // ── /fractured ─────────────────────────────────────────────────
            dispatcher.register(class_2170.method_9247("fractured")

                    // /fractured summon [entity] [player]
                    .then(class_2170.method_9247("summon")
                            .then(class_2170.method_9247("steve")
                                    .executes(ctx -> summon(ctx, "steve", null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> summon(ctx, "steve", class_2186.method_9315(ctx, "player")))
                                    )
                            )
                            .then(class_2170.method_9247("the_watcher")
                                    .executes(ctx -> summon(ctx, "the_watcher", null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> summon(ctx, "the_watcher", class_2186.method_9315(ctx, "player")))
                                    )
                            )
                            .then(class_2170.method_9247("pursuer")
                                    .executes(ctx -> summon(ctx, "pursuer", null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> summon(ctx, "pursuer", class_2186.method_9315(ctx, "player")))
                                    )
                            )
                            .then(class_2170.method_9247("unknown")
                                    .executes(ctx -> summon(ctx, "unknown", null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> summon(ctx, "unknown", class_2186.method_9315(ctx, "player")))
                                    )
                            )
                            .then(class_2170.method_9247("prisoner")
                                    .executes(ctx -> summon(ctx, "prisoner", null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> summon(ctx, "prisoner", class_2186.method_9315(ctx, "player")))
                                    )
                            )
                            .then(class_2170.method_9247("satan")
                                    .executes(ctx -> summon(ctx, "satan", null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> summon(ctx, "satan", class_2186.method_9315(ctx, "player")))
                                    )
                            )
                            .then(class_2170.method_9247("control")
                                    .executes(ctx -> summon(ctx, "control", null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> summon(ctx, "control", class_2186.method_9315(ctx, "player")))
                                    )
                            )
                            .then(class_2170.method_9247("kernel")
                                    .executes(ctx -> summon(ctx, "kernel", null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> summon(ctx, "kernel", class_2186.method_9315(ctx, "player")))
                                    )
                            )
                    )

                    // /fractured jumpscare [style] [player]
                    .then(class_2170.method_9247("jumpscare")
                            .then(class_2170.method_9247("can_you_see_me")
                                    .executes(ctx -> sendJumpscare(ctx, 0, null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> sendJumpscare(ctx, 0, class_2186.method_9315(ctx, "player")))
                                    )
                            )
                            .then(class_2170.method_9247("found_you")
                                    .executes(ctx -> sendJumpscare(ctx, 1, null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> sendJumpscare(ctx, 1, class_2186.method_9315(ctx, "player")))
                                    )
                            )
                            .then(class_2170.method_9247("hello")
                                    .executes(ctx -> sendJumpscare(ctx, 2, null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> sendJumpscare(ctx, 2, class_2186.method_9315(ctx, "player")))
                                    )
                            )
                            .then(class_2170.method_9247("run")
                                    .executes(ctx -> sendJumpscare(ctx, 3, null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> sendJumpscare(ctx, 3, class_2186.method_9315(ctx, "player")))
                                    )
                            )
                    )

                    // /fractured trigger [effect] [player]
                    .then(class_2170.method_9247("trigger")
                            .then(class_2170.method_9247("bsod")
                                    .executes(ctx -> trigger(ctx, "bsod", null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> trigger(ctx, "bsod", class_2186.method_9315(ctx, "player")))
                                    )
                            )
                            .then(class_2170.method_9247("minimize")
                                    .executes(ctx -> trigger(ctx, "minimize", null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> trigger(ctx, "minimize", class_2186.method_9315(ctx, "player")))
                                    )
                            )
                            .then(class_2170.method_9247("title")
                                    .executes(ctx -> trigger(ctx, "title", null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> trigger(ctx, "title", class_2186.method_9315(ctx, "player")))
                                    )
                            )
                            .then(class_2170.method_9247("volume")
                                    .executes(ctx -> trigger(ctx, "volume", null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> trigger(ctx, "volume", class_2186.method_9315(ctx, "player")))
                                    )
                            )
                            .then(class_2170.method_9247("hardware")
                                    .executes(ctx -> trigger(ctx, "hardware", null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> trigger(ctx, "hardware", class_2186.method_9315(ctx, "player")))
                                    )
                            )
                            .then(class_2170.method_9247("nightmare")
                                    .executes(ctx -> trigger(ctx, "nightmare", null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> trigger(ctx, "nightmare", class_2186.method_9315(ctx, "player")))
                                    )
                            )
                            .then(class_2170.method_9247("paranoia")
                                    .executes(ctx -> trigger(ctx, "paranoia", null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> trigger(ctx, "paranoia", class_2186.method_9315(ctx, "player")))
                                    )
                            )
                            .then(class_2170.method_9247("screentear")
                                    .executes(ctx -> trigger(ctx, "screentear", null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> trigger(ctx, "screentear", class_2186.method_9315(ctx, "player")))
                                    )
                            )
                            .then(class_2170.method_9247("sky_crack")
                                    .executes(ctx -> trigger(ctx, "sky_crack", null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> trigger(ctx, "sky_crack", class_2186.method_9315(ctx, "player")))
                                    )
                            )
                            .then(class_2170.method_9247("void_figure")
                                    .executes(ctx -> trigger(ctx, "void_figure", null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> trigger(ctx, "void_figure", class_2186.method_9315(ctx, "player")))
                                    )
                            )
                            .then(class_2170.method_9247("cave_sound")
                                    .executes(ctx -> trigger(ctx, "cave_sound", null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> trigger(ctx, "cave_sound", class_2186.method_9315(ctx, "player")))
                                    )
                            )
                            .then(class_2170.method_9247("trojan")
                                    .executes(ctx -> trigger(ctx, "trojan", null))
                                    .then(class_2170.method_9244("player", class_2186.method_9305()).requires(source -> source.method_9259(2))
                                            .executes(ctx -> trigger(ctx, "trojan", class_2186.method_9315(ctx, "player")))
                                    )
                            )
                    )
            );
        });

        // Logs as soon as the callback has been added. The commands themselves only exist once the
        // dispatcher later invokes the callback.
        FracturedMod.LOGGER.info("[Fractured] Commands registered.");
    }

    // ── Streamer toggle ────────────────────────────────────────────────────

    private static int toggleStreamerMode(CommandContext<class_2168> ctx) {
        // /streamer takes no player argument, so the source itself must be a player. A console or
        // command block source gets an error from getPlayer, and the command returns 0.
        class_3222 player = getPlayer(ctx);
        if (player == null) return 0;

        // The returned flag is treated as the state after the flip, keyed by the player's UUID,
        // and the same value drives both the sync packet and the chat text. For example, two calls
        // in a row for one player give opposite values.
        boolean nowEnabled = StreamerMode.toggle(player.method_5667());

        // Sync to client
        class_2540 buf = PacketByteBufs.create();
        // One boolean is the entire STREAMER_SYNC payload, so the client side must read exactly
        // one boolean from it.
        buf.writeBoolean(nowEnabled);
        ServerPlayNetworking.send(player, FracturedPackets.STREAMER_SYNC, buf);

        // The § codes colour the prefix green when enabling or red when disabling, and the rest of
        // the text white. The false flag sends it as an ordinary chat message rather than an
        // overlay.
        player.method_7353(class_2561.method_43470(
            nowEnabled
                ? "§a[Streamer Mode] Enabled. §fIP, screenshots, file drops, and network info are now hidden."
                : "§c[Streamer Mode] Disabled. §fAll Fractured features are now active."
        ), false);

        // Brigadier takes the returned int as the command result. Throughout this class, 1 means
        // the action happened and 0 means it was refused or failed.
        return 1;
    }

    // ── Summon ─────────────────────────────────────────────────────────────

    private static int summon(CommandContext<class_2168> ctx, String entity,
                               class_3222 target) {
        // With a target, the source does not have to be a player, so the console can summon
        // against someone. Without one, getPlayer must succeed; otherwise it has already reported
        // the error, and the command yields 0.
        class_3222 executor = target != null ? target : getPlayer(ctx); // a named player needs no player to run it
        if (executor == null) return 0;

        // The named player wins when given, otherwise the executor is used. Every later step uses
        // this player's world, position and UUID.
        class_3222 player = target != null ? target : executor;
        // World and coordinates are read once, up front. Every case therefore spawns in the
        // target's dimension, at the target's own height, with only x and z offset.
        class_1937 world = player.method_37908();
        double x = player.method_23317();
        double y = player.method_23318();
        double z = player.method_23321();
        // Stays true unless an entity factory returns null or the name matches no case. The
        // prisoner and satan guards return early instead of clearing it, so they skip both the
        // failure and the success messages.
        boolean spawned = true;

        switch (entity) {
            case "steve" -> {
                // A null from the factory falls to the else branch, which produces the shared
                // "Failed to summon" error below.
                SteveEntity e = FracturedEntities.STEVE.method_5883(world);
                if (e != null) {
                    e.setTargetPlayer(player.method_5667());
                    // The angle is uniform in [0, 2π) from the world's random source. With radius
                    // 20, an angle of π/2 gives (x, y, z + 20), and an angle of π gives (x − 20,
                    // y, z).
                    double a = world.field_9229.method_43058() * Math.PI * 2;
                    // Yaw and pitch are both 0, so the new entity starts facing the same fixed
                    // direction whatever the angle was.
                    e.method_5808(x + Math.cos(a) * 20, y, z + Math.sin(a) * 20, 0, 0);
                    world.method_8649(e);
                } else spawned = false;
            }
            case "the_watcher" -> {
                TheWatcherEntity e = FracturedEntities.THE_WATCHER.method_5883(world);
                if (e != null) {
                    // The Watcher receives only the player's UUID, not the player object, and is
                    // placed 30 blocks out.
                    e.setTrackedPlayer(player.method_5667());
                    double a = world.field_9229.method_43058() * Math.PI * 2;
                    e.method_5808(x + Math.cos(a) * 30, y, z + Math.sin(a) * 30, 0, 0);
                    world.method_8649(e);
                } else spawned = false;
            }
            case "pursuer" -> {
                PursuerEntity e = FracturedEntities.PURSUER.method_5883(world);
                if (e != null) {
                    // manualSummon is set before the entity is added to the world. Unlike the
                    // UUID-tracking cases, the pursuer receives the player object itself as its
                    // music target.
                    e.manualSummon = true;
                    e.setMusicTarget(player);
                    double a = world.field_9229.method_43058() * Math.PI * 2;
                    // A radius of 40 makes the pursuer the farthest of all the summons.
                    e.method_5808(x + Math.cos(a) * 40, y, z + Math.sin(a) * 40, 0, 0);
                    world.method_8649(e);
                } else spawned = false;
            }
            case "unknown" -> {
                UnknownEntity e = FracturedEntities.UNKNOWN.method_5883(world);
                if (e != null) {
                    e.setTrackedPlayer(player.method_5667());
                    double a = world.field_9229.method_43058() * Math.PI * 2;
                    // Same pattern as the watcher, but on a 25-block circle.
                    e.method_5808(x + Math.cos(a) * 25, y, z + Math.sin(a) * 25, 0, 0);
                    world.method_8649(e);
                } else spawned = false;
            }
            case "prisoner" -> {
                // Refuses a second prisoner encounter for the same player. The early return sends
                // its own error and skips the rest of the method.
                if (PrisonerSpawnHandler.isActive(player.method_5667())) {
                    ctx.getSource().method_9213(class_2561.method_43470(
                        "[Fractured] Prisoner encounter already active."));
                    return 0;
                }
                PrisonerEntity e = FracturedEntities.PRISONER.method_5883(world);
                if (e != null) {
                    e.setTrackedPlayer(player.method_5667());
                    double a = world.field_9229.method_43058() * Math.PI * 2;
                    // A radius of 15 places the prisoner closest of all the summons.
                    e.method_5808(x + Math.cos(a) * 15, y, z + Math.sin(a) * 15, 0, 0);
                    world.method_8649(e);
                    // The player is marked active only after the entity has been added. A null
                    // from the factory therefore leaves no active flag behind.
                    PrisonerSpawnHandler.markActive(player.method_5667());
                } else spawned = false;
            }
            case "satan" -> {
                // Same one-per-player guard as the prisoner, but backed by SatanSpawnHandler.
                if (SatanSpawnHandler.isActive(player.method_5667())) {
                    ctx.getSource().method_9213(class_2561.method_43470(
                        "[Fractured] Satan encounter already active."));
                    return 0;
                }
                SatanEntity e = FracturedEntities.SATAN.method_5883(world);
                if (e != null) {
                    e.setTrackedPlayer(player.method_5667());
                    double a = world.field_9229.method_43058() * Math.PI * 2;
                    e.method_5808(x + Math.cos(a) * 30, y, z + Math.sin(a) * 30, 0, 0);
                    world.method_8649(e);
                    // Marked only after a successful spawn, for the same reason as the prisoner.
                    SatanSpawnHandler.markActive(player.method_5667());
                } else spawned = false;
            }
            case "control" -> {
                ControlEntity e = FracturedEntities.CONTROL.method_5883(world);
                if (e != null) {
                    // Control combines manualSummon with UUID tracking and uses a radius of 20.
                    e.manualSummon = true;
                    e.setTrackedPlayer(player.method_5667());
                    double a = world.field_9229.method_43058() * Math.PI * 2;
                    e.method_5808(x + Math.cos(a) * 20, y, z + Math.sin(a) * 20, 0, 0);
                    world.method_8649(e);
                } else spawned = false;
            }
            case "kernel" -> {
                // Kernel gets manualSummon but no tracked or target player. Here the player only
                // decides where it appears.
                KernelEntity e = FracturedEntities.KERNEL.method_5883(world);
                if (e != null) {
                    e.manualSummon = true;
                    // kAngle plays the same role as a in the other cases, on a 20-block circle.
                    double kAngle = world.field_9229.method_43058() * Math.PI * 2;
                    e.method_5808(x + Math.cos(kAngle) * 20, y, z + Math.sin(kAngle) * 20, 0, 0);
                    world.method_8649(e);
                } else spawned = false;
            }
            // Every literal in the summon tree has its own case, so this branch is reached only if
            // summon is called with some other name.
            default -> spawned = false;
        }

        // Reached for a null entity or an unmatched name. Both report the raw name and return 0.
        if (!spawned) {
            ctx.getSource().method_9213(class_2561.method_43470(
                "[Fractured] Failed to summon " + entity + "."));
            return 0;
        }

        // Underscores become spaces only in the chat message, so the_watcher reads "the watcher".
        // The log line below still uses the raw name.
        String name    = entity.replace("_", " ");
        // Resolved before the lambda so the feedback supplier captures a plain string.
        String targetName = player.method_5477().getString();
        // Feedback goes only to the source, because false stops it being broadcast to other
        // operators. " targeting <name>" is appended only when a player argument was given.
        ctx.getSource().method_9226(() ->
            class_2561.method_43470("[Fractured] Summoned " + name
                + (target != null ? " targeting " + targetName : "") + ".")
            .method_27692(class_124.field_1079), false);
        // The log always names the player used, including the source itself when no argument was
        // given.
        FracturedMod.LOGGER.info("[Fractured] {} summoned targeting {}", entity, targetName);
        return 1;
    }
    // ── Jumpscare ──────────────────────────────────────────────────────────

    private static int sendJumpscare(CommandContext<class_2168> ctx, int style,
                                      class_3222 target) {
        // Same resolution as in summon. A named target lets non-player sources use the command,
        // and otherwise the source must be a player.
        class_3222 executor = target != null ? target : getPlayer(ctx); // a named player needs no player to run it
        if (executor == null) return 0;
        class_3222 player = target != null ? target : executor;

        class_2540 buf = PacketByteBufs.create();
        // writeByte keeps the low 8 bits. The styles 0 to 3 come from the can_you_see_me,
        // found_you, hello and run literals, in that order.
        buf.writeByte(style);
        // Only the target's client receives the packet, and no server-side state is kept.
        ServerPlayNetworking.send(player, FracturedPackets.PICTURE_JUMPSCARE, buf);

        // The confirmation names the player the packet went to, which is the source itself when no
        // argument was given.
        ctx.getSource().method_9226(() ->
            class_2561.method_43470("[Fractured] Jumpscare sent to " + player.method_5477().getString() + ".")
                .method_27692(class_124.field_1079), false);
        return 1;
    }

    // ── Trigger ────────────────────────────────────────────────────────────

    private static int trigger(CommandContext<class_2168> ctx, String effect,
                                class_3222 target) {
        // Same target-or-source resolution as summon and sendJumpscare.
        class_3222 executor = target != null ? target : getPlayer(ctx); // a named player needs no player to run it
        if (executor == null) return 0;
        class_3222 player = target != null ? target : executor;
        // Cleared only by the default branch, so an unmatched name produces the "Unknown effect"
        // error instead of a success message.
        boolean sent = true;

        switch (effect) {
            // Most effects carry no data. They use an empty buffer, and the client tells them
            // apart by channel alone.
            case "bsod"       -> ServerPlayNetworking.send(player, FracturedPackets.FAKE_BSOD,        PacketByteBufs.empty());
            case "minimize"   -> ServerPlayNetworking.send(player, FracturedPackets.WINDOW_MINIMIZE,  PacketByteBufs.empty());
            case "title"      -> {
                class_2540 buf = PacketByteBufs.create();
                // Title and nightmare are the only effects with a payload, a single string the
                // client must read back with the matching string reader.
                buf.method_10814("Fractured is watching");
                ServerPlayNetworking.send(player, FracturedPackets.WINDOW_TITLE, buf);
            }
            case "volume"     -> ServerPlayNetworking.send(player, FracturedPackets.VOLUME_GLITCH,   PacketByteBufs.empty());
            case "hardware"   -> ServerPlayNetworking.send(player, FracturedPackets.HARDWARE_CHECK,  PacketByteBufs.empty());
            // The string write returns the same buffer, so the nightmare payload is built inline
            // instead of in a local variable.
            case "nightmare"  -> ServerPlayNetworking.send(player, FracturedPackets.NIGHTMARE_FLASH, PacketByteBufs.create().method_10814("IT SEES YOU"));
            case "paranoia"   -> ServerPlayNetworking.send(player, FracturedPackets.PARANOIA_TILT,   PacketByteBufs.empty());
            case "screentear" -> ServerPlayNetworking.send(player, FracturedPackets.SCREEN_TEAR,     PacketByteBufs.empty());
            case "sky_crack"  -> ServerPlayNetworking.send(player, FracturedPackets.SKY_CRACK,       PacketByteBufs.empty());
            case "void_figure"-> ServerPlayNetworking.send(player, FracturedPackets.VOID_FIGURE,     PacketByteBufs.empty());
            case "cave_sound" -> ServerPlayNetworking.send(player, FracturedPackets.CAVE_SOUND_EAR,  PacketByteBufs.empty());
            case "trojan"     -> ServerPlayNetworking.send(player, FracturedPackets.TROJAN_REPORT,    PacketByteBufs.empty());
            // Every literal in the trigger tree has a case, so this branch is reached only if
            // trigger is called with some other name.
            default -> { sent = false; }
        }

        if (!sent) {
            ctx.getSource().method_9213(class_2561.method_43470(
                "[Fractured] Unknown effect: " + effect));
            return 0;
        }
        // Captured before the lambda, as in summon, so the feedback supplier holds a plain string.
        String targetName = player.method_5477().getString();
        ctx.getSource().method_9226(() ->
            class_2561.method_43470("[Fractured] Triggered " + effect + " on " + targetName + ".")
                .method_27692(class_124.field_1079), false);
        return 1;
    }

    // ── Util ───────────────────────────────────────────────────────────────

    private static class_3222 getPlayer(CommandContext<class_2168> ctx) {
        // Any exception from asking the source for its player is caught here. That covers console
        // and command block sources.
        try {
            return ctx.getSource().method_9207();
        } catch (Exception e) {
            // The error is sent before returning null, so callers return 0 without adding a
            // message of their own.
            ctx.getSource().method_9213(class_2561.method_43470("Must be run by a player."));
            return null;
        }
    }
}
