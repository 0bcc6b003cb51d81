/*
 * During client setup, binds the domain type select menu type to a factory that builds
 * DomainTypeSelectScreen from the menu, inventory and title.
 */
package me.pelvanor.domain.init;

import me.pelvanor.domain.client.gui.DomainTypeSelectScreen;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class DomainModScreens {
    @SubscribeEvent
    public static void clientLoad(FMLClientSetupEvent event) {
        // enqueueWork defers the binding to the main thread, because Forge may dispatch setup
        // events in parallel with other mods.
        event.enqueueWork(() -> MenuScreens.m_96206_(DomainModMenus.DOMAIN_TYPE_SELECT.get(), (menu, inventory, title) -> new DomainTypeSelectScreen(menu, inventory, title)));
    }
}
