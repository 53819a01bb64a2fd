// Stand-in for Minecraft's entity.LivingEntity (class_1309); not the real class.
package net.minecraft;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

/** Health, attributes (from the type's registered defaults) and status effects. */
public abstract class class_1309 extends class_1297 {
    private static final class_5132 PLAYER_DEFAULTS = new class_5132.class_5133()
        .method_26868(class_5134.field_23716, 20.0).method_26868(class_5134.field_23719, 0.1)
        .method_26868(class_5134.field_23721, 1.0).build();

    private final class_5132 defaults;
    private final Map<class_1320, class_1324> attributes = new HashMap<>();
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private float health;
    protected boolean sleeping;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        this.defaults = type == class_1299.PLAYER ? PLAYER_DEFAULTS : FabricDefaultAttributeRegistry.get(type);
        if (defaults == null) throw new IllegalStateException("Entity " + type + " has no attributes");
        this.health = (float) defaults.value(class_5134.field_23716);
    }

    public class_1324 method_5996(class_1320 attribute) {
        if (!defaults.has(attribute)) return null;
        return attributes.computeIfAbsent(attribute, a -> new class_1324(defaults.value(a)));
    }

    public float getHealth() { return health; }

    public float getMaxHealth() { return (float) method_5996(class_5134.field_23716).getValue(); }

    public void method_6033(float health) { this.health = Math.max(0f, Math.min(health, getMaxHealth())); }

    // ── Status effects ────────────────────────────────────────────────────────

    public boolean method_6092(class_1293 effect) {
        effects.put(effect.getEffectType(), effect);
        if (this instanceof class_1657 player) net.minecraft.client.main.Main.show(player, "[effect]", effect.toString());
        return true;
    }

    public boolean method_6016(class_1291 type) { return effects.remove(type) != null; }

    public boolean method_6012() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    // ── Damage ────────────────────────────────────────────────────────────────

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5655() || health <= 0 || method_37908().field_9236) return false;
        health -= amount;
        class_1297 attacker = source.method_5529();
        String by = attacker == null ? "" : " by " + attacker.typeName();
        if (this instanceof class_1657 player) {
            net.minecraft.client.main.Main.show(player, "[effect]", "hurt " + amount + by + ", health " + Math.max(0, health));
        }
        if (health <= 0 && ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) {
            method_5783(method_6002(), 1f, 1f);
            onDeath(attacker);
        } else {
            method_5783(method_6011(source), 1f, 1f);
        }
        return true;
    }

    /** A mob dies and leaves; a player respawns at full health where the world spawns players. */
    protected void onDeath(class_1297 attacker) {
        if (this instanceof class_1657 player) {
            String killer = attacker == null ? " died" : " was slain by " + attacker.method_5477().getString();
            player.method_5682().method_3760().method_43514(class_2561.method_43470(player.method_5477().getString() + killer), false);
            method_6012();
            health = getMaxHealth();
            class_2338 spawn = method_37908().method_43126();
            method_5814(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5);
        } else {
            method_31472();
        }
    }

    public boolean method_6121(class_1297 target) {
        class_1324 damage = method_5996(class_5134.field_23721);
        return target.method_5643(new class_1282(this), damage == null ? 1f : (float) damage.getValue());
    }

    public boolean method_6101() { return false; }

    public boolean method_6113() { return sleeping; }

    protected class_3414 method_6011(class_1282 source) { return null; }

    protected class_3414 method_6002() { return null; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908() == null || method_37908().field_9236) return;
        // Velocity moves the entity: sideways always, up and down only without gravity (no falling here)
        class_243 v = method_18798();
        if (v.method_1027() > 1.0E-6) {
            move(v.field_1352, hasNoGravity() ? v.field_1351 : 0, v.field_1350);
            method_18800(v.field_1352 * 0.6, hasNoGravity() ? v.field_1351 * 0.6 : 0, v.field_1350 * 0.6);
        }
        for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); ) {
            class_1293 e = it.next();
            if (e.getEffectType() == class_1294.field_5899 && health > 1f && e.getDuration() % (25 >> Math.min(e.getAmplifier(), 4)) == 0) {
                method_5643(new class_1282(null), 1f);
            }
            if (!e.tickDown()) it.remove();
        }
    }

    /** Only the main hand holds anything here: the held slot of a player's inventory. */
    public class_1799 method_5998(class_1268 hand) {
        if (hand == class_1268.MAIN_HAND && this instanceof class_1657 player) return player.method_31548().method_5438(0);
        return new class_1799(class_1802.field_8162, 0);
    }

    public class_1799 method_6047() { return method_5998(class_1268.MAIN_HAND); }
}
