/*
 * Defines four client key bindings for the domain mechanics and registers them on the mod bus.
 * Each binding overrides the down-state setter to catch changes of state. On a press it sends a
 * message to the server and runs that message's pressAction on the local player, so both sides
 * act. The recover and extend keys also report releases with how long the key was held, using the
 * static timestamps below. A Forge-bus listener consumes pending clicks each tick while no screen
 * is open.
 */
package me.pelvanor.domain.init;

import me.pelvanor.domain.DomainMod;
import me.pelvanor.domain.network.KeyChangeDomainTypeMessage;
import me.pelvanor.domain.network.KeyExtendDomainExpansionTimeMessage;
import me.pelvanor.domain.network.KeyFastDomainExpansionMessage;
import me.pelvanor.domain.network.KeyRecoverUnstableMessage;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class DomainModKeyMappings {
    public static final KeyMapping KEY_CHANGE_DOMAIN_TYPE = new KeyMapping("key.domain.key_change_domain_type", 66, "key.categories.domain") {
        // Last state seen by this mapping, so only the change from up to down fires; repeated
        // calls with the same state do nothing.
        private boolean isDownOld = false;

        @Override
        public void m_7249_(boolean isDown) {
            super.m_7249_(isDown);
            if (isDownOld != isDown && isDown) {
                // Type 0 with value 0 marks a press; this key sends nothing on release.
                DomainMod.PACKET_HANDLER.sendToServer(new KeyChangeDomainTypeMessage(0, 0));
                KeyChangeDomainTypeMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
            }

            isDownOld = isDown;
        }
    };

    public static final KeyMapping KEY_FAST_DOMAIN_EXPANSION = new KeyMapping("key.domain.key_fast_domain_expansion", 342, "key.categories.domain") {
        private boolean isDownOld = false;

        @Override
        public void m_7249_(boolean isDown) {
            super.m_7249_(isDown);
            if (isDownOld != isDown && isDown) {
                DomainMod.PACKET_HANDLER.sendToServer(new KeyFastDomainExpansionMessage(0, 0));
                KeyFastDomainExpansionMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
            }

            isDownOld = isDown;
        }
    };

    public static final KeyMapping KEY_RECOVER_UNSTABLE = new KeyMapping("key.domain.key_recover_unstable", 341, "key.categories.domain") {
        private boolean isDownOld = false;

        @Override
        public void m_7249_(boolean isDown) {
            super.m_7249_(isDown);
            if (isDownOld != isDown && isDown) {
                DomainMod.PACKET_HANDLER.sendToServer(new KeyRecoverUnstableMessage(0, 0));
                KeyRecoverUnstableMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
                // Stored so the release branch can compute hold time; a release can only follow
                // this, since isDownOld starts false.
                KEY_RECOVER_UNSTABLE_LASTPRESS = System.currentTimeMillis();
            } else if (isDownOld != isDown && !isDown) {
                // Hold time in milliseconds, cast to int: pressed at 10000 and released at 10750
                // gives dt = 750, sent as type 1.
                int dt = (int) (System.currentTimeMillis() - KEY_RECOVER_UNSTABLE_LASTPRESS);
                DomainMod.PACKET_HANDLER.sendToServer(new KeyRecoverUnstableMessage(1, dt));
                KeyRecoverUnstableMessage.pressAction(Minecraft.m_91087_().f_91074_, 1, dt);
            }

            isDownOld = isDown;
        }
    };

    public static final KeyMapping KEY_EXTEND_DOMAIN_EXPANSION_TIME = new KeyMapping("key.domain.key_extend_domain_expansion_time", 265, "key.categories.domain") {
        private boolean isDownOld = false;

        @Override
        public void m_7249_(boolean isDown) {
            super.m_7249_(isDown);
            if (isDownOld != isDown && isDown) {
                DomainMod.PACKET_HANDLER.sendToServer(new KeyExtendDomainExpansionTimeMessage(0, 0));
                KeyExtendDomainExpansionTimeMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
                KEY_EXTEND_DOMAIN_EXPANSION_TIME_LASTPRESS = System.currentTimeMillis();
            } else if (isDownOld != isDown && !isDown) {
                // Same timing as the recover key but with its own timestamp, so holding both keys
                // at once keeps separate durations.
                int dt = (int) (System.currentTimeMillis() - KEY_EXTEND_DOMAIN_EXPANSION_TIME_LASTPRESS);
                DomainMod.PACKET_HANDLER.sendToServer(new KeyExtendDomainExpansionTimeMessage(1, dt));
                KeyExtendDomainExpansionTimeMessage.pressAction(Minecraft.m_91087_().f_91074_, 1, dt);
            }

            isDownOld = isDown;
        }
    };

    /**
     * Shared by the anonymous mappings above: written on each press and read on the matching
     * release.
     */
    private static long KEY_RECOVER_UNSTABLE_LASTPRESS = 0L;
    private static long KEY_EXTEND_DOMAIN_EXPANSION_TIME_LASTPRESS = 0L;

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(KEY_CHANGE_DOMAIN_TYPE);
        event.register(KEY_FAST_DOMAIN_EXPANSION);
        event.register(KEY_RECOVER_UNSTABLE);
        event.register(KEY_EXTEND_DOMAIN_EXPANSION_TIME);
    }

    /**
     * Uses the default Forge event bus, unlike the outer class, because client tick events are not
     * posted on the mod bus.
     */
    @Mod.EventBusSubscriber({Dist.CLIENT})
    public static class KeyEventListener {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Only while no screen is open does it call m_90859_ on each mapping, consuming queued
            // clicks so they don't pile up; the actions come from the setter overrides.
            if (Minecraft.m_91087_().f_91080_ == null) {
                KEY_CHANGE_DOMAIN_TYPE.m_90859_();
                KEY_FAST_DOMAIN_EXPANSION.m_90859_();
                KEY_RECOVER_UNSTABLE.m_90859_();
                KEY_EXTEND_DOMAIN_EXPANSION_TIME.m_90859_();
            }
        }
    }
}
