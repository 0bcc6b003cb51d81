/*
 * Checks the fast domain expansion key on the server and the camera animation it starts on the
 * client. game() builds a host with the CAMERA_ANIMATION rule on or off. Key presses go through
 * the host's key handling, and host.frame returns the computed camera angles after setting the
 * camera position. CameraAnimationManager holds static state shared across tests, so the tests run
 * each animation out, by ticking or through finish, before they end.
 */
package me.pelvanor.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import me.pelvanor.domain.animation.camera.CameraAnimationManager;
import me.pelvanor.domain.animation.camera.CameraAnimations;
import me.pelvanor.domain.init.DomainModGameRules;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import standin.Host;

/** The fast domain expansion key, and the camera animation it sends to the client. */
class FastDomainExpansionTest {
    private static final String KEY = "key.domain.key_fast_domain_expansion";

    private static JujutsucraftModVariables.PlayerVariables vars(Entity entity) {
        return entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
    }

    private static Host game(boolean cameraAnimation) {
        Host host = new Host();
        // Sets the camera animation game rule to the given value, passing null for the server.
        host.level.m_46469_().m_46170_(DomainModGameRules.CAMERA_ANIMATION).m_46246_(cameraAnimation, null);
        return host;
    }

    private static void press(Host host) {
        host.pressKey(KEY);
        host.releaseKey(KEY);
    }

    /** Runs the animation out and draws a frame, so the next test starts with no animation and the camera restored. */
    private static void finish(Host host) {
        // 75 ticks are enough for the animations used here to end, and the frame afterwards puts
        // the camera back.
        host.tick(75);
        host.frame(0);
        assertFalse(CameraAnimationManager.hasActiveAnimations());
    }

    @Test
    void keyStartsTheDomainAndTheCameraAnimationPlaysLockedThenRestores() {
        Host host = game(true);
        ServerPlayer player = host.join("P");
        LocalPlayer local = host.localPlayer();
        host.grant(player, "jujutsucraft:mastery_domain_expansion");
        // A curse technique of 3 is set before the press.
        vars(player).PlayerCurseTechnique = 3;
        local.m_146922_(90);
        press(host);
        assertTrue(player.getPersistentData().m_128471_("PRESS_Z"));
        // The press selects slot 20 on both the server copy and the local copy.
        assertEquals(20, vars(player).PlayerSelectCurseTechnique);
        assertEquals(20, vars(local).PlayerSelectCurseTechnique);
        assertEquals(320, player.getPersistentData().m_128459_("skill"));
        assertTrue(CameraAnimationManager.hasActiveAnimations());
        // The animation is tied to the presser's UUID, so only that player is locked.
        assertEquals(player.m_20148_(), CameraAnimationManager.getActiveTargetPlayerUUID());

        // First frame: third-person front, the camera at FIRST_PAGE's first keyframe from the eye (yaw 90 looks along -x).
        host.frame(0);
        assertEquals(CameraType.THIRD_PERSON_FRONT, Minecraft.m_91087_().f_91066_.m_92176_());
        Vec3 camera = host.camera.m_90583_();
        assertEquals(-1.5, camera.f_82479_, 1e-6);
        // x is -1.5 along the facing of yaw 90, and y is the 1.62 eye height less 1.6.
        assertEquals(1.62 - 1.6, camera.f_82480_, 1e-6);

        // While it plays the player's rotation and position are held.
        host.tick();
        local.m_146922_(10);
        local.m_6034_(5, 0, 5);
        host.tick();
        assertEquals(90, local.m_146908_());
        // The rotation and position set between ticks are reset to the held yaw of 90 and x of 0.
        assertEquals(0, local.m_20185_());
        ViewportEvent.ComputeCameraAngles angles = host.frame(0);
        // A front view turns the yaw round: 90 + 180 = 270.
        assertEquals(270, angles.getYaw());
        // One tick later the camera has risen above the first frame.
        assertTrue(host.camera.m_90583_().f_82480_ > camera.f_82480_);

        // About 70 ticks later it has ended: the player's own camera type is back and the player moves again.
        host.tick(70);
        assertFalse(CameraAnimationManager.hasActiveAnimations());
        host.frame(0);
        // The first-person view the player had before the animation is restored.
        assertEquals(CameraType.FIRST_PERSON, Minecraft.m_91087_().f_91066_.m_92176_());
        local.m_146922_(10);
        host.tick();
        // With the lock gone, a new yaw survives the tick.
        assertEquals(10, local.m_146908_());
    }

    @Test
    void noAdvancementOrRuleOffOrSlot21GivesNoAnimation() {
        Host host = game(true);
        ServerPlayer player = host.join("P");
        press(host);
        // Without the advancement the press is refused and PRESS_Z stays unset.
        assertEquals(List.of("You have not mastered domain expansion yet."), player.chat);
        assertFalse(player.getPersistentData().m_128471_("PRESS_Z"));

        host.grant(player, "jujutsucraft:mastery_domain_expansion");
        player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 100, 0, false, false));
        press(host);
        assertEquals(21, vars(player).PlayerSelectCurseTechnique);
        // With the domain expansion effect already active the press picks slot 21 and skill 21,
        // and no animation starts.
        assertEquals(21, player.getPersistentData().m_128459_("skill"));
        assertFalse(CameraAnimationManager.hasActiveAnimations());

        Host off = game(false);
        ServerPlayer other = off.join("Q");
        off.grant(other, "jujutsucraft:mastery_domain_expansion");
        press(off);
        // With the rule off the press still sets skill 20, but no animation is played.
        assertEquals(20, other.getPersistentData().m_128459_("skill"));
        assertFalse(CameraAnimationManager.hasActiveAnimations());
    }

    @Test
    void anAnimationForAnotherPlayerDoesNotLockThisOne() {
        Host host = game(true);
        host.join("Q");
        // The local player is read right after each join, so other and local end up as two
        // different players.
        LocalPlayer other = host.localPlayer();
        host.join("P");
        LocalPlayer local = host.localPlayer();
        // The animation targets the other player's UUID only.
        CameraAnimationManager.play(CameraAnimations.FIRST_PAGE, other.m_20148_());
        host.tick();
        local.m_146922_(45);
        local.m_6034_(3, 0, 3);
        host.tick();
        assertEquals(45, local.m_146908_());
        // The local player keeps its own yaw and x, so the lock holds only for the target.
        assertEquals(3, local.m_20185_());
        finish(host);

        // Front view with a rotation offset, no lock held: the other player's angles are turned round as well.
        CameraAnimationManager.play(new CameraAnimations.CameraAnimation(List.of(new CameraAnimations.CameraKeyframe(0, Vec3.f_82478_,
                new CameraAnimations.RotOffset(0, 10, 0))), false, CameraType.THIRD_PERSON_FRONT), other.m_20148_());
        other.m_146922_(30);
        other.m_146926_(20);
        ViewportEvent.ComputeCameraAngles angles = host.frame(0);
        // Worked: yaw 30 + 180 for the front view + the offset's 10 = 220, and the pitch of 20 is
        // turned to -20.
        assertEquals(List.of(220f, -20f), List.of(angles.getYaw(), angles.getPitch()));
        finish(host);
    }
}
