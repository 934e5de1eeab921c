/*
 * Opens the roulette menu for whoever uses the table. The server binds the menu to this level and
 * position through a ContainerLevelAccess, and sends the same position as extra data for the
 * client's menu.
 */
package com.bradevan.renrislot.casino;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class RouletteTableBlock extends Block {

    public RouletteTableBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Skipped on the client, which gets the screen once the server opens the menu.
        if (!level.isClientSide()) {
            // The client menu reads the table's position from the extra data.
            player.openMenu(new SimpleMenuProvider(
                    (id, inv, p) -> new RouletteMenu(id, inv, ContainerLevelAccess.create(level, pos)),
                    Component.translatable("block.renrislot.roulette_table")
            ), buf -> buf.writeBlockPos(pos));
        }
        // The client sees SUCCESS and swings the arm, while the server sees CONSUME.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
