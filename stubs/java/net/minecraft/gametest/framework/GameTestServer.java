// Stand-in for Minecraft's game-test server: boots Mixin, loads the mods, starts a server (its
// configs and datapacks read from the working directory and the class path), then runs every
// @GameTest of each @GameTestHolder class by ticking a level; a test whose structure file
// (data/NAMESPACE/structure/TEMPLATE.nbt) is missing fails. Exits non-zero if any test fails.
package net.minecraft.gametest.framework;

import com.google.gson.*;
import java.io.Reader;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.neoforged.fml.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.gametest.*;

public final class GameTestServer {
    private static boolean dataPacksLoaded;

    public static void main(String[] args) throws Exception {
        FMLLoader.bootMixin();
        System.exit(runGameTests(startServer(Path.of(""))) == 0 ? 0 : 1);
    }

    /** Loads the mods, then the server configs and datapacks, and makes a level. */
    public static synchronized ServerLevel startServer(Path worldDirectory) throws Exception {
        ModLoader.loadMods();
        loadServerConfigs(worldDirectory);
        if (!dataPacksLoaded) {
            dataPacksLoaded = true;
            for (var entry : ModLoader.dataPackRegistries().entrySet()) {
                loadDataPack(entry.getKey(), entry.getValue());
            }
        }
        return new ServerLevel();
    }

    /** Reads each mod's server config from serverconfig/MODID-server.toml. */
    public static void loadServerConfigs(Path worldDirectory) throws Exception {
        for (ModContainer mod : ModLoader.loadMods()) {
            ModConfigSpec spec = mod.getConfig(ModConfig.Type.SERVER);
            if (spec != null) {
                spec.load(worldDirectory.resolve("serverconfig").resolve(mod.getModId() + "-server.toml"));
            }
        }
    }

    /** Registers data/NAMESPACE/REGISTRY PATH/NAME.json from the class path as NAMESPACE:NAME. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void loadDataPack(ResourceKey<?> key, Function<JsonObject, ?> reader) throws Exception {
        Registry<Object> registry = BuiltInRegistries.registry((ResourceKey) key);
        for (Path data : ModLoader.resources("data")) {
            List<Path> files;
            try (Stream<Path> walk = Files.walk(data)) {
                files = walk.filter(file -> file.toString().endsWith(".json")).sorted().toList();
            }
            for (Path file : files) {
                Path relative = data.relativize(file);
                int names = relative.getNameCount();
                if (names < 3 || !relative.subpath(1, names - 1).toString().equals(key.location().getPath())) {
                    continue;
                }
                try (Reader in = Files.newBufferedReader(file)) {
                    String name = relative.getFileName().toString();
                    registry.register(ResourceLocation.fromNamespaceAndPath(relative.getName(0).toString(),
                            name.substring(0, name.length() - 5)), reader.apply(new JsonParser().parse(in).getAsJsonObject()));
                }
            }
        }
    }

    /** Runs every game test, printing a line for each and a closing count; returns how many failed. */
    public static int runGameTests(ServerLevel level) throws Exception {
        int passed = 0;
        int failed = 0;
        for (Class<?> holder : ModLoader.annotated(GameTestHolder.class)) {
            for (Method method : Stream.of(holder.getDeclaredMethods()).sorted(Comparator.comparing(Method::getName)).toList()) {
                GameTest test = method.getAnnotation(GameTest.class);
                if (test == null) {
                    continue;
                }
                PrefixGameTestTemplate prefix = holder.getAnnotation(PrefixGameTestTemplate.class);
                ResourceLocation template = ResourceLocation.fromNamespaceAndPath(holder.getAnnotation(GameTestHolder.class).value(),
                        (prefix == null || prefix.value() ? holder.getSimpleName().toLowerCase(Locale.ROOT) + "." : "") + test.template());
                String failure = ModLoader.resources("data/" + template.getNamespace() + "/structure/" + template.getPath() + ".nbt").isEmpty()
                        ? "Missing test structure: " + template
                        : runGameTest(level, method, test.timeoutTicks());
                String name = (holder.getSimpleName() + "." + method.getName()).toLowerCase(Locale.ROOT);
                System.out.println(failure == null ? "passed: " + name : "failed: " + name + ": " + failure);
                passed += failure == null ? 1 : 0;
                failed += failure == null ? 0 : 1;
            }
        }
        System.out.println(passed + " passed, " + failed + " failed");
        return failed;
    }

    /** Null once the test succeeds; why it failed on a thrown check or when its time runs out. */
    private static String runGameTest(ServerLevel level, Method method, int timeoutTicks) {
        GameTestHelper helper = new GameTestHelper(level);
        try {
            method.invoke(null, helper);
            for (int tick = 0; tick < timeoutTicks && !helper.hasSucceeded(); tick++) {
                level.tick();
                helper.tick();
            }
            return helper.hasSucceeded() ? null : "not done after " + timeoutTicks + " ticks";
        } catch (Throwable thrown) {
            return String.valueOf(thrown instanceof InvocationTargetException ? thrown.getCause() : thrown);
        } finally {
            level.getEntities().forEach(Entity::discard);
            level.tick();
        }
    }

    private GameTestServer() {
    }
}
