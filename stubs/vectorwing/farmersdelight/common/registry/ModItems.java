// Stand-in for Farmer's Delight's ModItems: only the Nourishment potion that the compat layer reflects on.
package vectorwing.farmersdelight.common.registry;

import net.minecraft.world.item.Item;

public class ModItems {
    public static final ItemHolder NOURISHMENT_POTION = new ItemHolder("nourishment_potion");

    /** A public holder, as the compat layer calls get() on the field value's own class. */
    public static final class ItemHolder {
        private final Item item = new Item(new Item.Properties().stacksTo(16));

        ItemHolder(String name) {
            item.descriptionId = "item.farmersdelight." + name;
        }

        public Item get() {
            return item;
        }
    }
}
