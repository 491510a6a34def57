// Stand-in for Minecraft's RegistryByteBuf: bytes written, then read back in the same order.
package net.minecraft;

import java.nio.ByteBuffer;

public class class_9129 {
    final ByteBuffer out = ByteBuffer.allocate(1 << 16);
    private ByteBuffer in;

    ByteBuffer in() {
        if (in == null) in = out.duplicate().flip();
        return in;
    }
}
