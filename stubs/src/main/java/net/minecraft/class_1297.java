// Stand-in for Minecraft's entity.Entity (class_1297); not the real class.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private final class_1299<?> type;
    private class_1937 world;
    private double x, y, z;
    private float yaw, pitch, headYaw;
    private class_243 velocity = class_243.ZERO;
    protected UUID uuid = UUID.randomUUID();
    private boolean removed;
    private class_2561 customName;
    private boolean customNameVisible, silent, noGravity;
    private final int id = NEXT_ID.incrementAndGet();
    private final java.util.Random random = new java.util.Random();
    private static final java.util.concurrent.atomic.AtomicInteger NEXT_ID = new java.util.concurrent.atomic.AtomicInteger();
    public int field_6012;
    public boolean field_5976;
    public boolean field_6037;
    protected final class_2945 field_6011 = new class_2945();
    private float walked;
    private int nextStep = 1;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        method_5693();
    }

    protected void method_5693() {}

    public int method_5628() { return id; }

    public java.util.Random getRandom() { return random; }

    public boolean method_5655() { return false; }

    public void method_5834(boolean glowing) {}

    public boolean method_5715() { return false; }

    public boolean method_5810() { return true; }

    public boolean method_5643(class_1282 source, float amount) { return false; }

    protected void method_5652(class_2487 nbt) {}

    protected void method_5749(class_2487 nbt) {}

    protected void method_5712(class_2338 pos, class_2680 state) {}

    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (!silent && world != null) world.method_8396(null, method_24515(), sound, class_3419.field_15254, volume, pitch);
    }

    public class_1299<?> method_5864() { return type; }

    public String typeName() { return type == null ? "?" : type.toString(); }

    public class_1937 method_37908() { return world; }

    protected void setWorld(class_1937 world) { this.world = world; }

    public MinecraftServer method_5682() { return world instanceof class_3218 sw ? sw.method_8503() : null; }

    public UUID method_5667() { return uuid; }

    public class_2561 method_5477() {
        return customName != null ? customName : class_2561.method_43470(type == null ? "?" : type.displayName());
    }

    public void method_5665(class_2561 name) { this.customName = name; }

    public void method_5880(boolean visible) { this.customNameVisible = visible; }

    public void method_5803(boolean silent) { this.silent = silent; }

    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    // ── Position and rotation ─────────────────────────────────────────────────

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }

    public class_243 method_19538() { return new class_243(x, y, z); }

    public class_2338 method_24515() { return class_2338.ofFloored(x, y, z); }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Moves by that much; on the ground, each block walked plays the step sound of the block stood on. */
    public void move(double dx, double dy, double dz) {
        method_5814(x + dx, y + dy, z + dz);
        walked += (float) Math.sqrt(dx * dx + dz * dz);
        class_2338 below = class_2338.ofFloored(x, y - 0.2, z);
        class_2680 state = world.method_8320(below);
        if (walked > nextStep && !state.method_26215()) {
            nextStep = (int) walked + 1;
            method_5712(below, state);
        }
    }

    public void method_20620(double x, double y, double z) { method_5814(x, y, z); }

    public void method_5859(double x, double y, double z) { method_5814(x, y, z); }

    public void method_24203(double x, double y, double z) { method_5814(x, y, z); }

    /** Turns head and body to face a point. */
    public void lookAt(class_243 target) {
        class_243 d = target.method_1020(method_33571());
        double horizontal = Math.sqrt(d.field_1352 * d.field_1352 + d.field_1350 * d.field_1350);
        this.yaw = (float) Math.IEEEremainder(Math.toDegrees(Math.atan2(d.field_1350, d.field_1352)) - 90.0, 360.0);
        this.pitch = (float) -Math.toDegrees(Math.atan2(d.field_1351, horizontal));
        this.headYaw = this.yaw;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    public void method_5847(float headYaw) { this.headYaw = headYaw; }
    public float method_5791() { return headYaw; }
    public void method_5636(float bodyYaw) { this.yaw = bodyYaw; }

    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { this.velocity = v; }
    public void method_18800(double vx, double vy, double vz) { this.velocity = new class_243(vx, vy, vz); }

    public class_4050 method_18376() { return class_4050.STANDING; }

    public float method_17682() { return type == null ? 1.8f : type.getDimensions().height; }

    public float method_18381(class_4050 pose) { return method_17682() * 0.85f; }

    public class_243 method_33571() { return new class_243(x, y + method_18381(method_18376()), z); }

    /** The unit vector the entity looks along. */
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        double cp = Math.cos(p);
        return new class_243(Math.sin(w) * cp, -Math.sin(p), Math.cos(w) * cp);
    }

    public class_238 method_5829() {
        float half = (type == null ? 0.6f : type.getDimensions().width) / 2f;
        return new class_238(x - half, y, z - half, x + half, y + method_17682(), z + half);
    }

    public float method_5739(class_1297 other) {
        return (float) other.method_19538().method_1020(method_19538()).method_1033();
    }

    // ── Life ──────────────────────────────────────────────────────────────────

    public void method_5773() {
        field_6012++;
    }

    public boolean method_31481() { return removed; }

    public boolean method_5805() { return !removed; }

    public boolean hasNoGravity() { return noGravity; }

    public void method_31472() {
        if (removed) return;
        removed = true;
        if (world != null && !world.field_9236) System.out.println("[entity] - " + typeName());
        method_36209();
    }

    /** Removed from a closing world: not a death, so nothing is printed. */
    void unload() {
        if (removed) return;
        removed = true;
        method_36209();
    }

    public void method_36209() {}
}
