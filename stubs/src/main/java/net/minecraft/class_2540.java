// Stand-in for Minecraft's network.PacketByteBuf (class_2540); not the real class.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/** A write-then-read byte buffer: the sender writes, the receiver reads the same bytes back. */
public class class_2540 {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private final DataInputStream in;

    public class_2540() { this.in = null; }

    public class_2540(byte[] data) { this.in = new DataInputStream(new ByteArrayInputStream(data)); }

    public byte[] bytes() { return bytes.toByteArray(); }

    private interface Write { void run() throws IOException; }
    private interface Read<T> { T run() throws IOException; }

    private class_2540 write(Write w) {
        try { w.run(); } catch (IOException e) { throw new UncheckedIOException(e); }
        return this;
    }

    private <T> T read(Read<T> r) {
        try { return r.run(); } catch (IOException e) { throw new IndexOutOfBoundsException("read past the end of the packet"); }
    }

    public class_2540 writeFloat(float v) { return write(() -> out.writeFloat(v)); }
    public class_2540 writeInt(int v) { return write(() -> out.writeInt(v)); }
    public class_2540 writeByte(int v) { return write(() -> out.writeByte(v)); }
    public class_2540 writeBoolean(boolean v) { return write(() -> out.writeBoolean(v)); }
    public class_2540 method_10814(String s) { return write(() -> out.writeUTF(s)); }

    public float readFloat() { return read(in::readFloat); }
    public int readInt() { return read(in::readInt); }
    public byte readByte() { return read(in::readByte); }
    public boolean readBoolean() { return read(in::readBoolean); }
    public String method_19772() { return read(in::readUTF); }
}
