// Stand-in for Minecraft's MutableText: its own string, then its appended siblings, with a style.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    final String text;
    final List<class_2561> siblings = new ArrayList<>();
    class_2583 style = new class_2583(null);

    class_5250(String text) {
        this.text = text;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /** Colours and formats only change how a text is drawn, and nothing here draws colour. */
    public class_5250 method_27692(class_124 formatting) {
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(text);
        for (class_2561 sibling : siblings) sb.append(sibling.getString());
        return sb.toString();
    }
}
