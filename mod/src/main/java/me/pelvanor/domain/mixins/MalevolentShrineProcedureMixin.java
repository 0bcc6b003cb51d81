/*
 * Takes over the shrine domain procedure on every call with a non-null entity, using this mod's
 * domain radius instead of the procedure's own sizing. Each call builds the barrier, then acts on
 * the "cnt1" counter in the entity's persistent data. At 1 it blinds living entities around the
 * stored domain centre and plays two sounds. At 34 it finds ground under that centre and spawns
 * the complete or incomplete shrine through spawnShrineEntity. The domain centre keys
 * ("x_pos_doma" and the rest) are shared state between these steps, and the shrine step rewrites
 * "y_pos_doma".
 */
package me.pelvanor.domain.mixins;

import me.pelvanor.domain.network.DomainModVariables;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.DomainExpansionCreateBarrierProcedure;
import net.mcreator.jujutsucraft.procedures.MalevolentShrineProcedure;
import net.mcreator.jujutsucraft.procedures.PlayAnimationProcedure;
import net.mcreator.jujutsucraft.procedures.RotateEntityProcedure;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MalevolentShrineProcedure.class, priority = 100, remap = false)
public class MalevolentShrineProcedureMixin {

	/**
	 * The body runs before the original procedure, and the ci.cancel() at its end stops the
	 * original from running afterwards.
	 */
	@Inject(method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V", at = @At("HEAD"), cancellable = true)
	private static void onExecute(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
		// A null entity returns before ci.cancel(), so in that case the original procedure runs
		// unchanged.
		if (entity == null)
			return;

		// 获取玩家变量（领域半径）
		DomainModVariables.PlayerVariables playerVars = entity.getCapability(DomainModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new DomainModVariables.PlayerVariables());

		// 读取领域展开效果等级
		int domainAmp = 0;
		if (entity instanceof LivingEntity livingEntity) {
			MobEffectInstance eff = livingEntity.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
			// With no domain-expansion effect domainAmp stays 0; for example a radius of 16 gives
			// a range of 32, or 96 when the value read is above 0.
			if (eff != null)
				domainAmp = eff.m_19564_();
		}

		// 效果等级大于 0 时范围为半径的 6 倍，否则为 2 倍
		double range = playerVars.getPlayerDomainRadius(entity) * (domainAmp > 0 ? 6 : 2);

		// 设置 select 并创建领域屏障
		entity.getPersistentData().m_128347_("select", 1);

		// cnt1 is read only after the barrier call, so any change that call makes to it is what
		// the checks below see.
		DomainExpansionCreateBarrierProcedure.execute(world, x, y, z, entity);

		// Only the exact values 1 and 34 start a phase; other counts skip straight to the flag
		// step and the animation.
		double cnt1 = entity.getPersistentData().m_128459_("cnt1");

		// 仅在 cnt1 > 0 时执行
		if (cnt1 > 0) {
			// Phase 1: cnt1 为 1 时，给范围内生物失明并播放音效
			if (cnt1 == 1) {
				if (entity instanceof LivingEntity livingEntity)
					livingEntity.m_21011_(InteractionHand.MAIN_HAND, true);
				Vec3 c = new Vec3(entity.getPersistentData().m_128459_("x_pos_doma"),
						entity.getPersistentData().m_128459_("y_pos_doma"), entity.getPersistentData().m_128459_("z_pos_doma"));
				// The box is centred on the stored domain centre, not on x, y, z. It extends
				// range / 2 each way, for example 16 blocks for a range of 32. The
				// filter accepts everything, so a living caster inside is blinded too.
				for (Entity entityiterator : world.m_6443_(Entity.class, new AABB(c, c).m_82400_(range / 2), e -> true)) {
					// 执行指令：给予:失明
					if (entityiterator instanceof LivingEntity && !entityiterator.m_9236_().m_5776_() && entityiterator.m_20194_() != null) {
						// The command source is the target itself at permission level 4, so @s
						// gives blindness for 2 seconds at amplifier 0, with particles hidden, to
						// that target alone.
						entityiterator
								.m_20194_().m_129892_().m_230957_(
										new CommandSourceStack(CommandSource.f_80164_, entityiterator.m_20182_(), entityiterator.m_20155_(),
												entityiterator.m_9236_() instanceof ServerLevel serverLevel ? serverLevel : null, 4,
												entityiterator.m_7755_().getString(), entityiterator.m_5446_(),
												entityiterator.m_9236_().m_7654_(), entityiterator),
										"effect give @s blindness 2 0 true");
					}
				}

				// Both sounds play at the x, y, z passed in, not at the stored domain centre.
				playSound(world, x, y, z, "jujutsucraft:wind_chime", SoundSource.NEUTRAL, 3, 1);
				playSound(world, x, y, z, "jujutsucraft:slow_motion_end", SoundSource.NEUTRAL, 3, 1);
			}

			// Phase 2: cnt1 为 34 时生成神殿
			if (cnt1 == 34) {
				{
					// Yaw and pitch are saved here because the rotation below exists only to aim
					// the shrine offset; both are restored at the end of this phase.
					double entityYRot = entity.m_146908_();
					double entityXRot = entity.m_146909_();
					// Only a Mob can supply a target here; any other entity, including a player,
					// is turned toward the domain centre.
					LivingEntity _livEnt = entity instanceof Mob mob ? mob.m_5448_() : null;
					if (_livEnt != null) {
						RotateEntityProcedure.execute(_livEnt.m_20185_(), _livEnt.m_20186_(), _livEnt.m_20189_(), entity);
					} else {
						// 没有目标时朝向领域中心
						RotateEntityProcedure.execute(entity.getPersistentData().m_128459_("x_pos_doma"),
								entity.getPersistentData().m_128459_("y_pos_doma"), entity.getPersistentData().m_128459_("z_pos_doma"), entity);
					}

					entity.m_146926_(0.0F);
					syncRotation(entity);
					// 执行指令：给予:缓慢
					if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
						// Slowness for 1 second at amplifier 10 is applied to the caster, with
						// particles hidden.
						entity
								.m_20194_().m_129892_().m_230957_(
										new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(),
												entity.m_9236_() instanceof ServerLevel serverLevel ? serverLevel : null, 4,
												entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity),
										"effect give @s slowness 1 10 true");
					}

					// 预设生成坐标（确保使用 double）
					double domainRadius = playerVars.getPlayerDomainRadius(entity);
					// 领域中心坐标
					double xPosDoma = entity.getPersistentData().m_128459_("x_pos_doma");
					double yPosDoma = entity.getPersistentData().m_128459_("y_pos_doma");
					double zPosDoma = entity.getPersistentData().m_128459_("z_pos_doma");

					// 初始化坐标存储
					entity.getPersistentData().m_128347_("x_pos", xPosDoma);
					entity.getPersistentData().m_128347_("y_pos", yPosDoma);
					entity.getPersistentData().m_128347_("z_pos", zPosDoma);

					// 向下寻找落脚点（最多 100 格，不低于 0）
					double yPos = entity.getPersistentData().m_128459_("y_pos");
					// Starting at the centre's y, yPos drops by one until the block below it
					// passes the check, for at most 100 steps and never below 0; for example a
					// centre at y 70 with the check failing at 69 and passing at 68 ends with yPos
					// 69.
					for (int i = 0; i < 100; i++) {
						if (world.m_8055_(BlockPos.m_274561_(entity.getPersistentData().m_128459_("x_pos"), yPos - 1,
								entity.getPersistentData().m_128459_("z_pos"))).m_60815_()) {
							break;
						}
						--yPos;
						if (yPos <= 0) {
							yPos = 0;
							break;
						}
					}
					entity.getPersistentData().m_128347_("y_pos", yPos);

					// 计算神殿生成坐标
					double shrineX = xPosDoma - Math.cos(Math.toRadians(entity.m_146908_() + 90.0F)) * Math.cos(Math.toRadians(0.0F)) * (domainRadius - 5);
					double shrineY = yPos;
					double shrineZ = zPosDoma - Math.sin(Math.toRadians(entity.m_146908_() + 90.0F)) * Math.cos(Math.toRadians(0.0F)) * (domainRadius - 5);

					// 持久化变量同步 (随机因子与状态)
					if ((entity.getPersistentData().m_128459_("NameRanged") == 0)) {
						entity.getPersistentData().m_128347_("NameRanged", Math.random());
					}
					double nameR = entity.getPersistentData().m_128459_("NameRanged");
					boolean pCompl = entity.getPersistentData().m_128471_("PRESS_COMPLETE_DOMAIN");
					boolean pIncompl = entity.getPersistentData().m_128471_("PRESS_INCOMPLETE_DOMAIN");

					// 逻辑分发：生成完整领域或不完整领域
					if (pCompl) {
						spawnShrineEntity(world, shrineX, shrineY, shrineZ, entity, nameR, false);
					} else if (pIncompl) {
						spawnShrineEntity(world, shrineX, shrineY, shrineZ, entity, nameR, true);
					}

					// 音效播放
					playSound(world, shrineX, shrineY, shrineZ, "jujutsucraft:piano_horror", SoundSource.NEUTRAL, 3, 0.75f);

					// y_pos_doma 设为落脚点上方一格
					entity.getPersistentData().m_128347_("y_pos_doma", shrineY + 1);

					// 恢复原朝向
					entity.m_146922_((float) entityYRot);
					entity.m_146926_((float) entityXRot);
					syncRotation(entity);
				}
			}

		}

		// 标志位维护 (Persistent Data)
		if (!entity.getPersistentData().m_128471_("PRESS_COMPLETE_DOMAIN") && !entity.getPersistentData().m_128471_("PRESS_INCOMPLETE_DOMAIN")) {
			entity.getPersistentData().m_128379_("PRESS_COMPLETE_DOMAIN", true);
		}

		// 动画同步
		PlayAnimationProcedure.execute(world, entity);

		ci.cancel(); // 取消原方法执行
	}

	// 辅助方法：同步实体旋转角度
	private static void syncRotation(Entity entity) {
		entity.m_5618_(entity.m_146908_());
		entity.m_5616_(entity.m_146908_());
		entity.f_19859_ = entity.m_146908_();
		entity.f_19860_ = entity.m_146909_();
		if (entity instanceof LivingEntity livingEntity) {
			livingEntity.f_20884_ = livingEntity.m_146908_();
			livingEntity.f_20886_ = livingEntity.m_146908_();
		}
	}

	// 辅助方法：播放音效
	private static void playSound(LevelAccessor world, double x, double y, double z, String soundId, SoundSource source, float volume, float pitch) {
		// A LevelAccessor that is not a Level plays nothing; the sound is looked up by id on each
		// call, and the m_5776_ result chooses which of the two calls plays it.
		if (world instanceof Level level) {
			if (!level.m_5776_())
				level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(soundId)), source, volume, pitch);
			else
				level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(soundId)), source, volume, pitch, false);
		}
	}

	// 辅助方法：处理生成逻辑（处理两个极相似的生成分支）
	private static void spawnShrineEntity(LevelAccessor world, double x, double y, double z, Entity owner, double nameRanged, boolean isIncomplete) {
		// Only a ServerLevel can spawn the shrine; any other world leaves this method with nothing
		// created.
		if (!(world instanceof ServerLevel serverLevel))
			return;

		// 1. 确定生成的实体类型：
		// 不完整领域为 ENTITY_MALEVOLENT_SHRINE_2
		// 完整领域为 ENTITY_MALEVOLENT_SHRINE
		EntityType<?> spawnType = isIncomplete ? JujutsucraftModEntities.ENTITY_MALEVOLENT_SHRINE_2.get()
				: JujutsucraftModEntities.ENTITY_MALEVOLENT_SHRINE.get();

		// 2. 执行生成指令
		Entity entityToSpawn = spawnType.m_262451_(serverLevel, null, null, BlockPos.m_274561_(x, y, z), MobSpawnType.MOB_SUMMONED, false, false);
		if (entityToSpawn == null)
			return;

		// 3. 基础状态设置
		entityToSpawn.m_146922_(world.m_213780_().m_188501_() * 360);
		entityToSpawn.m_146926_(0.0F);

		// 执行指令：data merge entity @s {...}
		// 不完整领域额外关闭AI，完整领域仅设Invulnerable
		if (!entityToSpawn.m_9236_().m_5776_() && entityToSpawn.m_20194_() != null) {
			// The command runs as the new entity at permission level 4; the incomplete shrine also
			// gets NoAI, and both become invulnerable.
			String cmd = isIncomplete ? "data merge entity @s {NoAI:1b,Invulnerable:1b}" : "data merge entity @s {Invulnerable:1b}";
			entityToSpawn
					.m_20194_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, entityToSpawn.m_20182_(), entityToSpawn.m_20155_(),
									entityToSpawn.m_9236_() instanceof ServerLevel serverLevel2 ? serverLevel2 : null, 4,
									entityToSpawn.m_7755_().getString(), entityToSpawn.m_5446_(), entityToSpawn.m_9236_().m_7654_(), entityToSpawn),
							cmd);
		}

		// 4. 分支 A：不完整领域 (ENTITY_MALEVOLENT_SHRINE_2)
		// 逻辑：继承施术者的朝向
		if (isIncomplete) {
			entityToSpawn.m_146922_(owner.m_146908_());
		}
		// 5. 分支 B：完整领域 (ENTITY_MALEVOLENT_SHRINE)
		// 逻辑：按施术者面朝的方向，决定是 0 度还是 90 度旋转
		else {
			// Only the horizontal facing counts: north or south gives 0 and east or west gives 90,
			// so a caster facing east places a shrine at yaw 90.
			float yaw = owner.m_6350_() == Direction.NORTH || owner.m_6350_() == Direction.SOUTH ? 0 : 90;
			entityToSpawn.m_146922_(yaw);
		}

		// 6. 同步旋转角度
		{
			entityToSpawn.m_5618_(entityToSpawn.m_146908_());
			entityToSpawn.m_5616_(entityToSpawn.m_146908_());
			entityToSpawn.f_19859_ = entityToSpawn.m_146908_();
			entityToSpawn.f_19860_ = entityToSpawn.m_146909_();
			if (entityToSpawn instanceof LivingEntity _entity) {
				_entity.f_20884_ = _entity.m_146908_();
				_entity.f_20886_ = _entity.m_146908_();
			}
		}

		// 7. 记录随机因子与所有者 UUID
		entityToSpawn.getPersistentData().m_128347_("NameRanged_ranged", nameRanged);
		entityToSpawn.getPersistentData().m_128359_("OWNER_UUID", owner.m_20149_());

		serverLevel.m_7967_(entityToSpawn);
	}
}
