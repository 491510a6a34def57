// Stand-in for Minecraft's HandledScreen: a menu's screen, drawing its panel and each slot's item.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    protected int field_25270;
    protected final T field_2797;
    protected class_1735 field_2787;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    /** Background, then each slot's item (found under the mouse when a 16 px slot holds it), then foreground. */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        method_2389(graphics, delta, mouseX, mouseY);
        field_2787 = null;
        for (int i = 0; i < field_2797.slots.size(); i++) {
            class_1735 slot = field_2797.slots.get(i);
            if (!slot.method_7682()) continue;
            if (slot.method_7681()) graphics.lines.add("slot " + i + ": " + slot.method_7677().method_7964().getString());
            int x = mouseX - field_2776 - slot.x, y = mouseY - field_2800 - slot.y;
            if (x >= 0 && x < 16 && y >= 0 && y < 16) field_2787 = slot;
        }
        method_2388(graphics, mouseX, mouseY);
    }

    protected abstract void method_2389(class_332 graphics, float delta, int mouseX, int mouseY);

    protected abstract void method_2388(class_332 graphics, int mouseX, int mouseY);

    protected void method_2380(class_332 graphics, int mouseX, int mouseY) {
    }

    /** Closing the screen closes the menu on the server too. */
    @Override
    public void method_25419() {
        field_22787.connection.closeMenu();
        field_22787.player.field_7512 = null;
        super.method_25419();
    }
}
