// Stand-in for Minecraft's ServerPlayerEntity: a player on the server, the chat it got, its menus.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    /** Every chat line this player got, oldest first. */
    public final List<class_2561> messages = new ArrayList<>();
    private final MinecraftServer server;
    private final GameProfile profile;
    /** The client this player plays at, or null when it has none here. */
    class_310 client;
    private int syncId;

    public class_3222(MinecraftServer server, GameProfile profile) {
        this.server = server;
        this.profile = profile;
    }

    public UUID method_5667() {
        return profile.getId();
    }

    public GameProfile method_7334() {
        return profile;
    }

    public MinecraftServer method_5682() {
        return server;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }

    /**
     * Opens a menu as the game does: the server builds its own, the opening data crosses through
     * the menu type's codec, and the client builds its copy and the screen bound to the type.
     */
    public void method_17355(class_3908 factory) {
        class_1703 menu = factory.createMenu(++syncId, field_7514, this);
        field_7512 = menu;
        if (client == null) return;
        class_9129 buf = new class_9129();
        menu.type.write(factory, this, buf);
        client.openMenu(menu.type.create(syncId, client.player.field_7514, buf), factory.method_5476());
    }

    void closeMenu() {
        if (field_7512 != null) field_7512.method_7595(this);
        field_7512 = null;
    }
}
