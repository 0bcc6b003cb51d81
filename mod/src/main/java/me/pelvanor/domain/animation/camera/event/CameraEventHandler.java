/*
 * Connects the camera animation manager to Forge client events. At the end of each client tick it
 * advances the manager. While animations are active and their target resolves to mc.f_91074_, it
 * also pins that player's angles and position to values captured on the first such tick, and the
 * static lock fields carry these values to the camera-angle handler. Each camera-angle event
 * switches the camera type while an animation requests one, moves the camera to the subject's eye
 * position plus the summed offset turned by yaw and pitch, and applies the summed rotation
 * offsets.
 */
package me.pelvanor.domain.animation.camera.event;

import java.util.UUID;

import me.pelvanor.domain.animation.camera.CameraAnimationManager;
import me.pelvanor.domain.animation.camera.CameraAnimations;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "domain", value = Dist.CLIENT)
public class CameraEventHandler {

    // 用于 ViewportEvent 的相机类型临时覆盖
    private static CameraType savedCameraType = null;
    /**
     * True while the options hold an animation-chosen camera type, so the type in use beforehand
     * is saved once and restored once.
     */
    private static boolean cameraOverridden = false;

    // 玩家朝向锁定：动画期间固定朝向
    private static boolean rotationLocked = false;
    private static float lockedYaw;
    private static float lockedPitch;

    // 玩家位置锁定：动画期间固定在原地
    private static boolean positionLocked = false;
    private static double lockedX;
    private static double lockedY;
    private static double lockedZ;

    // ================== 客户端 tick ==================
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both phases, and filtering on END advances the animations once
        // per tick.
        if (event.phase == TickEvent.Phase.END) {
            // 推进所有活跃动画
            CameraAnimationManager.tick();

            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) return;

            if (CameraAnimationManager.hasActiveAnimations()) {
                UUID targetUUID = CameraAnimationManager.getActiveTargetPlayerUUID();
                // Falls back to mc.f_91074_ when the UUID is null, the world is null or the lookup
                // returns null, so an unresolved target locks the local player.
                Player targetPlayer = mc.f_91074_;
                if (targetUUID != null && mc.f_91073_ != null) {
                    Player found = mc.f_91073_.m_46003_(targetUUID);
                    if (found != null) {
                        targetPlayer = found;
                    }
                }
                if (targetPlayer == mc.f_91074_) {
                    // 锁定朝向：动画期间玩家头部始终朝向初始方向
                    if (!rotationLocked) {
                        lockedYaw = mc.f_91074_.m_146908_();
                        lockedPitch = mc.f_91074_.m_146909_();
                        rotationLocked = true;
                    }
                    mc.f_91074_.m_146922_(lockedYaw);
                    mc.f_91074_.m_146926_(lockedPitch);
                    mc.f_91074_.f_19859_ = lockedYaw;
                    mc.f_91074_.f_19860_ = lockedPitch;
                    mc.f_91074_.f_20885_ = lockedYaw;
                    mc.f_91074_.f_20886_ = lockedYaw;
                    
                    // 锁定位置：动画期间角色保持在原地
                    if (!positionLocked) {
                        lockedX = mc.f_91074_.m_20185_();
                        lockedY = mc.f_91074_.m_20186_();
                        lockedZ = mc.f_91074_.m_20189_();
                        positionLocked = true;
                    }
                    
                    // 同时重置当前位置和用于渲染插值的上一 tick 位置
                    mc.f_91074_.m_6034_(lockedX, lockedY, lockedZ);
                    mc.f_91074_.f_19854_ = lockedX;
                    mc.f_91074_.f_19855_ = lockedY;
                    mc.f_91074_.f_19856_ = lockedZ;
                    
                    // 重置速度，防止移动
                    mc.f_91074_.m_20256_(Vec3.f_82478_);
                } else {
                    // The target is another player, so nothing is pinned, and clearing the flags
                    // makes a later lock capture fresh values.
                    rotationLocked = false;
                    positionLocked = false;
                }
            } else {
                // With no animations left the locks clear, and the camera-angle handler stops
                // overriding the event angles.
                rotationLocked = false;
                positionLocked = false;
            }
        }
    }

    // ================== 相机角度计算 ==================
    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        // 如果有活跃动画，查找目标玩家实体；否则使用本地玩家
        Player cameraSubject = mc.f_91074_;
        if (CameraAnimationManager.hasActiveAnimations()) {
            UUID targetUUID = CameraAnimationManager.getActiveTargetPlayerUUID();
            if (targetUUID != null) {
                Player found = mc.f_91073_.m_46003_(targetUUID);
                if (found != null) {
                    cameraSubject = found;
                }
            }
        }

        // ---- 相机类型切换 ----
        CameraType activeCameraType = CameraAnimationManager.getActiveCameraType();
        if (activeCameraType != null) {
            // Saving only on the first override keeps the user's own type; saving every frame
            // would store the animation's type and restore that instead.
            if (!cameraOverridden) {
                savedCameraType = mc.f_91066_.m_92176_();
                cameraOverridden = true;
            }
            mc.f_91066_.m_92157_(activeCameraType);
        } else if (cameraOverridden) {
            // Runs once after the last animation that sets a camera type is gone, because
            // getActiveCameraType then returns null.
            mc.f_91066_.m_92157_(savedCameraType);
            cameraOverridden = false;
            savedCameraType = null;
        }

        // ---- 视角锁定 ----
        // 使用目标玩家的朝向，而非相机实体的朝向
        float baseYaw, basePitch;
        // rotationLocked is set by the tick handler, so the locked angles are used only when the
        // subject is the local player and a lock has already been captured.
        if (cameraSubject == mc.f_91074_ && rotationLocked) {
            baseYaw = lockedYaw;
            basePitch = lockedPitch;
        } else {
            baseYaw = cameraSubject.m_146908_();
            basePitch = cameraSubject.m_146909_();
        }
        float yaw = baseYaw;
        float pitch = basePitch;

        // ThirdPersonFront 模式下，Minecraft 会翻转相机的 yaw（+180°）和 pitch（取反），
        // 所以这里如果设置的是锁定的 yaw，相机会看向错误的方向。
        // 需要将传入 setPitch/setYaw 的值做同样的补偿。
        if (mc.f_91066_.m_92176_() == CameraType.THIRD_PERSON_FRONT) {
            // For example, yaw 90 and pitch 20 become 270 and -20, locked or not, since both
            // branches below set these angles on the event.
            yaw = yaw + 180.0F;
            pitch = -pitch;
        }

        // ---- 位置偏移 ----
        Camera camera = event.getCamera();
        float partialTick = (float) event.getPartialTick();

        Vec3 totalPosOffset = CameraAnimationManager.getTotalPositionOffset(partialTick);
        CameraAnimations.RotOffset totalRotOffset = CameraAnimationManager.getTotalRotationOffset(partialTick);

        // An all-zero summed offset leaves the camera position untouched by this handler.
        if (totalPosOffset.f_82479_ != 0 || totalPosOffset.f_82480_ != 0 || totalPosOffset.f_82481_ != 0) {
            // 使用未补偿的原始角度来计算世界坐标
            float yawRad = (float) Math.toRadians(baseYaw);
            float pitchRad = (float) Math.toRadians(basePitch);
            double cosYaw = Math.cos(yawRad);
            double sinYaw = Math.sin(yawRad);
            double cosPitch = Math.cos(pitchRad);
            double sinPitch = Math.sin(pitchRad);

            // 前方向向量
            double fx = -sinYaw * cosPitch;
            double fy = -sinPitch;
            double fz = cosYaw * cosPitch;

            // 相机眼睛位置（使用目标玩家的眼睛位置）
            Vec3 eyePos = cameraSubject.m_20299_(partialTick);
            // The third offset component moves along the forward vector, the first along (cosYaw,
            // 0, sinYaw) and the second straight up; e.g. yaw 0, pitch 0 and offset (0, 0.05, 1.5)
            // give forward (0, 0, 1) and place the camera at the eye position plus (0, 0.05, 1.5).
            double newX = eyePos.f_82479_ + cosYaw * totalPosOffset.f_82479_ + fx * totalPosOffset.f_82481_;
            double newY = eyePos.f_82480_ + totalPosOffset.f_82480_ + fy * totalPosOffset.f_82481_;
            double newZ = eyePos.f_82481_ + sinYaw * totalPosOffset.f_82479_ + fz * totalPosOffset.f_82481_;
            camera.m_90584_(newX, newY, newZ);
        }

        // ---- 朝向偏移 ----
        if (totalRotOffset.pitch() != 0 || totalRotOffset.yaw() != 0 || totalRotOffset.roll() != 0) {
            // Offsets are added to the possibly front-view-adjusted angles, and roll is added to
            // whatever roll the event already carries.
            event.setPitch(pitch + totalRotOffset.pitch());
            event.setYaw(yaw + totalRotOffset.yaw());
            event.setRoll(event.getRoll() + totalRotOffset.roll());
        } else if (rotationLocked) {
            event.setPitch(pitch);
            event.setYaw(yaw);
        }
    }
}
