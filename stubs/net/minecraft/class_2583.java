// Stand-in for Minecraft's Style, keeping the hover event.
package net.minecraft;

public record class_2583(class_2568 hoverEvent) {
    public class_2583 method_10949(class_2568 hoverEvent) {
        return new class_2583(hoverEvent);
    }
}
