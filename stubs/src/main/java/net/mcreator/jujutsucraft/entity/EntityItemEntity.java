// Stand-in for the host mod's EntityItemEntity: a mob with the synced domain-decoration flag.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class EntityItemEntity extends Mob {
    public static final EntityDataAccessor<Boolean> DATA_domain_decoration = new EntityDataAccessor<>(17);

    public EntityItemEntity(EntityType<EntityItemEntity> type, Level level) {
        super(type, level);
    }
}
