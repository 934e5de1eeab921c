// Stand-in for Minecraft's MobEffects: the vanilla effects the mod's items give, registered under their names.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    public static final Holder<MobEffect> DIG_SPEED = register("haste");
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness");

    private MobEffects() {
    }

    private static Holder<MobEffect> register(String name) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, ResourceLocation.withDefaultNamespace(name), new MobEffect(name));
    }
}
