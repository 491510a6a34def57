// Stand-in for Minecraft's Slot: one inventory index shown at x, y of a menu screen.
package net.minecraft;

public class class_1735 {
    final class_1263 inventory;
    final int index;
    final int x;
    final int y;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public boolean method_7674(class_1657 player) {
        return true;
    }

    public boolean method_7682() {
        return true;
    }

    public class_1799 method_7677() {
        return inventory.method_5438(index);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }
}
