// Stand-in for NeoForge's DeferredHolder: a named entry whose value exists once its registry is bound.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import java.util.function.Supplier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceLocation id;
    private final Supplier<? extends T> factory;
    private T value;

    protected DeferredHolder(ResourceLocation id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    void bind() {
        value = factory.get();
        // Registration names the entry, as the game does: its description id follows its registry name.
        if (value instanceof Block block) {
            block.descriptionId = "block." + id.getNamespace() + "." + id.getPath();
        } else if (value instanceof Item item && !(value instanceof BlockItem)) {
            item.descriptionId = "item." + id.getNamespace() + "." + id.getPath();
        }
    }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + id);
        return value;
    }

    public boolean isBound() {
        return value != null;
    }
}
