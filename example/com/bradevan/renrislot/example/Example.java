package com.bradevan.renrislot.example;

import com.bradevan.renrislot.ClientEvents;
import com.bradevan.renrislot.RenriSlot;
import com.bradevan.renrislot.init.ModBlocks;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import standin.Game;

/**
 * Starts the mod in the stand-in game, places a bronze slot machine, spins it once and prints its screen.
 */
public class Example {

    public static void main(String[] args) {
        Game game = Game.start(Set.of(), RenriSlot.class, ClientEvents.class);
        ServerPlayer player = game.join("Alex");
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModBlocks.SLOT_MACHINE_BRONZE.get()));
        player.getInventory().add(new ItemStack(Items.EMERALD, 10));

        BlockPos pos = new BlockPos(2, 64, 0);
        game.place(player, pos);
        game.use(player, pos);
        game.click("Spin");
        // The reels stop one after another, the last at tick 80.
        game.tick(90);

        game.screen().forEach(System.out::println);
        game.messages(player).forEach(m -> System.out.println(player.getScoreboardName() + " was told: " + m));
    }
}
