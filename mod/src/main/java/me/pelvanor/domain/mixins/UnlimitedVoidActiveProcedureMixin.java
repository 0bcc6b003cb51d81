/*
 * Takes over the void domain's per-call procedure whenever the entity is non-null. The domain
 * radius comes from this mod's capability, the remaining domain-expansion ticks from the caster's
 * effect, and the centre from the caster's persistent data. On every fifth tick, or once when
 * "StartDomainAttack" is set, and only while "Failed" is not set, entities in the box that pass
 * LogicAttackDomainProcedure get heavy debuffs and a chance of core particles. Spiral particle
 * positions are worked out on every call but sent only when the tick count is a multiple of 40.
 */
package me.pelvanor.domain.mixins;

import me.pelvanor.domain.init.DomainModParticleTypes;
import me.pelvanor.domain.network.DomainModVariables;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.LogicAttackDomainProcedure;
import net.mcreator.jujutsucraft.procedures.UnlimitedVoidActiveProcedure;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = UnlimitedVoidActiveProcedure.class, priority = 100, remap = false)
public class UnlimitedVoidActiveProcedureMixin {

	// Debuff constants
	private static final double SPIRIT_DEBUFF_DURATION = 150;
	private static final double DEFAULT_DEBUFF_DURATION = 350;
	private static final int BRAIN_DAMAGE_TICKS = 6000;
	private static final int BRAIN_DAMAGE_LEVEL = 4;
	private static final int HEAVY_SLOWNESS_LEVEL = 99;
	private static final int BLINDNESS_LEVEL = 99;
	private static final int WEAKNESS_LEVEL = 99;
	private static final double DISABLED_SKILL = -999;

	// Particle constants
	private static final double DOMAIN_TICK_INTERVAL = 5;
	private static final double DOMAIN_PARTICLE_TICK = 40;
	private static final double CORE_PARTICLE_RADIUS_OFFSET = 6;
	private static final double SPIRAL_RADIUS_OFFSET = 8;
	private static final int SPIRAL_PARTICLES = 72;
	private static final double CORE_PARTICLE_CHANCE = 0.1;
	private static final double SPIRAL_SPAWN_CHANCE = 0.25;
	private static final double FULL_CIRCLE = 360.0;
	private static final double HALF_CIRCLE = 180.0;
	private static final double RADIAN_STEP = 10.0;
	private static final double PARTICLE_Y_OFFSET = 2.0;

	@Inject(method = "execute(Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/entity/Entity;)V", at = @At("HEAD"), cancellable = true)
	private static void onExecute(LevelAccessor world, Entity entity, CallbackInfo ci) {
		if (entity == null)
			return;

		// 1. Get domain range
		DomainModVariables.PlayerVariables playerVars = entity
				.getCapability(DomainModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new DomainModVariables.PlayerVariables());
		// The box extends range / 2 each way, so a radius of 20 gives range 40 and a box reaching
		// 20 blocks from the centre.
		double range = playerVars.getPlayerDomainRadius(entity) * 2;

		// 2. Get domain expansion effect ticks
		double domainTicks = getDomainExpansionTicks(entity);

		// 3. Get domain center position
		double centerX = entity.getPersistentData().m_128459_("x_pos_doma");
		double centerY = entity.getPersistentData().m_128459_("y_pos_doma");
		double centerZ = entity.getPersistentData().m_128459_("z_pos_doma");

		// 4. Apply debuffs on interval or when domain attack starts
		if (shouldApplyDebuffs(domainTicks, entity)) {
			// Clearing StartDomainAttack makes the forced application happen once; onlyLiving is
			// true only while the debuff loop runs.
			entity.getPersistentData().m_128379_("StartDomainAttack", false);
			entity.getPersistentData().m_128379_("onlyLiving", true);
			applyDebuffsToEntities(world, entity, range, centerX, centerY, centerZ);
			entity.getPersistentData().m_128379_("onlyLiving", false);

			// 5. Spawn core particles
			spawnCoreParticles(world, range, centerX, centerY, centerZ);
		}

		// 6. Spawn spiral particles
		spawnSpiralParticles(world, entity, domainTicks, range, centerX, centerY, centerZ);

		// Cancel the original procedure
		ci.cancel();
	}

	private static double getDomainExpansionTicks(Entity entity) {
		if (entity instanceof LivingEntity living && living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())) {
			return living.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()).m_19557_();
		}
		return 0;
	}

	private static boolean shouldApplyDebuffs(double domainTicks, Entity entity) {
		// Apply every DOMAIN_TICK_INTERVAL ticks or if StartDomainAttack is true, unless the domain failed
		return (domainTicks % DOMAIN_TICK_INTERVAL == 0 || entity.getPersistentData().m_128471_("StartDomainAttack"))
				&& !entity.getPersistentData().m_128471_("Failed");
	}

	private static void applyDebuffsToEntities(LevelAccessor world, Entity source, double range, double cx, double cy, double cz) {
		Vec3 center = new Vec3(cx, cy, cz);
		AABB area = new AABB(center, center).m_82400_(range / 2);

		for (Entity target : world.m_6443_(Entity.class, area, e -> true)) {
			if (target == source)
				continue;
			// The caster is skipped, and so is any target for which LogicAttackDomainProcedure
			// returns false.
			if (!LogicAttackDomainProcedure.execute(world, source, target))
				continue;

			// Determine debuff duration based on entity type
			boolean isSpirit = target.getPersistentData().m_128471_("CursedSpirit");
			// Spirits get the shorter duration and no brain damage; others also get brain damage
			// at amplifier 4 for 6000 ticks.
			double debuffDuration = isSpirit ? SPIRIT_DEBUFF_DURATION : DEFAULT_DEBUFF_DURATION;
			int durationTicks = (int) debuffDuration;

			// Brain Damage
			if (!isSpirit) {
				addEffectIfServer(target, new MobEffectInstance(JujutsucraftModMobEffects.BRAIN_DAMAGE.get(), BRAIN_DAMAGE_TICKS, BRAIN_DAMAGE_LEVEL, false, false));
			}

			// Heavy Slowness (Slowness 99)
			addEffectIfServer(target, new MobEffectInstance(MobEffects.f_19597_, durationTicks, HEAVY_SLOWNESS_LEVEL, false, false));

			// Blindness
			addEffectIfServer(target, new MobEffectInstance(MobEffects.f_19610_, durationTicks, BLINDNESS_LEVEL, false, false));

			// Ranged ammo gets no further debuffs
			if (target.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("jujutsucraft:ranged_ammo")))) {
				continue;
			}
			// Weakness
			addEffectIfServer(target, new MobEffectInstance(MobEffects.f_19613_, durationTicks, WEAKNESS_LEVEL, false, false));

			// Disable Skill
			if (target.getPersistentData().m_128459_("skill") != DISABLED_SKILL && target instanceof LivingEntity living) {
				living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
			}
			target.getPersistentData().m_128347_("skill", DISABLED_SKILL);
			addEffectIfServer(target, new MobEffectInstance(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), durationTicks, 0, false, false));
			// Cooldown Combat
			addEffectIfServer(target, new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get(), durationTicks, 0, false, false));
			// skill is written both before and after the two effects are added, so it holds -999
			// when the loop moves on.
			target.getPersistentData().m_128347_("skill", DISABLED_SKILL);
		}
	}

	private static void spawnCoreParticles(LevelAccessor world, double range, double cx, double cy, double cz) {
		// Core particles appear on about one application in ten, even when no entity is in range.
		if (!(world instanceof ServerLevel level) || Math.random() >= CORE_PARTICLE_CHANCE)
			return;

		double angle = Math.toRadians(Math.random() * FULL_CIRCLE);
		// For example range 40 gives a ring radius of 14, with 10 particles placed 2 blocks above
		// the centre's y at a random angle.
		double radius = range * 0.5 - CORE_PARTICLE_RADIUS_OFFSET;
		double px = cx + Math.sin(angle) * radius;
		double py = cy + PARTICLE_Y_OFFSET;
		double pz = cz + Math.cos(angle) * radius;
		level.m_8767_(DomainModParticleTypes.PARTICLE_UNLIMITED_VOID.get(), px, py, pz, 10, 1, 1, 1, 0);
	}

	private static void spawnSpiralParticles(LevelAccessor world, Entity entity, double domainTicks, double range, double cx, double cy, double cz) {
		// For example range 40 gives a spiral radius of 12; each of the 72 steps advances rad by a
		// random 0 to 10 degrees whether or not it places a point.
		double spiralRadius = range * 0.5 - SPIRAL_RADIUS_OFFSET;
		double baseAngle = Math.toRadians(Math.random() * FULL_CIRCLE);
		double vertAngle = Math.toRadians((Math.random() - 0.5) * HALF_CIRCLE);
		boolean altMode = Math.random() < 0.5;
		double rad = 0;

		for (int i = 0; i < SPIRAL_PARTICLES; i++) {
			// About one step in four computes a point; the others only advance the angle.
			if (Math.random() >= SPIRAL_SPAWN_CHANCE) {
				rad += Math.toRadians(RADIAN_STEP * Math.random());
				continue;
			}

			double px, py, pz;
			if (altMode) {
				// The y terms use absolute values, so every spiral point lies at or above the
				// centre's y in both modes.
				double common = Math.cos(vertAngle) + Math.abs(Math.sin(baseAngle) * Math.sin(vertAngle));
				px = cx + Math.cos(rad) * common * spiralRadius;
				py = cy + Math.abs(Math.sin(rad) * Math.sin(vertAngle) * -1 * spiralRadius);
				pz = cz + Math.sin(rad) * (Math.cos(vertAngle) + Math.abs(Math.cos(baseAngle) * Math.sin(vertAngle))) * spiralRadius;
			} else {
				px = cx + Math.cos(rad) * Math.cos(vertAngle) * spiralRadius;
				py = cy + Math.abs(Math.sin(rad) * spiralRadius);
				pz = cz + Math.cos(rad) * Math.sin(vertAngle) * spiralRadius;
			}

			// only every DOMAIN_PARTICLE_TICK ticks and while the domain has not failed
			if (!entity.getPersistentData().m_128471_("Failed") && domainTicks % DOMAIN_PARTICLE_TICK == 0 && world instanceof ServerLevel level) {
				level.m_8767_(DomainModParticleTypes.PARTICLE_UNLIMITED_VOID.get(), px, py, pz, 1, 1, 1, 1, 0);
			}
			rad += Math.toRadians(RADIAN_STEP * Math.random());
		}
	}

	private static void addEffectIfServer(Entity entity, MobEffectInstance effect) {
		// Non-living targets, such as those that are not a LivingEntity, get no effects, and a
		// level whose m_5776_ returns true applies none.
		if (entity instanceof LivingEntity living && !living.m_9236_().m_5776_()) {
			living.m_7292_(effect);
		}
	}
}
