// Stand-in for Minecraft's Text: a tree of text pieces whose plain string can be read.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    /** There are no language files here, so a translatable text reads as its key. */
    static class_5250 method_43471(String key) {
        return new class_5250(key);
    }

    String getString();
}
