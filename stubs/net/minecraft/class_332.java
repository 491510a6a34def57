// Stand-in for Minecraft's DrawContext. Nothing is rendered: the text drawn is kept, line by line.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    final List<String> lines = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_25292(int x1, int x2, int y, int color) {
    }

    public void method_25301(int x, int y1, int y2, int color) {
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        lines.add(text.getString());
        return x + renderer.method_27525(text);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        lines.add(text.getString());
    }

    /**
     * Minecraft draws a tooltip box at x, y, but here each line is only recorded, with a marker
     * prefix.
     */
    public void method_51434(class_327 renderer, List<class_2561> tooltip, int x, int y) {
        for (class_2561 line : tooltip) lines.add("  | " + line.getString());
    }
}
