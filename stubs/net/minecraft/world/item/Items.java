// Stand-in for Minecraft's Items: the vanilla items the mod hands out or reads.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = item("air", 64);
    public static final Item EMERALD = item("emerald", 64);
    public static final Item DIAMOND = item("diamond", 64);
    public static final Item EXPERIENCE_BOTTLE = item("experience_bottle", 64);
    public static final Item FIREWORK_ROCKET = item("firework_rocket", 64);
    public static final Item ENCHANTED_BOOK = item("enchanted_book", 1);
    public static final Item TOTEM_OF_UNDYING = item("totem_of_undying", 1);
    public static final Item DIAMOND_BLOCK = item("diamond_block", 64);
    public static final Item PLAYER_HEAD = item("player_head", 64);
    public static final Item CHEST = item("chest", 64);
    public static final Item SPONGE = item("sponge", 64);
    public static final Item SHULKER_SHELL = item("shulker_shell", 64);
    public static final Item ENDERMAN_SPAWN_EGG = item("enderman_spawn_egg", 64);
    public static final Item HEART_OF_THE_SEA = item("heart_of_the_sea", 64);
    public static final Item NETHERITE_INGOT = item("netherite_ingot", 64);
    public static final Item OCHRE_FROGLIGHT = item("ochre_froglight", 64);
    public static final Item VERDANT_FROGLIGHT = item("verdant_froglight", 64);
    public static final Item PEARLESCENT_FROGLIGHT = item("pearlescent_froglight", 64);
    public static final Item BEACON = item("beacon", 64);
    public static final Item DRAGON_EGG = item("dragon_egg", 64);
    public static final Item WITHER_SKELETON_SKULL = item("wither_skeleton_skull", 64);
    public static final Item DRAGON_BREATH = item("dragon_breath", 64);
    public static final Item ELYTRA = item("elytra", 1);

    private Items() {
    }

    /**
     * Nothing is registered here and each description id starts with item., whereas Minecraft
     * registers every item and gives block items such as the chest or beacon their block's block.
     * id.
     */
    private static Item item(String name, int maxStackSize) {
        Item item = new Item(new Item.Properties().stacksTo(maxStackSize));
        item.descriptionId = "item.minecraft." + name;
        return item;
    }
}
