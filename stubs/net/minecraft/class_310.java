// Stand-in for Minecraft's client: the screen shown, the client player, tasks run at its next frame.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_310 {
    private static class_310 instance;

    public class_437 field_1755;
    /** The client's own player; its menus are the client copies. */
    public final class_1657 player = new class_1657();
    /** The other end of the connection: this client's player on the server. */
    public final class_3222 connection;
    final class_327 textRenderer = new class_327();
    private final List<Runnable> tasks = new ArrayList<>();

    class_310(class_3222 connection) {
        this.connection = connection;
        connection.client = this;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Shows a screen, laid out for a 427 x 240 window; null shows none. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, 427, 240);
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    void runTasks() {
        List<Runnable> due = new ArrayList<>(tasks);
        tasks.clear();
        due.forEach(Runnable::run);
    }

    void openMenu(class_1703 menu, class_2561 title) {
        player.field_7512 = menu;
        method_1507(class_3929.create(menu, player.field_7514, title));
    }
}
