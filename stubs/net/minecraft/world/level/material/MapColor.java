// Stand-in for Minecraft's MapColor: the map colours the mod's blocks name.
package net.minecraft.world.level.material;

public enum MapColor {
    COLOR_ORANGE, COLOR_LIGHT_GRAY, GOLD, EMERALD, COLOR_RED, COLOR_GREEN
}
