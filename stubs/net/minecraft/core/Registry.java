// Stand-in for Minecraft's Registry: values registered under their names, and the type that registry keys name.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    /** The value's registry reference, or a direct holder when the value was never registered. */
    Holder<T> wrapAsHolder(T value);

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation name, T value) {
        return ((MappedRegistry<T>) registry).register(name, value);
    }
}
