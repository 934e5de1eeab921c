// Stand-in for Minecraft's RegistryAccess: the level's data-driven registries (here the enchantments).
package net.minecraft.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public interface RegistryAccess extends HolderLookup.Provider {
    /** The vanilla enchantments the exchange names, and a few more, with their maximum levels. */
    RegistryAccess BUILTIN = new RegistryAccess() {
        private final List<Holder.Reference<Enchantment>> enchantments = Map.of(
                "unbreaking", 3, "fortune", 3, "silk_touch", 1, "mending", 1, "swift_sneak", 3,
                "efficiency", 5, "sharpness", 5, "protection", 4).entrySet().stream()
                .sorted(Map.Entry.comparingByKey())
                .map(e -> new Holder.Reference<>(ResourceKey.create(Registries.ENCHANTMENT,
                        ResourceLocation.withDefaultNamespace(e.getKey())), new Enchantment(e.getValue())))
                .toList();

        @Override
        @SuppressWarnings("unchecked")
        public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
            // Only the enchantment registry is served; Minecraft's registry access also holds
            // every other registry.
            if (!key.equals(Registries.ENCHANTMENT)) throw new IllegalStateException("Missing registry " + key);
            return () -> (Stream<Holder.Reference<T>>) (Stream<?>) enchantments.stream();
        }
    };
}
