// Stand-in for Minecraft's Player: inventory, hands, experience levels, messages received, menus and reach.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    /** What the player was told, in order (the stand-in's chat and action bar). */
    public final List<Component> received = new ArrayList<>();
    public AbstractContainerMenu containerMenu;
    public int experienceLevel;
    private final String name;

    protected Player(Level level, String name) {
        super(level, 0.6, 1.8);
        this.name = name;
    }

    public String getScoreboardName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack);
        else inventory.offhand.set(0, stack);
    }

    public void sendSystemMessage(Component message) {
        received.add(message);
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        received.add(message);
    }

    /** Sounds are not played by the stand-in. */
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /**
     * Minecraft clamps the level at zero; here it can go negative.
     */
    public void giveExperienceLevels(int levels) {
        experienceLevel += levels;
    }

    /** Throws the stack out beside the player as an item entity. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // An empty stack still makes an entity here, where Minecraft returns null; nor is the item
        // given any throw motion.
        ItemEntity entity = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack.copyAndClear());
        level().addFreshEntity(entity);
        return entity;
    }

    /** Within the 4.5-block interaction range plus the given distance, measured from the eyes to the block. */
    public boolean canInteractWithBlock(BlockPos pos, double distance) {
        double dx = Math.max(Math.max(pos.getX() - getX(), getX() - (pos.getX() + 1)), 0);
        double dy = Math.max(Math.max(pos.getY() - getEyeY(), getEyeY() - (pos.getY() + 1)), 0);
        double dz = Math.max(Math.max(pos.getZ() - getZ(), getZ() - (pos.getZ() + 1)), 0);
        // Fixed at 4.5 here; Minecraft reads the player's block interaction range attribute.
        double range = 4.5 + distance;
        return dx * dx + dy * dy + dz * dz < range * range;
    }

    public OptionalInt openMenu(MenuProvider provider) {
        return openMenu(provider, null);
    }

    public abstract OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter);

    public abstract void closeContainer();
}
