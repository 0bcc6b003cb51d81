// Stand-in for Minecraft 1.20.1's LocalPlayer: the client's copy of the player; closing its container closes the
// screen and the menu of its server copy.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, String name) {
        super(level, name);
    }

    @Override
    public void m_6915_() {
        super.m_6915_();
        Minecraft mc = Minecraft.m_91087_();
        ServerPlayer server = mc.m_91092_().getPlayer(m_20148_());
        if (server != null)
            server.f_36096_ = null;
        mc.m_91152_(null);
    }
}
