// Stand-in for Minecraft's NbtIo: a compound as gzip-compressed binary NBT in a file.
package net.minecraft;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {
    private static final int LONG = 4, STRING = 8, LIST = 9, COMPOUND = 10, INT_ARRAY = 11;

    public static void method_30614(class_2487 compound, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(path)))) {
            out.writeByte(COMPOUND);
            out.writeUTF("");
            write(out, compound);
        }
    }

    /**
     * The tracker is ignored, unlike Minecraft, whose tracker caps the bytes read and the nesting
     * depth.
     */
    public static class_2487 method_30613(Path path, class_2505 tracker) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(path)))) {
            if (in.readByte() != COMPOUND) throw new IOException("Root tag must be a compound");
            in.readUTF();
            return (class_2487) read(in, COMPOUND);
        }
    }

    private static int typeOf(Object value) {
        if (value instanceof Long) return LONG;
        if (value instanceof String) return STRING;
        if (value instanceof class_2499) return LIST;
        if (value instanceof class_2487) return COMPOUND;
        return INT_ARRAY;
    }

    private static void write(DataOutputStream out, Object value) throws IOException {
        if (value instanceof Long l) {
            out.writeLong(l);
        } else if (value instanceof String s) {
            out.writeUTF(s);
        } else if (value instanceof class_2499 list) {
            // Even an empty list is tagged as compounds, where Minecraft writes type 0 for an
            // empty list.
            out.writeByte(COMPOUND);
            out.writeInt(list.size());
            for (class_2487 c : list) write(out, c);
        } else if (value instanceof class_2487 c) {
            for (Map.Entry<String, Object> e : c.values.entrySet()) {
                out.writeByte(typeOf(e.getValue()));
                out.writeUTF(e.getKey());
                write(out, e.getValue());
            }
            out.writeByte(0);
        } else {
            // A UUID is stored as four ints, most significant first.
            UUID u = (UUID) value;
            out.writeInt(4);
            for (long half : new long[] {u.getMostSignificantBits(), u.getLeastSignificantBits()}) {
                out.writeInt((int) (half >> 32));
                out.writeInt((int) half);
            }
        }
    }

    private static Object read(DataInputStream in, int type) throws IOException {
        switch (type) {
            case LONG: return in.readLong();
            case STRING: return in.readUTF();
            case LIST: {
                class_2499 list = new class_2499();
                // The element type is skipped and compounds assumed, whereas Minecraft reads lists
                // of any element type.
                in.readByte();
                for (int n = in.readInt(); n > 0; n--) list.add((class_2487) read(in, COMPOUND));
                return list;
            }
            case COMPOUND: {
                class_2487 c = new class_2487();
                for (int t = in.readByte(); t != 0; t = in.readByte()) c.values.put(in.readUTF(), read(in, t));
                return c;
            }
            // An int array always reads back as a UUID here, while Minecraft keeps it as an int
            // array.
            case INT_ARRAY: {
                int[] i = new int[in.readInt()];
                for (int k = 0; k < i.length; k++) i[k] = in.readInt();
                return new UUID((long) i[0] << 32 | i[1] & 0xFFFFFFFFL, (long) i[2] << 32 | i[3] & 0xFFFFFFFFL);
            }
            default: throw new IOException("Unknown tag type " + type);
        }
    }
}
