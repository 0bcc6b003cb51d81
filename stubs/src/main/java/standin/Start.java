// The stand-in host's start: boots the mods on the stand-in host, lets one player join, prints what got registered,
// then presses the change-domain-type key before and after the host grants the advancement it needs, and clicks
// the screen's first (small) button.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public final class Start {
    public static void main(String[] args) {
        Host host = new Host();
        ServerPlayer player = host.join("Player");
        System.out.println("Loaded mods: " + Host.MODS.stream().map(m -> m.getClass().getName()).toList());
        System.out.println("Event subscribers: " + Host.SUBSCRIBERS.size());
        for (IForgeRegistry<?> registry : ForgeRegistries.ORDER) {
            var ids = registry.getKeys().stream().filter(id -> id.m_135827_().equals("domain")).map(ResourceLocation::toString).toList();
            if (!ids.isEmpty())
                System.out.println("Registered " + registry + " (" + ids.size() + "): " + ids);
        }
        StringBuilder rules = new StringBuilder();
        for (GameRules.Key<?> key : GameRules.keys())
            rules.append(' ').append(key).append('=').append(host.level.m_46469_().m_46170_((GameRules.Key) key));
        System.out.println("Game rules:" + rules);
        System.out.println("Key mappings: " + Host.KEY_MAPPINGS.stream().map(k -> k.m_90860_()).toList());
        for (SimpleChannel channel : NetworkRegistry.CHANNELS)
            System.out.println("Messages: " + java.util.stream.StreamSupport.stream(channel.messageTypes().spliterator(), false).map(Class::getSimpleName).sorted().toList());
        System.out.println("Block entity renderers: " + Host.BLOCK_ENTITY_RENDERERS.size());
        System.out.println("Player joined: " + player.m_7755_().getString() + " " + player.m_20148_());

        host.pressKey("key.domain.key_change_domain_type");
        host.releaseKey("key.domain.key_change_domain_type");
        System.out.println("Change-domain-type key without the advancement, chat: " + player.chat);
        host.grant(player, "jujutsucraft:anti_open_barrier_type_domain");
        host.pressKey("key.domain.key_change_domain_type");
        host.releaseKey("key.domain.key_change_domain_type");
        Minecraft mc = Host.minecraft();
        System.out.println("With the advancement, open screen: " + mc.f_91080_.getClass().getSimpleName());
        System.out.println("Labels: " + host.drawScreen().strings.stream().map(s -> s.text()).toList());
        host.click((mc.f_91080_.f_96543_ - 176) / 2 - 3 + 16, (mc.f_91080_.f_96544_ - 166) / 2 + 61 + 16);
        LocalPlayer local = host.localPlayer();
        System.out.println("Clicked the small button, chat: " + player.chat + ", PRESS_DOMAIN " + player.getPersistentData().m_128459_("PRESS_DOMAIN") + ", screen " + mc.f_91080_);
        System.out.println("Client PRESS_DOMAIN " + local.getPersistentData().m_128459_("PRESS_DOMAIN"));
    }
}
