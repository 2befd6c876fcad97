// Stands in for NeoForge's loader part: FML's Mixin global properties.
package net.neoforged.fml.loading;

import java.util.*;
import org.spongepowered.asm.service.*;

@SuppressWarnings("unchecked")
public class MixinProperties extends HashMap<IPropertyKey, Object> implements IGlobalPropertyService {
    private record Key(String name) implements IPropertyKey {
    }

    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    public <T> T getProperty(IPropertyKey key) {
        return (T) get(key);
    }

    public void setProperty(IPropertyKey key, Object value) {
        put(key, value);
    }

    public <T> T getProperty(IPropertyKey key, T fallback) {
        return (T) getOrDefault(key, fallback);
    }

    public String getPropertyString(IPropertyKey key, String fallback) {
        return Objects.toString(get(key), fallback);
    }
}
