/*
 * A two-block-tall slot machine whose tier sets how many emeralds a spin costs. Placing it needs
 * free space above, and setPlacedBy then writes the top half. Breaking either half removes its
 * partner. Using either half is routed to the bottom half's block entity. That block entity
 * records the current player's UUID while the machine is in use, and a second player gets a chat
 * message instead of the menu. Only the server ticks the block entity.
 */
package com.bradevan.renrislot.block;

import com.bradevan.renrislot.blockentity.SlotMachineBlockEntity;
import com.bradevan.renrislot.init.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * A two-block-tall slot machine. Only the bottom half holds the block entity; either half opens it.
 */
public class SlotMachineBlock extends Block implements EntityBlock {

    /**
     * Each tier is a separate registered block that differs only in the bet it carries.
     */
    public enum Tier {
        BRONZE(1),
        SILVER(5),
        GOLD(10);

        /** Emeralds taken per spin. */
        public final int betAmount;
        Tier(int betAmount) { this.betAmount = betAmount; }
    }

    /**
     * Uses the vanilla TOP/BOTTOM property, so both halves are states of this same block.
     */
    public static final EnumProperty<Half> HALF = BlockStateProperties.HALF;

    private final Tier tier;

    public SlotMachineBlock(Tier tier, Properties properties) {
        super(properties);
        this.tier = tier;
        // New placements start as the bottom half; only setPlacedBy writes a TOP state.
        registerDefaultState(defaultBlockState().setValue(HALF, Half.BOTTOM));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Without this line the states would lack HALF, and every setValue(HALF, ...) call would
        // throw.
        builder.add(HALF);
    }

    /**
     * Returning null cancels the placement, so a bottom half is never left without room for its
     * top.
     */
    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The top half needs the space above to be free.
        return context.getLevel().getBlockState(context.getClickedPos().above()).canBeReplaced(context)
                ? defaultBlockState() : null;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Flag 3 both updates neighbours and sends the change to clients.
        level.setBlock(pos.above(), state.setValue(HALF, Half.TOP), 3);
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Picks the partner position from the half being broken.
        BlockPos other = state.getValue(HALF) == Half.BOTTOM ? pos.above() : pos.below();
        // The is(this) check leaves any other block at that position untouched.
        if (level.getBlockState(other).is(this)) level.removeBlock(other, false);
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The type's factory gives the top half none.
        return ModBlockEntities.SLOT_MACHINE_BE.get().create(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // A null return means no ticker. Client levels and foreign block-entity types get none.
        if (level.isClientSide() || type != ModBlockEntities.SLOT_MACHINE_BE.get()) return null;
        // The type check above guarantees that be belongs to the slot machine type, which allows
        // the cast.
        return (lvl, pos, st, be) -> SlotMachineBlockEntity.tick(lvl, pos, st, (SlotMachineBlockEntity) be);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client reports success at once; all session handling happens on the server.
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        // A click on the top half is redirected one block down to the block entity.
        BlockPos bottom = state.getValue(HALF) == Half.TOP ? pos.below() : pos;
        if (level.getBlockEntity(bottom) instanceof SlotMachineBlockEntity be) {
            // Another player's session keeps the machine until it times out.
            if (be.isInUse() && !player.getUUID().equals(be.getCurrentUser())) {
                player.sendSystemMessage(Component.translatable("message.renrislot.machine_in_use"));
                return InteractionResult.CONSUME;
            }
            // Claims the machine for this player before the menu opens. The same player clicking
            // again passes the check above and re-claims it.
            be.setInUse(true, player.getUUID());
            player.openMenu(be);
        }
        // CONSUME is also returned when no block entity is found, so the click still counts as
        // handled.
        return InteractionResult.CONSUME;
    }
}
