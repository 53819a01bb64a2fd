// Stand-in for Minecraft's client.option.SimpleOption (class_7172); not the real class.
package net.minecraft;

public class class_7172<T> {
    private final String key;
    private T value;

    public class_7172(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public T method_41753() { return value; }

    public void method_41748(T value) {
        if (!value.equals(this.value)) System.out.println("[effect] option " + key + " " + value);
        this.value = value;
    }

    public String key() { return key; }

    /** Takes a saved value at start, without printing a change. */
    void load(T value) { this.value = value; }
}
