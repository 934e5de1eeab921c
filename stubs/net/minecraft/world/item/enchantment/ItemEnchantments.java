// Stand-in for Minecraft's ItemEnchantments: the enchantments a stack carries, with their levels.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;

import java.util.Map;
import java.util.Set;

public record ItemEnchantments(Map<Holder<Enchantment>, Integer> enchantments) {
    public int getLevel(Holder<Enchantment> enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }

    public Set<Holder<Enchantment>> keySet() {
        return enchantments.keySet();
    }
}
