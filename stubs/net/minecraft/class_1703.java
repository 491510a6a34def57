// Stand-in for Minecraft's ScreenHandler: a menu of slots, of one type, with a sync id.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    final class_3917<?> type;
    final List<class_1735> slots = new ArrayList<>();

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slots.add(slot);
        return slot;
    }

    public class_1735 method_7611(int index) {
        return slots.get(index);
    }

    /** The game's default moves stacks; every menu here handles its own clicks. */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    public void method_7595(class_1657 player) {
    }

    /** Nothing is ever carried on the cursor here. */
    public class_1799 method_34255() {
        return class_1799.field_8037;
    }
}
