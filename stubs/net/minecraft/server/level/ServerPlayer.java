// Stand-in for Minecraft's ServerPlayer: opens and closes menus; for the local player it also builds the client's menu and screen.
// Effects it gets are sent to its client, which knows an effect only by its registry key.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.Holder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import java.util.OptionalInt;
import java.util.function.Consumer;

public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf();
        if (extraDataWriter != null) extraDataWriter.accept(extraData);
        else provider.writeClientSideData(menu, extraData);
        containerMenu = menu;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == this) {
            menu.remote = menu.getType().create(containerCounter, getInventory(), extraData);
            minecraft.setScreen(MenuScreens.create(menu.getType(), menu.remote, getInventory(), provider.getDisplayName()));
        }
        menu.broadcastChanges();
        return OptionalInt.of(containerCounter);
    }

    @Override
    public boolean addEffect(MobEffectInstance effect) {
        if (!(effect.getEffect() instanceof Holder.Reference<MobEffect>)) {
            throw new IllegalStateException("Cannot send an unregistered effect to the client: " + effect.getEffect());
        }
        return super.addEffect(effect);
    }

    /** Closes the server's menu (its removed hook runs) and, for the local player, the screen. */
    @Override
    public void closeContainer() {
        AbstractContainerMenu menu = containerMenu;
        if (menu == null) return;
        containerMenu = null;
        menu.removed(this);
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == this) minecraft.setScreen(null);
    }
}
