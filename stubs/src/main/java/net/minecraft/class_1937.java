// Stand-in for Minecraft's world.World (class_1937); not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * One dimension: a flat world (stone below y=63, grass at y=63, air above) plus the blocks set in it,
 * the entities that live in it, and its clock.
 */
public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 =
        class_5321.method_29179(class_7924.field_41223, new class_2960("minecraft", "overworld"));

    public static final int GROUND_Y = 64;

    public final boolean field_9236;
    private final class_5321<class_1937> key;
    protected final List<class_1297> entities = new ArrayList<>();
    protected final Map<class_2338, class_2680> blocks = new HashMap<>();
    protected final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final class_1928 gameRules = new class_1928();
    public final class_5819 field_9229 = new class_5819();
    protected long time;
    protected long timeOfDay;

    protected class_1937(class_5321<class_1937> key, boolean isClient) {
        this.key = key;
        this.field_9236 = isClient;
    }

    public class_5321<class_1937> method_27983() { return key; }

    public class_1928 method_8450() { return gameRules; }

    public long method_8510() { return time; }

    public long method_8532() { return timeOfDay; }

    public boolean method_8530() { return Math.floorMod(timeOfDay, 24000L) < 13000L; }

    // ── Blocks ────────────────────────────────────────────────────────────────

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        if (state != null) return state;
        int y = pos.method_10264();
        if (y >= GROUND_Y - 1 && y < GROUND_Y) return class_2246.field_10219.method_9564();
        return (y < GROUND_Y ? class_2246.field_10340 : class_2246.field_10124).method_9564();
    }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (method_8320(pos).equals(state)) return false;
        blocks.put(pos, state);
        class_2586 blockEntity = state.method_26204().createBlockEntity(pos);
        if (blockEntity == null) blockEntities.remove(pos);
        else blockEntities.put(pos, blockEntity);
        if (!field_9236) logBlock(pos + " " + state);
        return true;
    }

    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    private static int loggedThisTick;
    private static int unloggedThisTick;

    /** Prints a block change; past 16 in one tick, only a count is printed when the tick ends. */
    private static void logBlock(String line) {
        if (loggedThisTick++ < 16) System.out.println("[block] " + line);
        else unloggedThisTick++;
    }

    public static void flushBlockLog() {
        if (unloggedThisTick > 0) System.out.println("[block] ... and " + unloggedThisTick + " more block changes");
        loggedThisTick = 0;
        unloggedThisTick = 0;
    }

    public int method_31600() { return 320; }

    public int method_31607() { return -64; }

    public class_2338 method_43126() { return new class_2338(0, GROUND_Y, 0); }

    /** The first air block above the highest non-air block of the column. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        int top = GROUND_Y;
        for (var e : blocks.entrySet()) {
            class_2338 p = e.getKey();
            if (p.method_10263() == x && p.method_10260() == z && p.method_10264() >= top && !e.getValue().method_26215()) {
                top = p.method_10264() + 1;
            }
        }
        return top;
    }

    /** Block light: the brightest light-giving block less one per block of distance. Sky light: 15 where the sky is seen, else 0. */
    public int method_8314(class_1944 type, class_2338 pos) {
        if (type != class_1944.field_9282) return method_8311(pos) ? 15 : 0;
        int light = 0;
        for (var e : blocks.entrySet()) light = Math.max(light, e.getValue().method_26204().luminance() - e.getKey().method_19455(pos));
        return light;
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {}

    public boolean method_8311(class_2338 pos) {
        if (pos.method_10264() < GROUND_Y) return false;
        for (var e : blocks.entrySet()) {
            class_2338 p = e.getKey();
            if (p.method_10263() == pos.method_10263() && p.method_10260() == pos.method_10260()
                && p.method_10264() > pos.method_10264() && e.getValue().method_26204().isSolid()) return false;
        }
        return true;
    }

    /** The higher of block light and sky light less the night's darkness (15 by day, 4 by night). */
    public int method_22339(class_2338 pos) {
        int sky = method_8314(class_1944.field_9284, pos);
        return Math.max(method_8314(class_1944.field_9282, pos), method_8530() ? sky : Math.min(sky, 4));
    }

    // ── Entities ──────────────────────────────────────────────────────────────

    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        entities.add(entity);
        if (!field_9236) {
            System.out.println("[entity] + " + entity.typeName() + " at " + entity.method_19538());
        }
        return true;
    }

    public List<class_1297> entities() { return entities; }

    public class_1297 method_8469(int id) {
        for (class_1297 e : allEntities()) if (e.method_5628() == id) return e;
        return null;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : allEntities()) {
            if (type.isInstance(e) && !e.method_31481() && box.intersects(e.method_5829()) && filter.test(type.cast(e))) {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    protected List<class_1297> allEntities() {
        List<class_1297> all = new ArrayList<>(entities);
        all.addAll(method_18456());
        return all;
    }

    public abstract List<? extends class_1657> method_18456();

    public class_1657 method_18460(class_1297 from, double maxDistance) {
        class_1657 best = null;
        double bestSq = maxDistance < 0 ? Double.MAX_VALUE : maxDistance * maxDistance;
        for (class_1657 p : method_18456()) {
            double d = p.method_19538().method_1020(from.method_19538()).method_1027();
            if (d < bestSq) {
                bestSq = d;
                best = p;
            }
        }
        return best;
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        if (sound != null) System.out.println("[sound] " + sound.method_14833());
    }

    /** The world closes: its entities are unloaded (removed without dying), as when Minecraft saves them away. */
    public void unloadEntities() {
        for (class_1297 e : entities) e.unload();
        entities.clear();
    }

    /** One world tick: the clock moves on, then each entity ticks; discarded entities leave. */
    public void tick() {
        time++;
        timeOfDay++;
        for (class_1297 e : new ArrayList<>(entities)) {
            if (!e.method_31481()) e.method_5773();
        }
        entities.removeIf(class_1297::method_31481);
    }
}
