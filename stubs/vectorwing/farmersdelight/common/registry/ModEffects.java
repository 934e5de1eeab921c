// Stand-in for Farmer's Delight's ModEffects: only the Nourishment effect that the compat layer reflects on.
package vectorwing.farmersdelight.common.registry;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

public class ModEffects {
    public static final EffectHolder NOURISHMENT = new EffectHolder(Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT,
            ResourceLocation.fromNamespaceAndPath("farmersdelight", "nourishment"), new MobEffect("farmersdelight:nourishment")));

    /** A public holder of the registered effect, as the compat layer calls get() on the field value's own class. */
    public static final class EffectHolder {
        private final Holder<MobEffect> effect;

        EffectHolder(Holder<MobEffect> effect) {
            this.effect = effect;
        }

        public MobEffect get() {
            return effect.value();
        }
    }
}
