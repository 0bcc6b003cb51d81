/*
 * Boots a Host and checks what the mod registered. It reads the domain-namespace ids in several
 * Forge registries, the cameraAnimation and doJujutsuEntitySpawn game rules with their defaults,
 * and the key mappings in order. It also checks the network message types, the client-side block
 * entity renderers, menu screen and particle provider, and the variables capability attached to a
 * joining player.
 */
package me.pelvanor.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;

import me.pelvanor.domain.init.DomainModGameRules;
import me.pelvanor.domain.init.DomainModMenus;
import me.pelvanor.domain.network.DomainModVariables;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import standin.Host;

/** The mod loads on the host and registers what it offers. */
class LoadTest {
    /**
     * Keeps only ids in the domain namespace and maps them to their paths; comparisons against
     * List.of then also depend on the order getKeys yields.
     */
    private static List<String> ids(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(id -> id.m_135827_().equals("domain")).map(ResourceLocation::m_135815_).toList();
    }

    @Test
    void bootRegistersEverything() {
        Host host = new Host();
        assertEquals(List.of("unlimited_void_block", "malevolent_shrine_block"), ids(ForgeRegistries.BLOCKS));
        assertEquals(List.of("unlimited_void_block", "malevolent_shrine_block"), ids(ForgeRegistries.ITEMS));
        assertEquals(List.of("unlimited_void_block", "malevolent_shrine_block"), ids(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(List.of("domain_type_select"), ids(ForgeRegistries.MENU_TYPES));
        assertEquals(List.of("particle_slash_domain", "particle_slash_domain_2", "particle_unlimited_void"), ids(ForgeRegistries.PARTICLE_TYPES));
        // cooldown_20 is the top of the cooldown_1 to cooldown_20 effects that PlayerTickRulesTest
        // looks up per slot.
        assertEquals(20, ids(ForgeRegistries.MOB_EFFECTS).size());
        assertTrue(ids(ForgeRegistries.MOB_EFFECTS).contains("cooldown_20"));

        GameRules rules = host.level.m_46469_();
        assertEquals("cameraAnimation", DomainModGameRules.CAMERA_ANIMATION.m_46328_());
        // On a new level cameraAnimation defaults to false and doJujutsuEntitySpawn to true.
        assertFalse(rules.m_46207_(DomainModGameRules.CAMERA_ANIMATION));
        assertEquals("doJujutsuEntitySpawn", DomainModGameRules.DO_JUJUTSU_ENTITY_SPAWN.m_46328_());
        assertTrue(rules.m_46207_(DomainModGameRules.DO_JUJUTSU_ENTITY_SPAWN));

        assertEquals(List.of("key.domain.key_change_domain_type", "key.domain.key_fast_domain_expansion", "key.domain.key_recover_unstable", "key.domain.key_extend_domain_expansion_time"),
                Host.KEY_MAPPINGS.stream().map(k -> k.m_90860_()).toList());
        // Sorting by simple name makes this check independent of the order the messages were
        // registered in.
        assertEquals(List.of("CameraAnimationSyncMessage", "DomainTypeSelectButtonMessage", "KeyChangeDomainTypeMessage", "KeyExtendDomainExpansionTimeMessage", "KeyFastDomainExpansionMessage", "KeyRecoverUnstableMessage", "PlayerVariablesSyncMessage"),
                StreamSupport.stream(DomainMod.PACKET_HANDLER.messageTypes().spliterator(), false).map(Class::getSimpleName).sorted().toList());
        // Two renderers, one for each of the two block entity types checked above.
        assertEquals(2, Host.BLOCK_ENTITY_RENDERERS.size());
        assertTrue(MenuScreens.hasScreen(DomainModMenus.DOMAIN_TYPE_SELECT.get()));
        // The provider is looked up through the registered particle type, so this fails if the
        // registry entry exists without a client provider.
        assertTrue(Host.minecraft().f_91061_.hasProvider(ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("domain", "particle_unlimited_void"))));
        // Every player gets the mod's variables, a fresh copy at the normal radius.
        assertEquals(22, host.join("P").getCapability(DomainModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null).PlayerDomainRadius);
    }
}
