// Stand-in for Minecraft's Uuids: the UUID field codec.
package net.minecraft;

import java.util.UUID;

public final class class_4844 {
    public static final class_9139<class_9129, UUID> field_48453 = class_9139.of(
            (buf, v) -> buf.out.putLong(v.getMostSignificantBits()).putLong(v.getLeastSignificantBits()),
            buf -> new UUID(buf.in().getLong(), buf.in().getLong()));
}
