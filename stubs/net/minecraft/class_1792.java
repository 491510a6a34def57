// Stand-in for Minecraft's Item, known by its identifier.
package net.minecraft;

public record class_1792(class_2960 id) {
    /** No language files here, so the name reads as its translation key. */
    public class_2561 method_7848() {
        return class_2561.method_43471("item." + id.namespace() + "." + id.path());
    }
}
