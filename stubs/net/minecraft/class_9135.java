// Stand-in for Minecraft's PacketCodecs: int, long and string fields.
package net.minecraft;

import java.nio.charset.StandardCharsets;

public final class class_9135 {
    public static final class_9139<class_9129, Integer> field_48550 =
            class_9139.of((buf, v) -> buf.out.putInt(v), buf -> buf.in().getInt());
    public static final class_9139<class_9129, Long> field_48551 =
            class_9139.of((buf, v) -> buf.out.putLong(v), buf -> buf.in().getLong());
    public static final class_9139<class_9129, String> field_48554 = class_9139.of((buf, v) -> {
        byte[] bytes = v.getBytes(StandardCharsets.UTF_8);
        // The length goes as a fixed int with no cap, while Minecraft writes a VarInt and caps the
        // length at 32767.
        buf.out.putInt(bytes.length).put(bytes);
    }, buf -> {
        byte[] bytes = new byte[buf.in().getInt()];
        buf.in().get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    });
}
