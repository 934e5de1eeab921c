// Stand-in for Minecraft's HolderLookup: registries looked up by key, their entries listed or found.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.Optional;
import java.util.stream.Stream;

public interface HolderLookup {
    interface Provider {
        <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey);
    }

    interface RegistryLookup<T> {
        Stream<Holder.Reference<T>> listElements();

        /**
         * Scans every listed element here; the game looks the key up directly.
         */
        default Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
            return listElements().filter(h -> h.key().equals(key)).findFirst();
        }

        default Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
            return get(key).orElseThrow(() -> new IllegalStateException("Missing element " + key));
        }
    }
}
