/*
 * Links the coin exchange screen to an ExchangeBlockEntity through a menu that adds no slots. The
 * server constructor gets the entity directly. The client constructor reads a block position from
 * the open-menu buffer and looks the entity up in the client's level. That leaves the field null
 * when anything else is there, so getBlockEntity callers must handle null, and stillValid then
 * reports false.
 */
package com.bradevan.renrislot.gui;

import com.bradevan.renrislot.blockentity.ExchangeBlockEntity;
import com.bradevan.renrislot.init.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ExchangeMenu extends AbstractContainerMenu {

    private final ExchangeBlockEntity blockEntity;

    public ExchangeMenu(int containerId, Inventory playerInventory, ExchangeBlockEntity blockEntity) {
        super(ModMenuTypes.EXCHANGE_MENU.get(), containerId);
        this.blockEntity = blockEntity;
    }

    public ExchangeMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buf) {
        super(ModMenuTypes.EXCHANGE_MENU.get(), containerId);
        BlockPos pos = buf.readBlockPos();
        ExchangeBlockEntity be = null;
        Level level = playerInventory.player.level();
        if (level.getBlockEntity(pos) instanceof ExchangeBlockEntity ebe) be = ebe;
        this.blockEntity = be;
    }

    public ExchangeBlockEntity getBlockEntity() { return blockEntity; }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // No slots are added, so a shift-click has nothing to transfer.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // Valid while the resolved block entity is still in place and within the player's reach.
        return blockEntity != null && Container.stillValidBlockEntity(blockEntity, player);
    }
}
