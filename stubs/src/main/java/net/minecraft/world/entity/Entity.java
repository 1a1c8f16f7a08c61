// Stands in for Minecraft's Entity: its type, level and vanilla isInvulnerableTo, the mixin's target.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public class Entity {
    private final EntityType<?> type;
    private final Level level;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public boolean m_6673_(DamageSource source) {
        return type.invulnerableTo.stream().anyMatch(source::m_269533_);
    }
}
