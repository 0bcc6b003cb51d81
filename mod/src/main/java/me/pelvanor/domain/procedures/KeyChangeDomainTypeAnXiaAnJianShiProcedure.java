/*
 * Handles the key that opens the domain type selection screen. A ServerPlayer passing the check
 * against jujutsucraft:anti_open_barrier_type_domain gets DomainTypeSelectMenu opened, unless they
 * have the DOMAIN_EXPANSION effect and this mod's FlagOpenDomain is false. Any entity failing that
 * check, including one that is not a ServerPlayer, falls to the message_false branch instead.
 */
package me.pelvanor.domain.procedures;

import io.netty.buffer.Unpooled;

import me.pelvanor.domain.network.DomainModVariables;
import me.pelvanor.domain.world.inventory.DomainTypeSelectMenu;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkHooks;

public class KeyChangeDomainTypeAnXiaAnJianShiProcedure {
	public static void execute(Entity entity, double x, double y, double z) {
		if (entity == null)
			return;
		// A missing capability falls back to a fresh PlayerVariables, so FlagOpenDomain then takes
		// that class's default value.
		boolean FlagOpenDomain = entity.getCapability(DomainModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new DomainModVariables.PlayerVariables())
				.FlagOpenDomain;
		if (entity instanceof ServerPlayer _plr && _plr.m_9236_() instanceof ServerLevel
				&& _plr.m_8960_().m_135996_(_plr.f_8924_.m_129889_().m_136041_(new ResourceLocation("jujutsucraft:anti_open_barrier_type_domain"))).m_8193_()) {
			// For example, with DOMAIN_EXPANSION active and FlagOpenDomain false, neither the
			// screen nor any message appears.
			if (!_plr.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()) || FlagOpenDomain) {
				if (entity instanceof ServerPlayer _ent) {
					// The same position goes to openScreen and into the buffer that
					// DomainTypeSelectMenu is built from here, so both carry the x, y, z given by
					// the caller.
					BlockPos _pos = BlockPos.m_274561_(x, y, z);
					NetworkHooks.openScreen(_ent, new MenuProvider() {
						@Override
						public Component m_5446_() {
							return Component.m_237113_("DomainTypeSelect");
						}

						@Override
						public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
							return new DomainTypeSelectMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(_pos));
						}
					}, _pos);
				}
			}
		} else {
			// A non-player entity reaching this branch would fail the Player cast.
			Player _player = (Player) entity;
			if (!_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_(Component.m_237115_("key.domain.key_change_domain_type.message_false").getString()), false);
		}
	}
}
