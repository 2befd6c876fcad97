// Stand-in for Minecraft's GameTestHelper: what a game test uses to spawn, wait, check and
// finish, counting ticks from its start.
package net.minecraft.gametest.framework;

import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;

public class GameTestHelper {
    private final ServerLevel level;
    private final List<Task> tasks = new ArrayList<>();
    private long tick;
    private boolean succeeded;

    private record Task(long tick, Runnable action) {
    }

    public GameTestHelper(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public <E extends Entity> E spawn(EntityType<E> type, int x, int y, int z) {
        E entity = type.create(level);
        if (entity == null) {
            throw new GameTestAssertException("Failed to create entity");
        }
        // The coordinates are taken as absolute here; Minecraft's helper reads them relative to
        // the test structure's origin.
        entity.setPos(x + 0.5, y, z + 0.5);
        level.addFreshEntity(entity);
        return entity;
    }

    public void runAfterDelay(long delay, Runnable action) {
        tasks.add(new Task(tick + delay, action));
    }

    public void assertTrue(boolean condition, String message) {
        if (!condition) {
            throw new GameTestAssertException(message);
        }
    }

    public void succeed() {
        succeeded = true;
    }

    public boolean hasSucceeded() {
        return succeeded;
    }

    /** Advances one tick and runs the actions due then. */
    public void tick() {
        tick++;
        for (Task task : List.copyOf(tasks)) {
            if (task.tick() == tick) {
                task.action().run();
            }
        }
    }
}
