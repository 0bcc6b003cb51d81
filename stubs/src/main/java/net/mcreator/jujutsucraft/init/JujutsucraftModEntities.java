// Stand-in for the host mod's entity registrations: the entity types this mod spawns or looks up.
package net.mcreator.jujutsucraft.init;

import net.mcreator.jujutsucraft.entity.EntityItemEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers four entity types on the jujutsucraft register; every one but entity_item builds a
 * plain Mob, and entity_item builds EntityItemEntity.
 */
public class JujutsucraftModEntities {
    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "jujutsucraft");
    public static final RegistryObject<EntityType<Mob>> ENTITY_MALEVOLENT_SHRINE = REGISTRY.register("entity_malevolent_shrine", () -> new EntityType<>(Mob::new));
    public static final RegistryObject<EntityType<Mob>> ENTITY_MALEVOLENT_SHRINE_2 = REGISTRY.register("entity_malevolent_shrine_2", () -> new EntityType<>(Mob::new));
    public static final RegistryObject<EntityType<EntityItemEntity>> ENTITY_ITEM = REGISTRY.register("entity_item", () -> new EntityType<>(EntityItemEntity::new));
    public static final RegistryObject<EntityType<Mob>> GRAVESTONE_4 = REGISTRY.register("gravestone_4", () -> new EntityType<>(Mob::new));
}
