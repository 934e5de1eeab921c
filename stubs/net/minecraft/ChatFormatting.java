// Stand-in for Minecraft's ChatFormatting: the colours the mod styles text with (styles are not rendered).
package net.minecraft;

public enum ChatFormatting {
    GOLD, GRAY
}
