// Stands in for NeoForge's loader part: FML's launcher, booting Mixin.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;
import java.util.*;
import net.bytebuddy.agent.ByteBuddyAgent;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;

/**
 * Unlike NeoForge, which runs Mixin inside its own transforming class loader, this stub installs a
 * ByteBuddy agent and transforms each class outside the skipped prefixes. It uses the configs
 * listed in every neoforge.mods.toml and halts the JVM on a transform error.
 */
public final class FMLLoader {
    private static final List<String> SKIPPED = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.",
            "org.spongepowered.", "org.objectweb.", "com.google.", "org.junit.", "org.apache.", "net.bytebuddy.",
            "com.electronwill.", "net.jodah.", "net.neoforged.bus.", "org.opentest4j.", "org.apiguardian.");
    private static boolean booted;

    public static synchronized void bootMixin() {
        if (booted) {
            return;
        }
        booted = true;
        var instrumentation = ByteBuddyAgent.install();
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        try {
            for (var url : Collections.list(MixinService.LOADER.getResources("META-INF/neoforge.mods.toml"))) {
                List<Config> mixins = new TomlParser().parse(url).getOrElse("mixins", List.of());
                mixins.forEach(mixin -> Mixins.addConfiguration(mixin.get("config")));
            }
            var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, Phase.INIT);
            gotoPhase.invoke(null, Phase.DEFAULT);
        } catch (Exception e) {
            throw new IllegalStateException("Mixin boot failed", e);
        }
        var transformer = MixinService.factory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String path, Class<?> old, ProtectionDomain pd, byte[] bytes) {
                if (loader == null || path == null) {
                    return null;
                }
                String name = path.replace('/', '.');
                if (SKIPPED.stream().anyMatch(name::startsWith)) {
                    return null;
                }
                try {
                    return transformer.transformClassBytes(name, name, bytes);
                } catch (Throwable t) {
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }
}
