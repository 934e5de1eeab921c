// Stand-in for Mekanism's MekanismItems: only the refined obsidian ingot that the compat layer reflects on.
package mekanism.common.registries;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class MekanismItems {
    public static final ItemHolder REFINED_OBSIDIAN_INGOT = new ItemHolder("ingot_refined_obsidian");

    /** A public holder, as the compat layer calls getItemStack() on the field value's own class. */
    public static final class ItemHolder {
        private final Item item = new Item(new Item.Properties());

        ItemHolder(String name) {
            item.descriptionId = "item.mekanism." + name;
        }

        public Item get() {
            return item;
        }

        public ItemStack getItemStack() {
            return new ItemStack(item);
        }
    }
}
