// Stand-in for Fabric API's ExtendedScreenHandlerType: the opening data crosses through its codec.
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3917;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class ExtendedScreenHandlerType<H extends class_1703, D> extends class_3917<H> {
    private final ExtendedFactory<H, D> factory;
    private final class_9139<? super class_9129, D> codec;

    public ExtendedScreenHandlerType(ExtendedFactory<H, D> factory, class_9139<? super class_9129, D> codec) {
        this.factory = factory;
        this.codec = codec;
    }

    /**
     * Fabric ships this data in the open-screen packet; here it only passes through a local
     * buffer.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void write(class_3908 opener, class_3222 player, class_9129 buf) {
        codec.encode(buf, ((ExtendedScreenHandlerFactory<D>) opener).getScreenOpeningData(player));
    }

    @Override
    public H create(int syncId, class_1661 inventory, class_9129 buf) {
        return factory.create(syncId, inventory, codec.decode(buf));
    }

    public interface ExtendedFactory<H extends class_1703, D> {
        H create(int syncId, class_1661 inventory, D data);
    }
}
