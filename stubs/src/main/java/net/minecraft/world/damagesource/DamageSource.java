// Stands in for Minecraft's DamageSource: made by the host with its tags and direct entity.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Set<TagKey<DamageType>> tags;
    private final Entity directEntity;

    public DamageSource(Set<TagKey<DamageType>> tags, Entity directEntity) {
        this.tags = tags;
        this.directEntity = directEntity;
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        return tags.contains(tag);
    }

    public Entity m_7640_() {
        return directEntity;
    }
}
