// Stand-in for Forge's NetworkHooks.openScreen: the server menu comes from the MenuProvider; the client builds its
// menu from the MenuType with the extra data (the position) and opens the screen registered for that type.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        int id = ++player.containerCounter;
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null)
            return;
        player.f_36096_ = menu;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || !mc.f_91074_.m_20148_().equals(player.m_20148_()))
            return;
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraData.m_130064_(pos);
        MenuType<?> type = menu.m_6772_();
        AbstractContainerMenu clientMenu = type.create(id, mc.f_91074_.m_150109_(), extraData);
        mc.f_91074_.f_36096_ = clientMenu;
        mc.m_91152_(MenuScreens.create(type, clientMenu, mc.f_91074_.m_150109_(), provider.m_5446_()));
    }
}
