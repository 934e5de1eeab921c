// Stand-in for Minecraft's TooltipFlag: whether advanced tooltips are on (never read by the mod).
package net.minecraft.world.item;

public interface TooltipFlag {
}
