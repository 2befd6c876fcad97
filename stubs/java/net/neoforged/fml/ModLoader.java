// Stand-in for FML's ModLoader: finds the mods in every class path entry holding a
// META-INF/neoforge.mods.toml, constructs them (the stand-in mods first, then those the files
// declare) with their mod bus and container, runs the deferred registers and fires the setup
// events on each mod bus.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonObject;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;
import java.util.stream.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.*;
import org.objectweb.asm.*;

public final class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final Map<ResourceKey<?>, Function<JsonObject, ?>> DATA_PACK_REGISTRIES = new LinkedHashMap<>();
    private static List<ModContainer> mods;

    /** Loads the mods once; later calls return them. */
    @SuppressWarnings("unchecked")
    public static synchronized List<ModContainer> loadMods() throws Exception {
        if (mods != null) {
            return mods;
        }
        EntityType.PLAYER.getAttributes();
        Set<String> declared = new HashSet<>();
        for (Path toml : resources(MODS_TOML)) {
            List<Config> entries = new TomlParser().parse(toml.toUri().toURL()).getOrElse("mods", List.of());
            entries.forEach(entry -> declared.add(entry.get("modId")));
        }
        List<Class<?>> classes = annotated(Mod.class);
        classes.sort(Comparator.comparing(type -> declared.contains(type.getAnnotation(Mod.class).value())));
        List<ModContainer> loaded = new ArrayList<>();
        for (Class<?> type : classes) {
            ModContainer container = new ModContainer(type.getAnnotation(Mod.class).value(), BusBuilder.builder().build());
            loaded.add(container);
            Constructor<?> constructor = type.getConstructors()[0];
            // FML also accepts a Dist parameter; here every parameter that is not IEventBus
            // receives the container.
            Object[] arguments = Stream.of(constructor.getParameterTypes())
                    .map(parameter -> parameter == IEventBus.class ? container.getEventBus() : container).toArray();
            constructor.newInstance(arguments);
        }
        ModList.set(loaded.stream().map(ModContainer::getModId).collect(Collectors.toSet()));
        DeferredRegister.registerAttached();
        List<EntityType<? extends LivingEntity>> living = new ArrayList<>();
        BuiltInRegistries.ENTITY_TYPE.values().stream().filter(type -> type.getAttributes() != null)
                .forEach(type -> living.add((EntityType<? extends LivingEntity>) type));
        for (ModContainer container : loaded) {
            DATA_PACK_REGISTRIES.putAll(container.getEventBus().post(new DataPackRegistryEvent.NewRegistry()).getRegistries());
            // NeoForge also posts EntityAttributeCreationEvent on the mod bus; this stub posts
            // only the modification event.
            container.getEventBus().post(new EntityAttributeModificationEvent(living));
        }
        mods = Collections.unmodifiableList(loaded);
        return mods;
    }

    /** The registries mods asked to be read from datapacks, with their readers. */
    public static Map<ResourceKey<?>, Function<JsonObject, ?>> dataPackRegistries() {
        return DATA_PACK_REGISTRIES;
    }

    /** Every copy of the resource in the class path folders. */
    public static List<Path> resources(String name) throws Exception {
        List<Path> found = new ArrayList<>();
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources(name))) {
            found.add(Path.of(url.toURI()));
        }
        return found;
    }

    /** The classes in the mods' class path entries that carry the annotation, read without loading the others. */
    public static List<Class<?>> annotated(Class<? extends Annotation> annotation) throws Exception {
        String descriptor = "L" + annotation.getName().replace('.', '/') + ";";
        List<Class<?>> classes = new ArrayList<>();
        for (Path toml : resources(MODS_TOML)) {
            try (Stream<Path> files = Files.walk(toml.getParent().getParent())) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
                    ClassReader reader;
                    try (InputStream in = Files.newInputStream(file)) {
                        reader = new ClassReader(in);
                    }
                    boolean[] marked = {false};
                    reader.accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String annotationDescriptor, boolean visible) {
                            marked[0] |= annotationDescriptor.equals(descriptor);
                            return null;
                        }
                    }, ClassReader.SKIP_CODE);
                    if (marked[0]) {
                        classes.add(Class.forName(reader.getClassName().replace('/', '.')));
                    }
                }
            }
        }
        return classes;
    }

    private ModLoader() {
    }
}
