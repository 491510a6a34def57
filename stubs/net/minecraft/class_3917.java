// Stand-in for Minecraft's ScreenHandlerType: how the client builds its copy of a menu the server opened.
package net.minecraft;

public abstract class class_3917<T extends class_1703> {
    /** Server side: writes what the client needs to build its copy. */
    public abstract void write(class_3908 factory, class_3222 player, class_9129 buf);

    /** Client side: builds the copy from what the server wrote. */
    public abstract T create(int syncId, class_1661 inventory, class_9129 buf);
}
