// Stand-in for Minecraft's PlayerManager: the players online.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_3324 {
    final Map<UUID, class_3222> players = new LinkedHashMap<>();

    /**
     * Unlike Minecraft, nothing is logged to the server console.
     */
    public void method_43514(class_2561 message, boolean overlay) {
        for (class_3222 player : players.values()) player.method_7353(message, overlay);
    }

    public class_3222 method_14602(UUID uuid) {
        return players.get(uuid);
    }
}
