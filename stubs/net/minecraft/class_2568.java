// Stand-in for Minecraft's HoverEvent: text shown when the mouse is over a piece of chat.
package net.minecraft;

public record class_2568(class_5247 action, class_2561 value) {
    public enum class_5247 {
        field_24342
    }
}
