// Stand-in for Minecraft's client.texture.NativeImage (class_1011); not the real class.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** An image in memory, written out as a PNG; closing it frees its pixels. */
public class class_1011 implements AutoCloseable {
    private BufferedImage pixels;

    public class_1011(int width, int height) {
        this.pixels = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public void method_4325(File file) throws IOException {
        ImageIO.write(pixels, "png", file);
    }

    @Override
    public void close() {
        pixels = null;
    }
}
