// Stands in for Minecraft's MobEffectInstance: an effect about to be applied.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;

    public MobEffectInstance(MobEffect effect) {
        this.effect = effect;
    }

    public MobEffect m_19544_() {
        return effect;
    }
}
