// Stand-in for Minecraft's HandledScreens: which screen shows a menu of each type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type,
                                                                               class_3930<M, U> provider) {
        // A second provider for a type replaces the first, whereas Minecraft throws on a duplicate
        // registration.
        PROVIDERS.put(type, provider);
    }

    @SuppressWarnings("unchecked")
    static <M extends class_1703> class_437 create(M menu, class_1661 inventory, class_2561 title) {
        return ((class_3930<M, ?>) PROVIDERS.get(menu.type)).create(menu, inventory, title);
    }

    public interface class_3930<M extends class_1703, U extends class_437> {
        U create(M handler, class_1661 inventory, class_2561 title);
    }
}
