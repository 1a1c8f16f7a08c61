/*
 * Wires the mod together at load time. It registers the common config, registers the static event
 * handlers on the Forge bus, adds the settings screen on clients only, and rebuilds
 * ImmunityRemoverCache whenever this config loads or reloads. The two handlers read the cache maps
 * and change effect application and incoming attacks for mobs listed there, leaving unlisted mobs
 * to other handling.
 */
package com.mivatra.ImmunityRemover;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod("immunityremover")
public class ImmunityRemoverMain {

    public ImmunityRemoverMain() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        
        // Registering the spec is what later fires the loading event that bakes the cache for the
        // first time.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ImmunityRemoverConfig.SPEC);

        // Passing the class rather than an instance registers only its static @SubscribeEvent
        // methods.
        MinecraftForge.EVENT_BUS.register(ImmunityRemoverMain.class);

        // Register the config screen factory
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // Done only on the client, since the factory builds a client screen.
            ModLoadingContext.get().registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class, 
                () -> new ConfigScreenHandler.ConfigScreenFactory((client, parent) -> 
                    ConfigScreenBuilder.createScreen(parent)
                )
            );
        }

        modBus.addListener(this::onConfigLoad);
        modBus.addListener(this::onConfigReload);
    }

    private void onConfigLoad(final ModConfigEvent.Loading event) {
        // Bakes only when the event concerns this mod's spec.
        if (event.getConfig().getSpec() == ImmunityRemoverConfig.SPEC) {
            ImmunityRemoverCache.bakeCache();
        }
    }

    private void onConfigReload(final ModConfigEvent.Reloading event) {
        if (event.getConfig().getSpec() == ImmunityRemoverConfig.SPEC) {
            ImmunityRemoverCache.bakeCache();
        }
    }

    /**
     * Lowest priority, so this runs after other listeners and its result replaces any result they
     * set.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        if (event.getEntity().m_9236_().m_5776_()) return; 
        
        EntityType<?> type = event.getEntity().m_6095_();
        Set<MobEffect> immuneEffects = ImmunityRemoverCache.EFFECT_MAP.get(type);
        
        // Unlisted mobs keep whatever result the event already had. For a listed mob, effects in
        // its set are denied and every other effect is allowed. A warden with {poison} refuses
        // poison but accepts wither.
        if (immuneEffects != null) {
            MobEffect currentEffect = event.getEffectInstance().m_19544_();
            if (immuneEffects.contains(currentEffect)) {
                event.setResult(Event.Result.DENY);
            } else {
                event.setResult(Event.Result.ALLOW);
            }
        }
    }

    @SubscribeEvent
    public static void onMobAttacked(LivingAttackEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return; 
        
        EntityType<?> type = event.getEntity().m_6095_();
        EnumSet<DamageTypeImmunity> immunities = ImmunityRemoverCache.DAMAGE_IMMUNITY_MAP.get(type);
        
        // The checks run in order and the first one that matches decides. The four tag checks map
        // to PROJECTILE, FIRE, EXPLOSION and MAGIC, and only after all of them fails does PHYSICAL
        // apply. A source matching two of the tags is judged by the earlier one. This handler only
        // cancels an attack; it never lets one through.
        if (immunities != null) {
            DamageSource source = event.getSource();
            
            if (source.m_269533_(DamageTypeTags.f_268524_)) {
                if (immunities.contains(DamageTypeImmunity.PROJECTILE)) event.setCanceled(true);
            } else if (source.m_269533_(DamageTypeTags.f_268745_)) {
                if (immunities.contains(DamageTypeImmunity.FIRE)) event.setCanceled(true);
            } else if (source.m_269533_(DamageTypeTags.f_268415_)) {
                if (immunities.contains(DamageTypeImmunity.EXPLOSION)) event.setCanceled(true);
            } else if (source.m_269533_(DamageTypeTags.f_268731_)) {
                if (immunities.contains(DamageTypeImmunity.MAGIC)) event.setCanceled(true);
            } else if (source.m_7640_() instanceof LivingEntity) {
                if (immunities.contains(DamageTypeImmunity.PHYSICAL)) event.setCanceled(true);
            }
        }
    }
}
