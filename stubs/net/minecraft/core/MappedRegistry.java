// Stand-in for Minecraft's MappedRegistry: a registry that keeps each registered value's reference.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.HashMap;
import java.util.Map;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<T, Holder.Reference<T>> byValue = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    Holder.Reference<T> register(ResourceLocation name, T value) {
        Holder.Reference<T> reference = new Holder.Reference<>(ResourceKey.create(key, name), value);
        // Minecraft throws on a duplicate key or value or on a frozen registry; this stub checks
        // none of these and overwrites.
        byValue.put(value, reference);
        return reference;
    }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> reference = byValue.get(value);
        return reference != null ? reference : Holder.direct(value);
    }
}
