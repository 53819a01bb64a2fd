// Stand-in for Minecraft's util.WorldSavePath (class_5218); not the real class.
package net.minecraft;

/** A path inside the world's save folder, relative to its root. */
public final class class_5218 {
    public static final class_5218 field_24188 = new class_5218(".");

    private final String relativePath;

    private class_5218(String relativePath) { this.relativePath = relativePath; }

    public String getRelativePath() { return relativePath; }
}
