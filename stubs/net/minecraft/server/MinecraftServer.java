// Stand-in for Minecraft's server: one world folder, its players, and tasks run at the next tick.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5455;

public class MinecraftServer {
    private final Path worldDir;
    private final class_5455 registries = new class_5455();
    private final class_3324 playerList = new class_3324();
    private final List<Runnable> tasks = new ArrayList<>();

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
    }

    public class_5455 method_30611() {
        return registries;
    }

    public class_3324 method_3760() {
        return playerList;
    }

    public Path method_27050(class_5218 savePath) {
        return worldDir.resolve(savePath.relativePath()).normalize();
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One game tick: the queued tasks, then Fabric's end-of-tick event. */
    public void tick() {
        List<Runnable> due = new ArrayList<>(tasks);
        tasks.clear();
        due.forEach(Runnable::run);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
