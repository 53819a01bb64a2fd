// Stand-in for Minecraft's nbt.NbtIo (class_2507); not the real class.
package net.minecraft;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Gzip-compressed binary NBT files: a named root compound, as Minecraft writes level.dat and data/*.dat. */
public final class class_2507 {
    private class_2507() {}

    public static class_2487 method_30613(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(file)))) {
            if (in.readByte() != 10) throw new IOException("Root tag must be a named compound tag");
            in.readUTF();
            return readCompound(in);
        }
    }

    public static void method_30614(class_2487 nbt, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file)))) {
            out.writeByte(10);
            out.writeUTF("");
            writeCompound(nbt, out);
        }
    }

    private static void writeCompound(class_2487 nbt, DataOutputStream out) throws IOException {
        for (Map.Entry<String, Object> e : nbt.values.entrySet()) {
            Object v = e.getValue();
            int type = v instanceof Byte ? 1 : v instanceof Short ? 2 : v instanceof Integer ? 3 : v instanceof Long ? 4
                : v instanceof Float ? 5 : v instanceof Double ? 6 : v instanceof String || v instanceof class_2519 ? 8
                : v instanceof class_2487 ? 10 : v instanceof UUID ? 11 : 0;
            if (type == 0) throw new IOException("Cannot write " + v.getClass().getName() + " as NBT");
            out.writeByte(type);
            out.writeUTF(e.getKey());
            switch (type) {
                case 1 -> out.writeByte((Byte) v);
                case 2 -> out.writeShort((Short) v);
                case 3 -> out.writeInt((Integer) v);
                case 4 -> out.writeLong((Long) v);
                case 5 -> out.writeFloat((Float) v);
                case 6 -> out.writeDouble((Double) v);
                case 8 -> out.writeUTF(v.toString());
                case 10 -> writeCompound((class_2487) v, out);
                default -> {
                    // A UUID is stored as an int array of four, most significant first.
                    UUID uuid = (UUID) v;
                    out.writeInt(4);
                    for (long half : new long[] {uuid.getMostSignificantBits(), uuid.getLeastSignificantBits()}) {
                        out.writeInt((int) (half >> 32));
                        out.writeInt((int) half);
                    }
                }
            }
        }
        out.writeByte(0);
    }

    private static class_2487 readCompound(DataInputStream in) throws IOException {
        class_2487 nbt = new class_2487();
        for (int type; (type = in.readByte()) != 0; ) {
            String key = in.readUTF();
            Object v = switch (type) {
                case 1 -> in.readByte();
                case 2 -> in.readShort();
                case 3 -> in.readInt();
                case 4 -> in.readLong();
                case 5 -> in.readFloat();
                case 6 -> in.readDouble();
                case 8 -> in.readUTF();
                case 10 -> readCompound(in);
                case 11 -> {
                    int[] a = new int[in.readInt()];
                    for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                    if (a.length != 4) throw new IOException("Only four-int arrays (UUIDs) are read");
                    yield new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
                }
                default -> throw new IOException("Unsupported NBT tag type " + type);
            };
            nbt.values.put(key, v);
        }
        return nbt;
    }
}
