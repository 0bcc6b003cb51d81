/*
 * Holds one static list of playing CameraActiveAnimation instances and exposes combined results
 * from it. play adds instances, and tick advances each one and drops the finished ones. The
 * render-side getters sum position and rotation offsets over all entries, take the camera type
 * from the last entry that sets one, and take the target player from the first entry.
 */
package me.pelvanor.domain.animation.camera;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.CameraType;
import net.minecraft.world.phys.Vec3;

/**
 * 相机动画管理器。
 * 跟踪所有正在播放的相机动画实例，在渲染时提供合并后的相机偏移量。
 *
 * 使用方法：
 *   CameraAnimationManager.play(CameraAnimations.FIRST_PAGE, targetPlayerUUID);
 *   CameraAnimationManager.tick();
 */
public class CameraAnimationManager {

    /**
     * Kept in insertion order, and that order decides which entry supplies the camera type (the
     * last one setting it) and the target UUID (the first one).
     */
    private static final List<CameraActiveAnimation> activeAnimations = new ArrayList<>();

    /**
     * 播放一个相机动画（合并播放）
     */
    public static void play(CameraAnimations.CameraAnimation anim, UUID targetPlayerUUID) {
        // 避免重复激活相同的循环动画
        if (anim.isLoop()) {
            for (CameraActiveAnimation active : activeAnimations) {
                // Compares by reference, so a separately built looping animation with the same
                // keyframes is still added; non-looping animations may be stacked any number of
                // times, and their offsets add up.
                if (active.getAnimation() == anim) {
                    return;
                }
            }
        }
        activeAnimations.add(new CameraActiveAnimation(anim, targetPlayerUUID));
    }

    /**
     * 推进所有活跃动画并移除已完成的非循环动画
     */
    public static void tick() {
        Iterator<CameraActiveAnimation> it = activeAnimations.iterator();
        while (it.hasNext()) {
            CameraActiveAnimation anim = it.next();
            anim.tick();
            // Only non-looping instances ever report finished, so looping ones stay in the list
            // across ticks.
            if (anim.isFinished()) {
                it.remove();
            }
        }
    }

    /**
     * @return 是否有任何活跃的相机动画
     */
    public static boolean hasActiveAnimations() {
        return !activeAnimations.isEmpty();
    }

    /**
     * @return 当前应使用的相机类型 (后发制人：取最后一个活跃动画的设置)
     * @implNote 当存在多个活跃动画时，返回最后一个设置了 CameraType 的动画的 CameraType。
     */
    public static CameraType getActiveCameraType() {
        CameraType result = null;
        for (CameraActiveAnimation anim : activeAnimations) {
            CameraType ct = anim.getCameraType();
            if (ct != null) {
                result = ct;
            }
        }
        return result;
    }

    /**
     * 获取当前需要锁定位置和朝向到的玩家 UUID。
     * 如果没有活跃的相机动画，则返回 null。
     *
     * @return 目标玩家 UUID，无锁定时返回 null
     */
    @Nullable
    public static UUID getActiveTargetPlayerUUID() {
        if (activeAnimations.isEmpty()) {
            return null;
        }
        // 取第一个活跃动画的目标玩家UUID
        return activeAnimations.get(0).getTargetPlayerUUID();
    }

    /**
     * 获取所有活跃动画的合并位置偏移量
     *
     * @param partialTick 当前帧的插值系数
     * @return 合并后的位置偏移
     */
    public static Vec3 getTotalPositionOffset(float partialTick) {
        double x = 0, y = 0, z = 0;
        for (CameraActiveAnimation anim : activeAnimations) {
            Vec3 offset = anim.getPositionOffset(partialTick);
            x += offset.f_82479_;
            y += offset.f_82480_;
            z += offset.f_82481_;
        }
        // Offsets from all instances add component-wise, e.g. (0, 1, 0) plus (0, 0.5, 0) gives (0,
        // 1.5, 0); an all-zero sum, including one from an empty list, returns the shared
        // Vec3.f_82478_ instead of a new object.
        return (x == 0 && y == 0 && z == 0) ? Vec3.f_82478_ : new Vec3(x, y, z);
    }

    /**
     * 获取所有活跃动画的合并旋转偏移量
     *
     * @param partialTick 当前帧的插值系数
     * @return 合并后的旋转偏移
     */
    public static CameraAnimations.RotOffset getTotalRotationOffset(float partialTick) {
        float pitch = 0, yaw = 0, roll = 0;
        for (CameraActiveAnimation anim : activeAnimations) {
            CameraAnimations.RotOffset rotOff = anim.getRotationOffset(partialTick);
            pitch += rotOff.pitch();
            yaw += rotOff.yaw();
            roll += rotOff.roll();
        }
        // Sums the angles in degrees the same way; an all-zero or empty result returns the shared
        // ZERO constant, which the event handler's nonzero checks then skip.
        return (pitch == 0 && yaw == 0 && roll == 0) ? CameraAnimations.RotOffset.ZERO
                : new CameraAnimations.RotOffset(pitch, yaw, roll);
    }
}
