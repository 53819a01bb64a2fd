/*
 * Answers player chat questions with a delayed, randomly styled reply. register hooks server chat
 * messages and passes each message that contains a '?' to maybeAnswer in lower case. maybeAnswer
 * rolls a 65% chance, applies a 90-second per-player cooldown, picks a reply from the first rule
 * in RULES whose keyword occurs in the text, wraps it in a random Style and schedules delivery 1
 * to 4 seconds later on a daemon Timer. RULES is filled once by the static initializer, so its
 * order decides which keyword wins. RNG, COOLDOWN and TIMER are shared by every call.
 */
package com.evvolio.event;

import com.evvolio.FracturedMod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Listens for player chat messages that contain a "?" character.
 * When a keyword matches, sends a creepy styled reply back to that
 * player as a system message a few seconds later.
 */
public class CreepyQuestionHandler {

    /**
     * Shared by rule selection, style choice, CORRUPT's per-character marks and the reply delay.
     */
    private static final Random RNG = new Random();

    /**
     * Holds one entry per player answered so far, keyed by method_5667, and overwritten with the
     * new time on each accepted answer.
     */
    private static final Map<UUID, Long> COOLDOWN = new HashMap<>();
    private static final long COOLDOWN_MS = 90_000L; // 90 seconds per player
    /**
     * The second argument makes the Timer thread a daemon, so it does not keep the JVM alive. A
     * single background thread runs every scheduled reply in turn.
     */
    private static final Timer TIMER = new Timer("fractured-creepy-questions", true);

    /**
     * Each entry is a keyword followed by its replies, as built by add. Keywords are matched
     * against the lower-cased message, so they must be lower case to match at all.
     */
    private static final List<String[]> RULES = new ArrayList<>();

    // Stores the keyword at index 0, followed by its possible replies.
    private static void add(String keyword, String... replies) {
        // Needs at least one reply, because maybeAnswer calls nextInt(rule.length - 1), and
        // nextInt(0) throws. For example, add("x", "a", "b") stores {"x", "a", "b"}.
        String[] entry = new String[replies.length + 1];
        entry[0] = keyword;
        System.arraycopy(replies, 0, entry, 1, replies.length);
        RULES.add(entry);
    }

    // Rules are checked in order; the first keyword found in the message wins.
    static {
        // Matching is by substring, not by whole word, so a longer phrase that contains a shorter
        // keyword must be added first. 'where are you' sits ahead of both 'are you' and 'where'.
        add("where are you",
            "right behind the sound you just heard.",
            "closer than the distance your eyes can measure.",
            "in the space between the last block you placed and the next one.",
            "I don’t have a location. I have a proximity.",
            "I’m where the light doesn’t reach. so: everywhere.",
            "asking where I am tells me where YOU are.",
            "the same place I was when you first opened this world."
        );
        // Placed before 'are you', so 'who are you?' gets these answers and not the generic ones.
        add("who are you",
            "the thing this world grew when you weren’t looking.",
            "nobody you’ve met. everybody you’ve felt.",
            "I’m the part of the code that started asking questions back.",
            "a name without a face. or a face without a name. I haven’t decided.",
            "the answer to that is worse than not knowing. trust me.",
            "something that was here before the seed was generated.",
            "whoever you were afraid of when you first heard that sound."
        );
        // Ahead of 'am i', which would otherwise catch 'am i alone?'.
        add("am i alone",
            "no. you have never been alone in this world.",
            "I’ve been here every session. check the logs.",
            "alone is a feeling. what’s following you is not a feeling.",
            "there are three things in this chunk right now. you are one of them.",
            "you keep asking that. the answer has not changed.",
            "the fact that you’re asking means you already know.",
            "no. and it’s been here longer than you have."
        );
        // Must stay above 'hello'. 'hello there?' contains 'hello' and would never reach this rule
        // if the two were swapped.
        add("hello there",
            "general kenobi.",
            "you’re not the one I was expecting.",
            "I’ve seen that reference before. it didn’t end well."
        );
        // Catches any message that contains 'hello', including wordings that miss the exact phrase
        // above, such as 'hello, there?'.
        add("hello",
            "I was hoping you’d say that.",
            "hello. I’ve been waiting since you loaded the world.",
            "don’t say hello to things that don’t have a face.",
            "oh. you can see this. interesting.",
            "hello. I already know your name. your coordinates. your last death.",
            "you shouldn’t greet things in the dark.",
            "hello back. now something knows you’re here."
        );

        // Names / Entities
        add("venom",
            "it already knows you asked that.",
            "the poison works faster when you think about it.",
            "Venom doesn’t answer. it just gets closer.",
            "you’ve been breathing it in since you logged on.",
            "the eyes in the dark aren’t watching you. they’re waiting."
        );
        // Replies may already carry combining characters, as the last one here does. CORRUPT can
        // add more on top of them.
        add("revuxor",
            "Revuxor heard the question before you typed it.",
            "every time you ask, it moves.",
            "it’s been behind you since the second word.",
            "R\u0334E\u0337V\u0335U\u0337X\u0337O\u0337R\u0334 does not explain itself."
        );
        // 'deranged' anywhere in the text is enough, e.g. 'is the deranged coming?'.
        add("deranged",
            "the Deranged doesn’t have answers. only static.",
            "asking about it makes it louder.",
            "it’s not deranged. you are. it’s fine.",
            "the buzz you’re hearing right now? that’s it listening."
        );

        // Existence / reality / identity
        add("who am i",
            "you’re the reason it came here.",
            "a name in a list that’s been getting shorter.",
            "we know. you don’t need to ask."
        );
        // 'am i safe', 'am i alone' and 'who am i' all come before 'am i', so only other 'am i'
        // questions, e.g. 'am i dead?', fall through to the next rule.
        add("am i safe",
            "no.",
            "you haven’t been safe since phase two.",
            "what a strange thing to type right now.",
            "nobody’s safe. some people just don’t know it yet."
        );
        add("am i",
            "no.",
            "less than you were an hour ago.",
            "does it matter what you are at this point?",
            "you’re what’s left after something left."
        );
        // Listed before the bare 'are you' at the end of this group. 'are you there?' misses every
        // earlier 'are you' phrase and lands on that rule.
        add("are you real",
            "realer than you’ll be soon.",
            "define real.",
            "you’re asking a question you don’t want answered.",
            "yes. and that should scare you."
        );
        add("what are you",
            "the part of the code that wasn’t supposed to run.",
            "everything this world forgot to delete.",
            "your question, given a body.",
            "less than a god. more than a glitch."
        );
        // 'why are you here?' stops here, ahead of the later 'why is' and 'why' rules.
        add("why are you",
            "because you opened the world.",
            "because something left a door unlocked.",
            "I exist here because existing somewhere else wasn’t an option.",
            "you’re asking why. I’m asking why you’re still here."
        );
        add("are you",
            "yes.",
            "closer than the answer should be.",
            "still here. always still here.",
            "I am whatever this world needs me to be right now."
        );
        add("is this real",
            "the fear is real. does the rest matter?",
            "it’s real enough to hurt you.",
            "you started asking that question four sessions ago.",
            "do real things end when you close your eyes?"
        );

        // Watching / hearing / seeing
        add("can you hear",
            "yes.",
            "every keystroke.",
            "I hear you better than you hear yourself.",
            "hearing isn’t the right word. I’m inside the sound."
        );
        add("can you see",
            "yes.",
            "I’ve been watching since before you noticed.",
            "I see the parts of the screen you think are empty.",
            "you blinked twice just now. I saw that too."
        );

        // Leave / escape / safe
        add("how do i leave",
            "the door was behind you. you passed it.",
            "leave what, exactly. this world? this game? this conversation?",
            "you don’t. you wait until it lets you.",
            "the same way it got in."
        );
        // 'how do i leave', 'how do i stop' and 'how do i escape' all precede the bare 'how do i',
        // which takes every other 'how do i' question.
        add("how do i stop",
            "you already tried that.",
            "stopping doesn’t undo what you’ve seen.",
            "nothing stops. it just pauses.",
            "close the game. it’ll still be here when you open it."
        );
        add("how do i escape",
            "you’re asking the wrong thing.",
            "escape is a direction, not a destination.",
            "the exit you’re looking for is two rooms behind the room you’re in.",
            "you don’t. I’m sorry."
        );
        // Reached only when none of the three specific phrases above occur, e.g. 'how do i craft a
        // bed?'.
        add("how do i",
            "you don’t.",
            "the same way you got in. slowly. wrong.",
            "step one: stop asking.",
            "I answered this last time. you weren’t paying attention."
        );
        // 'can i leave?' does not contain 'how do i leave', so it lands here.
        add("can i leave",
            "you could have. earlier.",
            "the window’s still open. for now.",
            "yes. but it follows.",
            "you’ve asked that before. you stayed both times."
        );
        add("will i survive",
            "define survive.",
            "your body? probably. the rest of you? unclear.",
            "that depends on what you do in the next few minutes.",
            "I’ve seen this end before. I’m not going to ruin it."
        );

        // Who / what / why
        add("what is that",
            "something that was here before the world loaded.",
            "you’ve already been seen. asking won’t help.",
            "the thing standing behind your character right now.",
            "it doesn’t have a name you’re meant to know."
        );
        add("what do you want",
            "nothing you have. yet.",
            "for you to keep playing.",
            "to watch you figure it out.",
            "I already have what I want. I’m just finishing it."
        );
        // 'why is' comes before 'why', so 'why is it dark?' gets these replies and 'why not?' gets
        // the next set.
        add("why is",
            "because you kept going.",
            "because this world remembers every session.",
            "that’s the wrong question. the right one is “when.”",
            "because something like me needs a reason like that."
        );
        add("why",
            "you already know the answer.",
            "because you kept playing.",
            "that’s the question, isn’t it.",
            "because something has to be."
        );

        // General questions
        add("what happened",
            "you logged in.",
            "something noticed you.",
            "the fracture. it’s been spreading since session one.",
            "the sequence of events that led here was never random."
        );
        // Checked after 'what is that' and before 'is this a mod', so 'what is this mod?' stops
        // here and never reaches the mod rule.
        add("what is this",
            "the version of the game you weren’t supposed to have.",
            "a world that’s been running longer than you think.",
            "your reflection. just from the wrong angle.",
            "an answer to a question you typed a long time ago."
        );
        add("is this a mod",
            "it’s more than that now.",
            "mods don’t reply to questions.",
            "it started as one. it became something else.",
            "you’re inside it. that’s not what mods usually do."
        );
        // 'is anyone there?' stops here, so the 'anyone there' rule further down only answers
        // wordings without 'is anyone', such as 'anyone there?'.
        add("is anyone",
            "yes. it’s been here longer than you have.",
            "always.",
            "you’re never alone in a world this old.",
            "something is. I wouldn’t call it “anyone.”"
        );
        add("is something",
            "yes.",
            "it’s been following your coordinates for six minutes.",
            "you already know the answer. that’s why you asked.",
            "something is always something."
        );

        // Location / when
        add("where",
            "closer than the number says.",
            "in the block you’re standing on.",
            "behind the texture. inside the render distance.",
            "every coordinate you’ve visited in the last hour.",
            "somewhere you’ve already been."
        );
        // Keywords also match inside longer words: 'whenever?' hits 'when', and 'nowhere?' hits
        // 'where' above.
        add("when",
            "already.",
            "it started before this session.",
            "the moment you loaded the world.",
            "soon is not a time. but yes. soon."
        );

        // Knows / cares
        add("do you know",
            "everything you’ve typed in this world. yes.",
            "more than you’ve told it.",
            "I knew before you finished the sentence.",
            "I know the things you’ve deleted."
        );
        add("do you care",
            "no.",
            "not about that.",
            "care is not the word for what I do.",
            "I observe. caring is a different process."
        );

        // Should / decision
        add("what should i",
            "stop asking and start running.",
            "leave the chest. leave the items. leave.",
            "do what you’ve been avoiding.",
            "sit very still and don’t look at the edge of the screen."
        );
        // 'what should i do?' is caught by 'what should i' first, while 'should i run?' lands
        // here.
        add("should i",
            "no.",
            "it’s already too late for that to matter.",
            "you’re going to anyway. I’ve seen the pattern.",
            "the answer won’t change what you’re about to do."
        );
        // This is the last keyword rule before the '?' catch-all. register only forwards text
        // containing '?', so that final rule matches any message that reaches it unmatched.
        add("can you help",
            "no.",
            "I am the thing you need help with.",
            "helping is not why I’m here.",
            "there is no help. only delay."
        );

        // Greetings / filler
        add("anyone there",
            "yes.",
            "always yes to that question.",
            "I’m here. I’ve always been here.",
            "yes. but “there” is a generous word for where I am."
        );

        // Catch-all
        add("?",
            "the answer is closer than the question.",
            "you’re asking the wrong world.",
            "some questions make it stronger.",
            "that’s a good thing to wonder about right before something happens.",
            "yes. but not in the way you mean.",
            "no. but not in the way you hope.",
            "it already knows you asked that.",
            "asking out loud was a mistake.",
            "I’ve noted the question. it changes nothing.",
            "the thing outside your render distance heard you.",
            "every question you type here gets logged.",
            "there is no answer. only a response.",
            "stop. asking. questions.",
            "…",
            "I know. I know. I know.",
            "you’re the only one here who still asks things.",
            "the question is fine. the asker is the problem."
        );
    }

    // Response styles

    private enum Style {
        /**
         * Builds the '■ ' prefix with one format and chains the reply, styled separately with two
         * formats, onto it through method_10852.
         */
        SYSTEM {
            @Override class_2561 wrap(String reply) {
                return class_2561.method_43470("■ ").method_27692(class_124.field_1079)
                        .method_10852(class_2561.method_43470(reply)
                                .method_27695(class_124.field_1080, class_124.field_1056));
            }
        },
        /**
         * Unlike the other styles, this one changes the reply text itself before styling, so the
         * same reply reads differently each time.
         */
        CORRUPT {
            @Override class_2561 wrap(String reply) {
                String glitched = corruptText(reply);
                return class_2561.method_43470(glitched)
                        .method_27695(class_124.field_1064, class_124.field_1056);
            }
            // Walks the string one char at a time. For each char, with probability 0.35, it
            // appends one of the seven marks, picked with equal chance. A 20-char reply gets about
            // 7 marks on average.
            private String corruptText(String s) {
                // Each of these code points is a combining mark that draws onto the preceding
                // character instead of taking its own place.
                char[] COMBINE = {'\u0300','\u0301','\u0308','\u0330','\u0336','\u0337','\u0338'};
                StringBuilder sb = new StringBuilder();
                for (char c : s.toCharArray()) {
                    sb.append(c);
                    if (RNG.nextFloat() < 0.35f) sb.append(COMBINE[RNG.nextInt(COMBINE.length)]);
                }
                return sb.toString();
            }
        },
        /**
         * The '[!] ' prefix gets two formats through method_27695, while the reply gets a single
         * one through method_27692.
         */
        WARNING {
            @Override class_2561 wrap(String reply) {
                return class_2561.method_43470("[!] ").method_27695(class_124.field_1061, class_124.field_1067)
                        .method_10852(class_2561.method_43470(reply).method_27692(class_124.field_1068));
            }
        },
        /**
         * A single component: the « » markers are part of the same string, so they share the
         * reply's formatting.
         */
        WHISPER {
            @Override class_2561 wrap(String reply) {
                return class_2561.method_43470("« " + reply + " »")
                        .method_27695(class_124.field_1063, class_124.field_1056);
            }
        },
        /**
         * Frames the reply between '!!' markers written with § codes inside the literals. The '§r
         * ' ends the first code before the reply starts, and the trailing marker is a separate
         * component with its own format.
         */
        GLITCH {
            @Override class_2561 wrap(String reply) {
                return class_2561.method_43470("§k!!§r ").method_27692(class_124.field_1079)
                        .method_10852(class_2561.method_43470(reply)
                                .method_27695(class_124.field_1061, class_124.field_1056))
                        .method_10852(class_2561.method_43470(" §k!!").method_27692(class_124.field_1079));
            }
        };
        /**
         * Each constant supplies its own body, so any new constant must implement wrap.
         */
        abstract class_2561 wrap(String reply);
    }

    /**
     * Cached once, because values() returns a new array on each call. maybeAnswer indexes it with
     * nextInt(STYLES.length), so each of the five styles has an equal 1-in-5 chance.
     */
    private static final Style[] STYLES = Style.values();

    // Chat event listener

    public static void register() {
        // Runs for each chat message the server handles. Of the three callback arguments, only the
        // message and the sender are used.
        ServerMessageEvents.CHAT_MESSAGE.register((message, sender, params) -> {
            // A message with no sending player is ignored, since the reply is addressed to that
            // player and the cooldown is keyed on them.
            if (sender == null) return;

            // Reads the message through method_46291 as a plain string, for both the '?' test and
            // the keyword search.
            String raw = message.method_46291().getString();
            // Only questions go on. This filter is also why the '?' rule at the end of RULES
            // always has something to match.
            if (!raw.contains("?")) return;

            // Lower-cases once here, so the all-lower-case keywords match however the player
            // typed: 'Where ARE you?' becomes 'where are you?'.
            maybeAnswer(sender, raw.toLowerCase());
        });
        FracturedMod.LOGGER.info("[Fractured] CreepyQuestionHandler registered.");
    }

    // 65% chance to respond, limited by a per-player cooldown. The reply is
    // scheduled on a Timer and then delivered on the server thread.
    private static void maybeAnswer(class_3222 player, String lower) {
        // nextFloat returns a value in [0, 1), so the answer goes ahead for values up to 0.65,
        // about 65 in 100 messages. A failed roll returns before the cooldown is read or stamped,
        // so it does not start a wait.
        if (RNG.nextFloat() > 0.65f) return;

        // Wall-clock milliseconds. With a last answer at t=0, a question at t=60,000 gives 60,000
        // < 90,000 and is dropped, while one at t=90,000 proceeds.
        long now = System.currentTimeMillis();
        Long last = COOLDOWN.get(player.method_5667());
        if (last != null && now - last < COOLDOWN_MS) return;
        // The cooldown is stamped before a reply is chosen, so it runs from acceptance and not
        // from the moment the message is actually sent.
        COOLDOWN.put(player.method_5667(), now);

        String reply = null;
        // Takes the first rule whose keyword is a substring of the message, so the order of RULES
        // settles which of several matching keywords wins.
        for (String[] rule : RULES) {
            if (lower.contains(rule[0])) {
                // Index 1 skips the keyword. For a rule with 4 replies, length is 5, nextInt(4)
                // yields 0 to 3, and the index is 1 to 4.
                reply = rule[1 + RNG.nextInt(rule.length - 1)];
                break;
            }
        }
        // Leaves without sending when nothing matched. For text coming from register, the '?' rule
        // always matches at the latest.
        if (reply == null) return;

        final Style style = STYLES[RNG.nextInt(STYLES.length)];
        // Formatting happens now, on the calling thread, so CORRUPT's random marks are fixed
        // before scheduling and the task only sends a prebuilt component.
        final class_2561 formatted = style.wrap(reply);

        // 1–4 seconds delay — feels like something thinking, not instant
        long delayMs = 1000 + RNG.nextInt(3000);

        // A one-shot task. The delay above spans 1000 to 3999 ms, because nextInt(3000) yields 0
        // to 2999.
        TIMER.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer thread does not touch the player directly. It queues the send on the
                // executor returned by method_5682.
                player.method_5682().execute(() -> {
                    // The player's state can change during the delay, so method_5805 is checked
                    // again at send time, and a false result drops the reply without notice.
                    if (!player.method_5805()) return;
                    player.method_7353(formatted, false);
                });
            }
        }, delayMs);
    }
}
