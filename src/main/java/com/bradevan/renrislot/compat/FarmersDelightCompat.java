package com.bradevan.renrislot.compat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

/**
 * Soft-dependency compat layer for Farmer's Delight.
 * Accesses FD classes via reflection so it is never referenced directly.
 */
public class FarmersDelightCompat {

    /**
     * Stays false until init() runs, so every lookup below returns EMPTY or false if called before
     * then.
     */
    private static boolean farmersDelightLoaded = false;

    public static void init() {
        farmersDelightLoaded = ModList.get().isLoaded("farmersdelight");
        if (farmersDelightLoaded) {
            System.out.println("[BradevanSlot] Farmer's Delight detected - Nourishment Potion exchange enabled");
        }
    }

    public static boolean isFarmersDelightLoaded() {
        return farmersDelightLoaded;
    }

    /**
     * Returns a Nourishment Potion item stack (1 count), or empty if FD not loaded
     * or the item cannot be resolved.
     */
    public static ItemStack getNourishmentPotion() {
        // Class and field names are plain strings, so Farmer's Delight classes load only when the
        // mod is present.
        if (!farmersDelightLoaded) return ItemStack.EMPTY;
        try {
            Class<?> itemClass = Class.forName("vectorwing.farmersdelight.common.registry.ModItems");
            Field field = itemClass.getField("NOURISHMENT_POTION");
            Object registryObj = field.get(null);
            // get() is looked up on the field value's runtime class, so the declared type of the
            // field does not matter here.
            Method getMethod = registryObj.getClass().getMethod("get");
            Item item = (Item) getMethod.invoke(registryObj);
            return new ItemStack(item, 1);
        } catch (Exception e) {
            return ItemStack.EMPTY;
        }
    }

    /**
     * Directly applies Nourishment effect to a player (for compat mode).
     * Duration in ticks: 20 ticks = 1 second.
     */
    public static boolean applyNourishmentEffect(Player player, int durationTicks) {
        if (!farmersDelightLoaded) return false;
        try {
            Class<?> effectClass = Class.forName("vectorwing.farmersdelight.common.registry.ModEffects");
            Field field = effectClass.getField("NOURISHMENT");
            Object registryObj = field.get(null);
            Method getMethod = registryObj.getClass().getMethod("get");
            MobEffect mobEffect = (MobEffect) getMethod.invoke(registryObj);
            // Amplifier 0 is effect level I, and wrapAsHolder gives the effect's registry reference.
            player.addEffect(new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(mobEffect), durationTicks, 0));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
