package com.bradevan.renrislot.compat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

/**
 * Soft-dependency compat layer for Mekanism.
 * If Mekanism is not loaded, all calls are no-ops.
 */
public class MekanismCompat {

    /**
     * Stays false until init() runs, so getRefinedObsidian returns EMPTY before then.
     */
    private static boolean mekanismLoaded = false;

    public static void init() {
        mekanismLoaded = ModList.get().isLoaded("mekanism");
        if (mekanismLoaded) {
            System.out.println("[BradevanSlot] Mekanism detected - Refined Obsidian exchange enabled");
        }
    }

    public static boolean isMekanismLoaded() {
        return mekanismLoaded;
    }

    /** Returns Mekanism Refined Obsidian item stack, or empty if Mekanism not present. */
    public static ItemStack getRefinedObsidian(int count) {
        if (!mekanismLoaded) return ItemStack.EMPTY;
        try {
            // Resolved via reflection so Mekanism is never referenced directly
            Class<?> itemClass = Class.forName("mekanism.common.registries.MekanismItems");
            Field field = itemClass.getField("REFINED_OBSIDIAN_INGOT");
            Object registryObj = field.get(null);
            // getItemStack is expected to return an ItemStack, and any other return type fails the
            // cast and yields EMPTY.
            Method getMethod = registryObj.getClass().getMethod("getItemStack");
            ItemStack stack = (ItemStack) getMethod.invoke(registryObj);
            // The count is not clamped, so a count of 0 or below leaves an empty stack.
            stack.setCount(count);
            return stack;
        } catch (Exception e) {
            return ItemStack.EMPTY;
        }
    }
}
