// Stand-in for Farmer's Delight's ModEffects: only the Nourishment effect that the compat layer reflects on.
package vectorwing.farmersdelight.common.registry;

import net.minecraft.world.effect.MobEffect;

public class ModEffects {
    public static final EffectHolder NOURISHMENT = new EffectHolder(new MobEffect("farmersdelight:nourishment"));

    /** A public holder, as the compat layer calls get() on the field value's own class. */
    public static final class EffectHolder {
        private final MobEffect effect;

        EffectHolder(MobEffect effect) {
            this.effect = effect;
        }

        public MobEffect get() {
            return effect;
        }
    }
}
