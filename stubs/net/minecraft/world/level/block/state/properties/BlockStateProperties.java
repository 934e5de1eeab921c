// Stand-in for Minecraft's BlockStateProperties: the vanilla half property.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    public static final EnumProperty<Half> HALF = EnumProperty.create("half", Half.class);

    private BlockStateProperties() {
    }
}
