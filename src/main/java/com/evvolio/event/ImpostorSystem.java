/*
 * Runs a timed, server-side sequence that picks one online player as the impostor, spreads chat
 * and action-bar messages about them, later marks a second player as hunted and applies status
 * effects and client packets, then goes quiet before repeating. A single END_SERVER_TICK callback
 * advances a private tick counter, fires any due delayed actions, and then drives the phase
 * switch. Each startPhase call runs a begin method that mostly queues closures via schedule rather
 * than acting at once. All state is static and shared by every method, and delayed actions look
 * players up again by UUID when they fire, so players who are offline by then are skipped.
 */
package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.network.FracturedPackets;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * ImpostorSystem — a multi-phase psychological horror sequence built around
 * one randomly chosen "impostor".
 *
 * ── Phases ───────────────────────────────────────────────────────────────────
 *
 *  INACTIVE   — Default. Waits until the scheduled activation tick.
 *
 *  SEEDING    — The impostor is secretly chosen. The impostor receives
 *               whispers and the IMPOSTOR_CHOSEN packet; the other players
 *               receive messages casting suspicion on the impostor.
 *
 *  EVIDENCE   — Fake chat lines in the impostor's name, broadcasts of the
 *               impostor's position and fake incident messages.
 *
 *  HUNT       — Another player is chosen as the hunted. Their position is
 *               shown to the others, the impostor is buffed and the hunted
 *               player gets debuffs and screen tears.
 *
 *  COLLAPSE   — The impostor is taunted, their buffs are stripped, debuffs
 *               applied, and a reveal message is broadcast.
 *
 *  COOLDOWN   — System goes silent for 10 minutes, then schedules the next
 *               activation 20–40 minutes later.
 *
 * ── Conditions ───────────────────────────────────────────────────────────────
 *  - At least 2 players online; otherwise the system resets
 *  - Impostor is chosen from online players only
 *  - Hunted player is always a different player from the impostor
 */
public class ImpostorSystem {
    /**
     * Shared by every random choice here: the impostor, the hunted player, message picks, delays
     * and debuff rolls.
     */
    private static final Random RANDOM = new Random();
 
    // ── Tick tracking ─────────────────────────────────────────────────────
    private static long tick = 0;
 
    // ── Phase state machine ───────────────────────────────────────────────
    private enum Phase { INACTIVE, SEEDING, EVIDENCE, HUNT, COLLAPSE, COOLDOWN }
    /**
     * Only startPhase and resetSystem change this; onTick reads it each tick to choose which timer
     * and which effects apply.
     */
    private static Phase phase        = Phase.INACTIVE;
    /**
     * Value of tick when the current phase began; each phase ends once tick - phaseStartTick
     * reaches that phase's duration.
     */
    private static long  phaseStartTick = 0;
    /**
     * Absolute tick at which INACTIVE moves to SEEDING; -1 means not yet scheduled. resetSystem
     * leaves it as is, so after a reset caused by too few players, a value already passed makes
     * SEEDING start on the first tick that two players are online again.
     */
    private static long  nextActivation = -1;
 
    /**
     * Set in beginSeeding and cleared by resetSystem; getOthers compares against it, so it must be
     * set before getOthers is called.
     */
    private static UUID impostorUUID  = null;
    /**
     * Stays null until beginHunt, which keeps the hunted-only effects in onTick inert earlier in
     * the sequence.
     */
    private static UUID huntedUUID    = null;
 
    // ── Timing constants (in ticks, 20 tps) ───────────────────────────────
    private static final long SEED_DURATION     = 3_600;   // 3 min
    /**
     * Durations are compared against tick - phaseStartTick; at 20 ticks per second, 3600 + 4800 +
     * 6000 + 2400 = 16800 ticks, about 14 minutes from SEEDING to COOLDOWN.
     */
    private static final long EVIDENCE_DURATION = 4_800;   // 4 min
    private static final long HUNT_DURATION     = 6_000;   // 5 min
    private static final long COLLAPSE_DURATION = 2_400;   // 2 min
    private static final long COOLDOWN_DURATION = 12_000;  // 10 min
 
    // ── Phase timer queues (for sub-events within a phase) ────────────────
    private static final List<long[]>  PENDING_TICKS = new ArrayList<>();
    /**
     * Parallel lists: the due tick at index i, held in a one-element array, belongs to the action
     * at index i. schedule appends to both and onTick removes from both at the same position, so
     * they must always change together.
     */
    private static final List<Runnable> PENDING_ACTS  = new ArrayList<>();
 
    // ── Message pools ─────────────────────────────────────────────────────
    private static final String[] SEED_MESSAGES_OTHERS = {
        "Don't trust %s.", "It's %s. It's always been %s.", "%s knows more than they're saying.",
        "Have you noticed what %s does when you're not looking?", "Ask %s where they were last night.",
        "%s brought this here.", "The things you've been seeing... that's %s.",
        "%s is not who you think they are.", "I've seen what %s does when alone.",
    };
    private static final String[] SEED_MESSAGES_IMPOSTOR = {
        "You have been chosen.", "The others don't know yet.",
        "You are the reason they're afraid.", "You can feel it, can't you. The power.",
        "They suspect nothing. For now.", "Watch them panic. You caused this.",
        "You are the source.",
    };
    private static final String[] FAKE_IMPOSTOR_CHATS = {
        "did you see that", "something followed me here", "i didn't do anything",
        "why is this happening", "it keeps getting closer", "i think it's one of you",
        "i can hear it", "something is wrong with this world", "i found something you should see",
        "don't come to my base",
    };
    private static final String[] HUNT_MESSAGES_HUNTED = {
        "They know where you are.", "Everyone is watching you now.",
        "You cannot hide from any of them.", "They're all coming.", "Run.",
    };
    private static final String[] COLLAPSE_MESSAGES_IMPOSTOR = {
        "You were never in control.", "Did you really think you were the one doing this?",
        "Everything you felt was manufactured.", "Now it's your turn.", "They're coming for you now.",
    };
 
    /**
     * Must be called once at startup; without the END_SERVER_TICK hook the counter, the phases and
     * the queue never advance.
     */
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(ImpostorSystem::onTick);
        FracturedMod.LOGGER.info("[Fractured] ImpostorSystem registered.");
    }
 
    // ── Scheduling ────────────────────────────────────────────────────────
 
    private static void schedule(long delayTicks, Runnable action) {
        // Delays are relative to the current counter, so an action scheduled with delay 0 while a
        // phase starts fires on the next tick, because this tick's due list has already been
        // collected.
        PENDING_TICKS.add(new long[]{ tick + delayTicks });
        PENDING_ACTS.add(action);
    }
 
    // ── Tick ──────────────────────────────────────────────────────────────
 
    private static void onTick(MinecraftServer server) {
        // Counts ticks since register, not world time; every delay and modulo check in this class
        // uses this counter.
        tick++;
 
        // Fire pending sub-events (run after iterating, since actions may schedule more)
        Iterator<long[]> ti = PENDING_TICKS.iterator();
        // Both iterators advance in step, so removing through each keeps the index pairing of the
        // two lists intact.
        Iterator<Runnable> ri = PENDING_ACTS.iterator();
        List<Runnable> due = new ArrayList<>();
        while (ti.hasNext()) {
            long at = ti.next()[0];
            Runnable act = ri.next();
            // Due actions are only collected here; running them inside the loop would let an
            // action that calls schedule change the lists mid-iteration and throw
            // ConcurrentModificationException. For example, the hunted-player action queued in
            // beginHunt queues five more actions when it runs.
            if (tick >= at) { ti.remove(); ri.remove(); due.add(act); }
        }
        // Actions run in the order they were scheduled, so two due on the same tick keep their
        // queue order.
        for (Runnable act : due) act.run();
 
        // The pending actions above still fire before this check; resetSystem below clears them
        // for any sequence that was under way.
        List<class_3222> players = server.method_3760().method_14571();
        // With fewer than two players an active sequence is abandoned and its queue cleared, and
        // no phase timer is checked; an INACTIVE system just waits.
        if (players.size() < 2) {
            if (phase != Phase.INACTIVE) resetSystem();
            return;
        }
 
        // Schedule first activation
        if (nextActivation < 0) {
            // First trigger: 20–40 min into the session
            nextActivation = tick + 24_000 + RANDOM.nextInt(24_000);
            FracturedMod.LOGGER.info("[Fractured] ImpostorSystem activates at tick {}", nextActivation);
        }
 
        // Phase machine
        switch (phase) {
            case INACTIVE -> {
                if (tick >= nextActivation) startPhase(Phase.SEEDING, server, players);
            }
            case SEEDING  -> {
                if (tick - phaseStartTick >= SEED_DURATION) startPhase(Phase.EVIDENCE, server, players);
            }
            case EVIDENCE -> {
                if (tick - phaseStartTick >= EVIDENCE_DURATION) startPhase(Phase.HUNT, server, players);
                // huntedUUID is still null for most of EVIDENCE, so this call has no effect until
                // beginHunt sets it on the transition tick.
                applyHuntEffects(server, players);
            }
            case HUNT -> {
                if (tick - phaseStartTick >= HUNT_DURATION) startPhase(Phase.COLLAPSE, server, players);
                applyHuntEffects(server, players);
                // Hunted debuffs run only in HUNT; COLLAPSE runs no per-tick effects, only the
                // actions its begin method queued.
                applyHuntedDebuffs(server);
            }
            case COLLAPSE -> {
                // COOLDOWN has no begin method, so entering it only records the phase and its
                // start tick.
                if (tick - phaseStartTick >= COLLAPSE_DURATION) startPhase(Phase.COOLDOWN, server, players);
            }
            case COOLDOWN -> {
                if (tick - phaseStartTick >= COOLDOWN_DURATION) {
                    // Reset and schedule next activation
                    resetSystem();
                    // Same formula as the first activation: 24000 + nextInt(24000) gives 24000 to
                    // 47999 ticks, i.e. 20 to just under 40 minutes at 20 ticks per second,
                    // counted from the end of COOLDOWN.
                    nextActivation = tick + 24_000 + RANDOM.nextInt(24_000);
                }
            }
        }
    }
 
    // ── Phase transitions ─────────────────────────────────────────────────
 
    private static void startPhase(Phase newPhase, MinecraftServer server, List<class_3222> players) {
        // Phase and start tick are set before the begin method runs, so anything it schedules and
        // every later duration check are measured from this tick.
        phase = newPhase;
        phaseStartTick = tick;
        FracturedMod.LOGGER.info("[Fractured] ImpostorSystem entering phase: {}", newPhase);
 
        // INACTIVE and COOLDOWN have no case here, so nothing is sent when they start.
        switch (newPhase) {
            case SEEDING    -> beginSeeding(server, players);
            case EVIDENCE   -> beginEvidence(server, players);
            case HUNT       -> beginHunt(server, players);
            case COLLAPSE   -> beginCollapse(server, players);
        }
    }
 
    // ── SEEDING ───────────────────────────────────────────────────────────
 
    private static void beginSeeding(MinecraftServer server, List<class_3222> players) {
        // Choose impostor now (silently — no one knows yet)
        impostorUUID = players.get(RANDOM.nextInt(players.size())).method_5667();
        // The player was just picked from the online list, so the UUID lookup finds them; the name
        // is read once and reused by every queued seeding message.
        String impostorName = server.method_3760().method_14602(impostorUUID)
            .method_5477().getString();
 
        FracturedMod.LOGGER.info("[Fractured] Impostor selected: {}", impostorName);
 
        // Whisper to the impostor three times, starting after 2 seconds,
        // each time with the IMPOSTOR_CHOSEN packet
        for (int i = 0; i < 3; i++) {
            // Delays of 40, 100 and 160 ticks, i.e. 2, 5 and 8 seconds; each whisper looks the
            // impostor up again and is dropped if they are offline by then.
            schedule(60L * i + 40L, () -> {
                class_3222 imp = server.method_3760().method_14602(impostorUUID);
                if (imp == null) return;
                String[] msgs = SEED_MESSAGES_IMPOSTOR;
                imp.method_7353(class_2561.method_43470(msgs[RANDOM.nextInt(msgs.length)])
                    .method_27695(new class_124[]{class_124.field_1079, class_124.field_1056}), false);
                // The packet carries an empty buffer, so the client only receives the trigger.
                ServerPlayNetworking.send(imp, FracturedPackets.IMPOSTOR_CHOSEN, PacketByteBufs.empty());
            });
        }
 
        // Other players get ominous messages naming the impostor
        List<class_3222> others = getOthers(server, players);
        // getOthers works only because impostorUUID was assigned above; players who join later get
        // no seeding messages.
        for (class_3222 other : others) {
            final UUID otherUUID = other.method_5667();
            final int msgCount = 4; // 4 messages over the course of seeding
            for (int i = 0; i < msgCount; i++) {
                // 30 + nextInt(3000) gives 30 to 3029 ticks, so all four messages land before the
                // 3600-tick phase ends; delays are independent, so two may arrive on the same
                // tick.
                long delay = 30 + RANDOM.nextInt((int)(SEED_DURATION - 600));
                schedule(delay, () -> {
                    class_3222 p = server.method_3760().method_14602(otherUUID);
                    if (p == null) return;
                    String template = SEED_MESSAGES_OTHERS[RANDOM.nextInt(SEED_MESSAGES_OTHERS.length)];
                    // replace swaps every occurrence, so a template that names the impostor twice
                    // gets the name in both places.
                    String msg = template.replace("%s", impostorName);
                    p.method_7353(class_2561.method_43470(msg)
                        .method_27695(new class_124[]{class_124.field_1063, class_124.field_1056}), false);
                });
            }
        }
    }
 
    // ── EVIDENCE ──────────────────────────────────────────────────────────
 
    private static void beginEvidence(MinecraftServer server, List<class_3222> players) {
        // If the impostor is offline when EVIDENCE starts, nothing in this phase is scheduled, but
        // the phase still runs its full duration before HUNT.
        class_3222 impostor = server.method_3760().method_14602(impostorUUID);
        if (impostor == null) return;
        String impostorName = impostor.method_5477().getString();
 
        // Schedule fake chat lines in the impostor's name for others to see
        for (int i = 0; i < 6; i++) {
            // Delays span 0 to 4199 ticks, ending at least 600 ticks before the phase does; a 0
            // fires on the next tick.
            final long delay = RANDOM.nextInt((int)(EVIDENCE_DURATION - 600));
            schedule(delay, () -> {
                class_3222 imp = server.method_3760().method_14602(impostorUUID);
                if (imp == null) return;
                String fakeMsg = FAKE_IMPOSTOR_CHATS[RANDOM.nextInt(FAKE_IMPOSTOR_CHATS.length)];
                // Built as "<name> message" so it reads like an ordinary chat line from the
                // impostor.
                var formatted = class_2561.method_43470("<")
                    .method_10852(class_2561.method_43470(impostorName).method_27692(class_124.field_1068))
                    .method_10852(class_2561.method_43470("> "))
                    .method_10852(class_2561.method_43470(fakeMsg).method_27692(class_124.field_1068));
                // Send to everyone except the impostor
                for (var p : server.method_3760().method_14571()) {
                    if (!p.method_5667().equals(impostorUUID)) p.method_7353(formatted, false);
                }
            });
        }
 
        // Broadcast impostor position to all non-impostors (the tell)
        // Fires twice during evidence phase
        for (int i = 0; i < 2; i++) {
            // Fires at 1200 and 3000 ticks, one minute and two and a half minutes into the phase.
            long delay = 1_200 + i * 1_800;
            schedule(delay, () -> {
                class_3222 imp = server.method_3760().method_14602(impostorUUID);
                if (imp == null) return;
                // Casting truncates toward zero, so a coordinate of -3.7 is shown as -3, not -4.
                int x = (int)imp.method_23317(), y = (int)imp.method_23318(), z = (int)imp.method_23321();
                var msg = class_2561.method_43470(impostorName + " is at ")
                    .method_27692(class_124.field_1063)
                    .method_10852(class_2561.method_43470(x + ", " + y + ", " + z)
                        .method_27695(new class_124[]{class_124.field_1061, class_124.field_1067}));
                for (var p : server.method_3760().method_14571()) {
                    if (!p.method_5667().equals(impostorUUID)) p.method_7353(msg, false);
                }
            });
        }
 
        // Cryptic system messages about incidents that didn't actually happen
        List<class_3222> others = getOthers(server, players);
        // others is taken from the players online when the phase began; each incident still picks
        // its victim from the players online when it fires.
        if (!others.isEmpty()) {
            for (int i = 0; i < 2; i++) {
                // Fires at 600 and 3000 ticks; at 3000 the position broadcast, queued earlier,
                // runs first.
                long delay = 600 + i * 2_400;
                schedule(delay, () -> {
                    List<class_3222> currentOthers = getOthers(server, server.method_3760().method_14571());
                    if (currentOthers.isEmpty()) return;
                    class_3222 victim = currentOthers.get(RANDOM.nextInt(currentOthers.size()));
                    String victimName = victim.method_5477().getString();
                    String[] verbs = { "killed", "was watching", "found", "followed", "eliminated" };
                    String verb = verbs[RANDOM.nextInt(verbs.length)];
                    // Unlike the messages above, this goes through the player list call instead of
                    // a loop over players, with no exclusion of the impostor.
                    server.method_3760().method_43514(
                        class_2561.method_43470(impostorName + " " + verb + " " + victimName)
                            .method_27692(class_124.field_1080),
                        false);
                });
            }
        }
 
        // Action-bar whisper to each other player
        for (class_3222 other : others) {
            final UUID otherUUID = other.method_5667();
            // 200 + nextInt(1200) gives 200 to 1399 ticks, so each other player sees the line once
            // within about the first 70 seconds.
            long delay = 200 + RANDOM.nextInt(1_200);
            schedule(delay, () -> {
                class_3222 p = server.method_3760().method_14602(otherUUID);
                if (p == null) return;
                // Passing true here puts the line on the action bar, as the trailing note says;
                // the chat messages elsewhere pass false.
                p.method_7353(class_2561.method_43470("watch " + impostorName + ".")
                    .method_27695(new class_124[]{class_124.field_1079, class_124.field_1056}), true); // action bar
            });
        }
    }
 
    // ── HUNT ──────────────────────────────────────────────────────────────
 
    private static void beginHunt(MinecraftServer server, List<class_3222> players) {
        List<class_3222> others = getOthers(server, players);
        // At most one of the two or more players can be the impostor, so others has at least one
        // entry; if the lookup below fails, the sequence is dropped with its queue.
        if (others.isEmpty()) { resetSystem(); return; }
 
        // Select the hunted player
        huntedUUID = others.get(RANDOM.nextInt(others.size())).method_5667();
        class_3222 hunted = server.method_3760().method_14602(huntedUUID);
        if (hunted == null) { resetSystem(); return; }
 
        String huntedName = hunted.method_5477().getString();
 
        // Announce to everyone EXCEPT the hunted player (ominous)
        for (var p : server.method_3760().method_14571()) {
            // The impostor does get this announcement; only the hunted player is skipped.
            if (p.method_5667().equals(huntedUUID)) continue;
            p.method_7353(
                class_2561.method_43470("The hunt begins. Find ").method_27692(class_124.field_1079)
                    .method_10852(class_2561.method_43470(huntedName)
                        .method_27695(new class_124[]{class_124.field_1061, class_124.field_1067}))
                    .method_10852(class_2561.method_43470(".").method_27692(class_124.field_1079)),
                false);
        }
 
        // Send hunted player the personal terror
        schedule(40, () -> {
            // Runs 2 seconds into the hunt; the five messages are queued from inside this action
            // with delays of 0 to 599 ticks measured from then, which relies on onTick running due
            // actions only after its scan.
            class_3222 h = server.method_3760().method_14602(huntedUUID);
            if (h == null) return;
            for (String msg : HUNT_MESSAGES_HUNTED) {
                schedule(RANDOM.nextInt(600), () -> {
                    class_3222 hh = server.method_3760().method_14602(huntedUUID);
                    if (hh != null) hh.method_7353(class_2561.method_43470(msg)
                        .method_27695(new class_124[]{class_124.field_1079, class_124.field_1067}), false);
                });
            }
            // Sent at once, before any of the five messages just queued.
            ServerPlayNetworking.send(h, FracturedPackets.IMPOSTOR_HUNTED, PacketByteBufs.empty());
        });
 
        // Apply buffs to impostor for hunt duration
        class_3222 imp = server.method_3760().method_14602(impostorUUID);
        if (imp != null) {
            // Each effect lasts HUNT_DURATION ticks, so it runs out about when COLLAPSE begins;
            // the second uses 1 instead of 0 as its third argument.
            imp.method_6092(new class_1293(class_1294.field_5925, (int) HUNT_DURATION, 0, false, false));
            imp.method_6092(new class_1293(class_1294.field_5904, (int) HUNT_DURATION, 1, false, false));
            imp.method_6092(new class_1293(class_1294.field_5910, (int) HUNT_DURATION, 0, false, false));
            imp.method_7353(
                class_2561.method_43470("The hunt begins. You have power now.")
                    .method_27695(new class_124[]{class_124.field_1079, class_124.field_1056}),
                false);
        }
    }
 
    // ── COLLAPSE ──────────────────────────────────────────────────────────
 
    private static void beginCollapse(MinecraftServer server, List<class_3222> players) {
        // If the impostor is offline now, the taunts and effect swap are skipped and the reveal
        // below is too, since it checks this same object.
        class_3222 imp = server.method_3760().method_14602(impostorUUID);
 
        // Strip impostor of their buffs, apply debuffs
        if (imp != null) {
            // Send taunt messages — one at a time
            for (int i = 0; i < COLLAPSE_MESSAGES_IMPOSTOR.length; i++) {
                final String msg = COLLAPSE_MESSAGES_IMPOSTOR[i];
                // Five taunts at 0, 40, 80, 120 and 160 ticks, two seconds apart; the first fires
                // on the next tick.
                schedule(40 * i, () -> {
                    class_3222 p = server.method_3760().method_14602(impostorUUID);
                    if (p != null) p.method_7353(
                        class_2561.method_43470(msg)
                            .method_27695(new class_124[]{class_124.field_1079, class_124.field_1067}), false);
                });
            }
 
            // Remove hunt buffs, apply blindness + slowness + weakness
            schedule(120, () -> {
                // Fires at 120 ticks, the same tick as the fourth taunt, which was queued earlier
                // and so runs first.
                class_3222 p = server.method_3760().method_14602(impostorUUID);
                if (p == null) return;
                // These three are the effects granted in beginHunt; they are removed before the
                // new ones are added.
                p.method_6016(class_1294.field_5925);
                p.method_6016(class_1294.field_5904);
                p.method_6016(class_1294.field_5910);
                // Durations of 200, 400 and 400 ticks, i.e. 10, 20 and 20 seconds.
                p.method_6092(new class_1293(class_1294.field_5919, 200, 0, false, false));
                p.method_6092(new class_1293(class_1294.field_5909, 400, 3, false, false));
                p.method_6092(new class_1293(class_1294.field_5911, 400, 1, false, false));
                // The same packet the hunted player received, now sent to the impostor.
                ServerPlayNetworking.send(p, FracturedPackets.IMPOSTOR_HUNTED, PacketByteBufs.empty());
            });
        }
 
        // Reveal broadcast
        schedule(200, () -> {
            // Checks the captured object, not a fresh lookup, so it only skips when the impostor
            // was offline at the start of COLLAPSE.
            if (imp == null) return;
            server.method_3760().method_43514(
                class_2561.method_43470("It was never " + imp.method_5477().getString() + ".")
                    .method_27695(new class_124[]{class_124.field_1063, class_124.field_1056}),
                false);
        });
 
        // Has no impostor check, so it fires 15 seconds into every COLLAPSE that keeps at least
        // two players online.
        schedule(300, () -> {
            server.method_3760().method_43514(
                class_2561.method_43470("It was always watching all of you.")
                    .method_27695(new class_124[]{class_124.field_1063, class_124.field_1056}),
                false);
        });
    }
 
    // ── HUNT effect tick ──────────────────────────────────────────────────
 
    private static void applyHuntEffects(MinecraftServer server, List<class_3222> players) {
        // Every 30 seconds, show the hunted player's position to the others
        if (tick % 200 != 0) return;
 
        // Both moduli use the global counter, not the phase start; since 600 is a multiple of 200,
        // the overlay fires only on multiples of 600, every 30 seconds, and passing the first
        // check alone never sends anything.
        if (huntedUUID != null && tick % 600 == 0) {
            class_3222 hunted = server.method_3760().method_14602(huntedUUID);
            if (hunted != null) {
                int x = (int)hunted.method_23317(), y = (int)hunted.method_23318(), z = (int)hunted.method_23321();
                // Recipients are every online player but the hunted one, impostor included.
                for (var p : server.method_3760().method_14571()) {
                    if (p.method_5667().equals(huntedUUID)) continue;
                    p.method_7353(
                        class_2561.method_43470(hunted.method_5477().getString() + ": ")
                            .method_27692(class_124.field_1063)
                            .method_10852(class_2561.method_43470(x + ", " + y + ", " + z)
                                .method_27692(class_124.field_1061)),
                        true); // action bar — ominous overlay
                }
            }
        }
    }
 
    /**
     * Called every tick during HUNT; each effect is gated by a modulo of the global counter and
     * two also by a random roll. Over the 6000-tick phase that gives 60 rolls at 15% and 30 at
     * 30%, about 9 of each effect on average, plus 7 or 8 SCREEN_TEAR packets.
     */
    private static void applyHuntedDebuffs(MinecraftServer server) {
        if (huntedUUID == null) return;
        class_3222 hunted = server.method_3760().method_14602(huntedUUID);
        if (hunted == null) return;
 
        // Occasional brief blindness (environmental paranoia)
        if (tick % 100 == 0 && RANDOM.nextFloat() < 0.15f) {
            // 30 ticks, a second and a half.
            hunted.method_6092(new class_1293(class_1294.field_5919, 30, 0, false, false));
        }
 
        // Occasional re-enforce screen tear for hunted player
        if (tick % 800 == 0) {
            // Empty buffer; the client only receives the trigger.
            ServerPlayNetworking.send(hunted, FracturedPackets.SCREEN_TEAR, PacketByteBufs.empty());
        }
 
        // Occasional slowness (simulates isolation)
        if (tick % 200 == 0 && RANDOM.nextFloat() < 0.3f) {
            // 60 ticks, three seconds, with 1 as the third argument.
            hunted.method_6092(new class_1293(class_1294.field_5909, 60, 1, false, false));
        }
    }
 
    // ── Helpers ───────────────────────────────────────────────────────────
 
    private static List<class_3222> getOthers(MinecraftServer server,
                                              List<class_3222> players) {
        // Filters by UUID against impostorUUID; while it is null, every player counts as an other.
        List<class_3222> others = new ArrayList<>();
        for (class_3222 p : players) {
            if (!p.method_5667().equals(impostorUUID)) others.add(p);
        }
        return others;
    }
 
    /**
     * Clearing the queue stops actions from an abandoned sequence firing later; tick,
     * phaseStartTick and nextActivation are left unchanged, and onTick sets a new nextActivation
     * only after COOLDOWN.
     */
    private static void resetSystem() {
        phase = Phase.INACTIVE;
        impostorUUID = null;
        huntedUUID = null;
        PENDING_TICKS.clear();
        PENDING_ACTS.clear();
    }
}
