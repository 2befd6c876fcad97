/*
 * Shared base for every test class here: a JUnit hook puts a new level in the static field level
 * before each test, and the helpers all act on that field. spawn and player add entities to it,
 * tick advances it, and config writes a server config TOML and loads it while a test runs. Helpers
 * must not be used before startServer has run, because level is null until then.
 */
package com.github.prinevo.tensuramorecult;

import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.BeforeEach;

/** Starts the stand-in server with default configs and a fresh level before each test. */
abstract class CultTest {
    /**
     * Static so the static helpers can reach it. It is replaced before every test, so an entity
     * kept from an earlier test belongs to an older level.
     */
    static ServerLevel level;

    @BeforeEach
    void startServer() throws Exception {
        level = GameTestServer.startServer(Path.of("target", "empty-world"));
    }

    /** Writes the mod's server config into a new world folder and loads it. */
    static void config(String toml) throws Exception {
        // Each call starts from an empty folder, so only the keys in toml are written. StartTest
        // expects absent keys to keep their defaults.
        Path world = Files.createTempDirectory("world");
        Files.createDirectories(world.resolve("serverconfig"));
        Files.writeString(world.resolve("serverconfig/tensuramorecult-server.toml"), toml);
        GameTestServer.loadServerConfigs(world);
    }

    @SuppressWarnings("unchecked")
    static <E extends Entity> E spawn(String id) {
        // The cast is unchecked, so a wrong E fails with ClassCastException where the result is
        // assigned, not here.
        E entity = (E) BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(id)).create(level);
        level.addFreshEntity(entity);
        return entity;
    }

    static ServerPlayer player() {
        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        return player;
    }

    /**
     * Zero or negative ticks run nothing.
     */
    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }
}
