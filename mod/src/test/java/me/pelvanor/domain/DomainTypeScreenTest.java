/*
 * Checks the domain type key and selection screen, then how each server tick turns the stored
 * choice into a domain radius, flags and a strength effect. Key presses go through the host's key
 * handling. The screen is checked by drawing it and clicking in an 854x480 window. The choice is
 * kept as PRESS_DOMAIN in the player's persistent data. The radius reaches PlayerDomainRadius on
 * both the server copy and the local copy only after host.tick().
 */
package me.pelvanor.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import me.pelvanor.domain.client.gui.DomainTypeSelectScreen;
import me.pelvanor.domain.network.DomainModVariables;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import standin.Host;

/** The domain type screen, and the domain size each tick. */
class DomainTypeScreenTest {
    private static final String KEY = "key.domain.key_change_domain_type";

    private static DomainModVariables.PlayerVariables vars(Entity entity) {
        return entity.getCapability(DomainModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
    }

    /**
     * A press is always followed by a release, so the key is up again before the next press.
     */
    private static void press(Host host) {
        host.pressKey(KEY);
        host.releaseKey(KEY);
    }

    @Test
    void keyOpensScreenAndSmallButtonGivesRadius12OnBothCopies() {
        Host host = new Host();
        ServerPlayer player = host.join("P");
        // Without this advancement the key is refused, as the next test shows.
        host.grant(player, "jujutsucraft:anti_open_barrier_type_domain");
        press(host);
        assertInstanceOf(DomainTypeSelectScreen.class, Minecraft.m_91087_().f_91080_);
        // The drawn strings are the three button labels in order.
        assertEquals(List.of("Domain: small", "Domain: normal", "Domain: huge"), host.drawScreen().strings.stream().map(s -> s.text()).toList());

        // The small button sits at (leftPos - 3, topPos + 61), 32 wide; the screen is centred in the 854x480 window.
        assertTrue(host.click((854 - 176) / 2 - 3 + 16, (480 - 166) / 2 + 61 + 16));
        // Small is stored as PRESS_DOMAIN -1.
        assertEquals(-1, player.getPersistentData().m_128459_("PRESS_DOMAIN"));
        assertEquals(List.of("Domain: small"), player.chat);
        assertNull(Minecraft.m_91087_().f_91080_);
        // Both the client screen and the server-side menu are closed.
        assertNull(player.f_36096_);

        // The click only stores the choice. The radius of 12 appears after the next tick.
        host.tick();
        assertEquals(12, vars(player).PlayerDomainRadius);
        assertEquals(12, vars(host.localPlayer()).PlayerDomainRadius);
    }

    @Test
    void refusedWithoutAdvancementAndEscCloses() {
        Host host = new Host();
        ServerPlayer player = host.join("P");
        press(host);
        assertNull(Minecraft.m_91087_().f_91080_);
        assertEquals(List.of("You cannot change the domain type yet."), player.chat);

        host.grant(player, "jujutsucraft:anti_open_barrier_type_domain");
        // While a domain is expanded the screen opens only for an open domain.
        player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 100, 0, false, false));
        press(host);
        // With the domain expansion effect active and no open domain flag, the key opens nothing.
        assertNull(Minecraft.m_91087_().f_91080_);
        vars(player).FlagOpenDomain = true;
        press(host);
        assertInstanceOf(DomainTypeSelectScreen.class, Minecraft.m_91087_().f_91080_);
        // Key 256 is GLFW's Escape, and it closes both the client screen and the server menu.
        assertTrue(host.keyOnScreen(256));
        assertNull(Minecraft.m_91087_().f_91080_);
        assertNull(player.f_36096_);
    }

    @Test
    void radiusFollowsPressDomainAndTheOpenDomainCondition() {
        Host host = new Host();
        ServerPlayer player = host.join("P");
        DomainModVariables.PlayerVariables vars = vars(player);
        player.getPersistentData().m_128347_("PRESS_DOMAIN", 0);
        host.tick();
        // A PRESS_DOMAIN of 0, normal, gives radius 22.
        assertEquals(22, vars.PlayerDomainRadius);

        // Huge needs an open domain: PRESS_DOMAIN 1 alone stays normal.
        player.getPersistentData().m_128347_("PRESS_DOMAIN", 1);
        host.tick();
        assertEquals(22, vars.PlayerDomainRadius);
        assertFalse(vars.FlagOpenDomain);

        player.getPersistentData().m_128347_("skill", 120);
        // A skill of 120 together with cnt2 1 meets the open domain condition, so the huge choice
        // takes effect with radius 40 and FlagOpenDomain set.
        player.getPersistentData().m_128347_("cnt2", 1);
        host.tick();
        assertEquals(40, vars.PlayerDomainRadius);
        assertTrue(vars.FlagOpenDomain);

        player.getPersistentData().m_128347_("skill", 0);
        player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 100, 1, false, false));
        host.tick();
        // Once skill is cleared, an active domain expansion with amplifier 1 keeps the radius at
        // 40.
        assertEquals(40, vars.PlayerDomainRadius);
        // A huge domain gets strength at amplifier 0.
        assertEquals(0, player.m_21124_(MobEffects.f_19600_).m_19564_());
    }

    @Test
    void strengthWhileTheDomainRuns() {
        Host host = new Host();
        ServerPlayer player = host.join("P");
        player.getPersistentData().m_128347_("PRESS_DOMAIN", -1);
        host.tick();
        // With no domain running, a small choice gives no strength.
        assertNull(player.m_21124_(MobEffects.f_19600_));

        player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 100, 0, false, false));
        host.tick();
        // A small domain gets strength at amplifier 1 and is flagged as normal, not incomplete.
        assertEquals(1, player.m_21124_(MobEffects.f_19600_).m_19564_());
        assertTrue(vars(player).FlagNormalDomain);
        assertFalse(vars(player).FlagIncompleteDomain);

        player.getPersistentData().m_128347_("PRESS_DOMAIN", 0);
        host.tick();
        // Switching to normal while the domain runs lowers strength to amplifier 0.
        assertEquals(0, player.m_21124_(MobEffects.f_19600_).m_19564_());

        // The domain ends: its strength goes with it.
        player.m_21195_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        host.tick();
        assertNull(player.m_21124_(MobEffects.f_19600_));
    }
}
