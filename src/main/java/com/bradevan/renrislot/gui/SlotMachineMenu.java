/*
 * Passes a slot machine's block entity and its tier to the slot machine screen through a menu that
 * adds no slots. The server constructor takes the entity directly and reads its tier at once. The
 * client constructor reads the block position sent with the open request and resolves it in the
 * client level. The tier is fixed at construction, so later changes on the block entity do not
 * reach this menu.
 */
package com.bradevan.renrislot.gui;

import com.bradevan.renrislot.block.SlotMachineBlock;
import com.bradevan.renrislot.blockentity.SlotMachineBlockEntity;
import com.bradevan.renrislot.init.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Slot Machine menu — simply holds a reference to the BlockEntity and its tier.
 */
public class SlotMachineMenu extends AbstractContainerMenu {

    private final SlotMachineBlockEntity blockEntity;
    private final SlotMachineBlock.Tier tier;

    /** Server-side constructor (BlockEntity known directly) */
    public SlotMachineMenu(int containerId, Inventory playerInventory, SlotMachineBlockEntity blockEntity) {
        super(ModMenuTypes.SLOT_MACHINE_MENU.get(), containerId);
        this.blockEntity = blockEntity;
        // blockEntity must be non-null here, because getTier is called on it at once.
        this.tier = blockEntity.getTier();
    }

    /** Client-side constructor (from extraData buffer) */
    public SlotMachineMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buf) {
        super(ModMenuTypes.SLOT_MACHINE_MENU.get(), containerId);
        BlockPos pos = buf.readBlockPos();
        SlotMachineBlockEntity be = null;
        Level level = playerInventory.player.level();
        if (level.getBlockEntity(pos) instanceof SlotMachineBlockEntity slotBE) {
            be = slotBE;
        }
        this.blockEntity = be;
        // With no slot machine found, the tier falls back to BRONZE, so getTier never returns null
        // even though stillValid reports false.
        this.tier = be != null ? be.getTier() : SlotMachineBlock.Tier.BRONZE;
    }

    public SlotMachineBlockEntity getBlockEntity() {
        return blockEntity;
    }

    public SlotMachineBlock.Tier getTier() {
        return tier;
    }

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
