// Stand-in for Minecraft's DataComponents: the vanilla component an enchanted book stores its enchantments in.
package net.minecraft.core.component;

import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = DataComponentType.<ItemEnchantments>builder().build();

    private DataComponents() {
    }
}
