// The start example, not a stand-in: the host's part, with sample mobs and effects.
package example;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;

public class Start {
    public static final Level SERVER = new Level(false);
    public static final MobEffect POISON = effect("minecraft:poison");
    public static final MobEffect WITHER = effect("minecraft:wither");
    public static final MobEffect SLOWNESS = effect("minecraft:slowness");
    // Each sample mob with the damage tags it is invulnerable to and the effects it rejects.
    public static final EntityType<LivingEntity> WITHER_BOSS = mob("minecraft:wither",
            Set.of(DamageTypeTags.f_268745_, DamageTypeTags.f_268415_), Set.of(POISON, WITHER));
    public static final EntityType<LivingEntity> ZOMBIE = mob("minecraft:zombie", Set.of(), Set.of(POISON));
    public static final EntityType<LivingEntity> BLAZE = mob("minecraft:blaze", Set.of(DamageTypeTags.f_268745_), Set.of());
    public static final EntityType<LivingEntity> IGNIS = mob("cataclysm:ignis", Set.of(DamageTypeTags.f_268745_), Set.of(WITHER));
    public static final Map<String, DamageSource> DAMAGE = new LinkedHashMap<>();

    static {
        DAMAGE.put("projectile", new DamageSource(Set.of(DamageTypeTags.f_268524_), null));
        DAMAGE.put("fire", new DamageSource(Set.of(DamageTypeTags.f_268745_), null));
        DAMAGE.put("explosion", new DamageSource(Set.of(DamageTypeTags.f_268415_), null));
        DAMAGE.put("magic", new DamageSource(Set.of(DamageTypeTags.f_268731_), null));
        // Static fields initialize in text order, and the physical source needs ZOMBIE and SERVER,
        // so this block must stay below them.
        DAMAGE.put("physical", new DamageSource(Set.of(), new LivingEntity(ZOMBIE, SERVER)));
    }

    private static MobEffect effect(String id) {
        MobEffect effect = new MobEffect();
        ForgeRegistries.MOB_EFFECTS.register(ResourceLocation.m_135820_(id), effect);
        return effect;
    }

    private static EntityType<LivingEntity> mob(String id, Set<TagKey<DamageType>> invulnerableTo, Set<MobEffect> rejects) {
        EntityType<LivingEntity> type = new EntityType<>(invulnerableTo, rejects);
        ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.m_135820_(id), type);
        return type;
    }

    // Sets the physical side, lets the loader construct the mod, and opens its config in the folder.
    public static FMLModContainer start(Dist dist, Path configDir) throws Exception {
        FMLEnvironment.dist = dist;
        FMLModContainer mod = new FMLModContainer("com.mivatra.ImmunityRemover.ImmunityRemoverMain");
        mod.loadConfigs(configDir);
        return mod;
    }

    public static void main(String[] args) throws Exception {
        // Without an argument the config folder is run/config. Each registered mob is then printed
        // with every registered effect and every DAMAGE source tried on a server-side copy of it.
        start(Dist.CLIENT, Path.of(args.length > 0 ? args[0] : "run/config"));
        ForgeRegistries.ENTITY_TYPES.getEntries().forEach(entry -> {
            LivingEntity mob = new LivingEntity(entry.getValue(), SERVER);
            StringBuilder line = new StringBuilder(String.format("%-18s effects:", entry.getKey().m_135782_()));
            ForgeRegistries.MOB_EFFECTS.getEntries().forEach(effect -> line.append(' ')
                    .append(effect.getKey().m_135782_().path())
                    .append(mob.m_7301_(new MobEffectInstance(effect.getValue())) ? "=applies" : "=rejected"));
            line.append("  damage:");
            DAMAGE.forEach((name, source) -> line.append(' ').append(name).append(mob.m_6469_(source, 1) ? "=hurts" : "=unhurt"));
            System.out.println(line);
        });
    }
}
