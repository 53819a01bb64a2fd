// Stand-in for Minecraft's nbt.NbtCompound (class_2487); not the real class.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Named values; numbers, strings, UUIDs and nested compounds, as NbtIo writes and reads them. */
public class class_2487 implements class_2520 {
    final Map<String, Object> values = new LinkedHashMap<>();

    public Set<String> method_10541() { return values.keySet(); }

    public boolean method_10545(String key) { return values.containsKey(key); }

    public void method_10569(String key, int value) { values.put(key, value); }

    public int method_10550(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }

    public void method_10544(String key, long value) { values.put(key, value); }

    public long method_10537(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }

    public void method_10567(String key, byte value) { values.put(key, value); }

    /** As in the game, a boolean is kept as a byte. */
    public void method_10556(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }

    public boolean method_10577(String key) { return values.get(key) instanceof Number n && n.byteValue() != 0; }

    public void method_10582(String key, String value) { values.put(key, value); }

    public String method_10558(String key) {
        Object v = values.get(key);
        return v instanceof class_2519 s ? s.asString() : v instanceof String s ? s : "";
    }

    public class_2520 method_10566(String key, class_2520 element) { values.put(key, element); return element; }

    public class_2487 method_10562(String key) { return values.get(key) instanceof class_2487 c ? c : new class_2487(); }

    public void method_25927(String key, UUID uuid) { values.put(key, uuid); }

    public UUID method_25926(String key) { return (UUID) values.get(key); }

    public boolean method_25928(String key) { return values.get(key) instanceof UUID; }

    public class_2487 method_10543(class_2487 other) {
        for (var e : other.values.entrySet()) {
            values.put(e.getKey(), e.getValue() instanceof class_2520 el ? el.copy() : e.getValue());
        }
        return this;
    }

    @Override public class_2487 copy() { return new class_2487().method_10543(this); }

    @Override public String toString() { return values.toString(); }
}
