// Stand-in for Minecraft's SoundType: the wood sound the tables name.
package net.minecraft.world.level.block;

public enum SoundType {
    WOOD
}
