/*
 * Tracks playback time for one camera animation on behalf of a target player UUID. tick() advances
 * the time by a fixed 0.05 s step per call, clamping and finishing non-looping animations and
 * wrapping looping ones. The render-time getters add a fraction of one step for smoothness and ask
 * the wrapped CameraAnimation for the interpolated offset at that time, while the manager reads
 * the finished flag to drop the instance.
 */
package me.pelvanor.domain.animation.camera;

import java.util.UUID;

import net.minecraft.client.CameraType;
import net.minecraft.world.phys.Vec3;

/**
 * 单个正在播放中的相机动画实例。
 * 跟踪播放进度并返回当前插值后的偏移量。
 */
public class CameraActiveAnimation {

    /**
     * Seconds added per tick() call, so 20 calls advance 1 s and FIRST_PAGE (3.5 s) finishes after
     * about 70 calls.
     */
    private static final float TICK_DELTA = 0.05F;

    private final CameraAnimations.CameraAnimation animation;
    private final UUID targetPlayerUUID;
    private float elapsedTime;
    private boolean finished;

    public CameraActiveAnimation(CameraAnimations.CameraAnimation animation, UUID targetPlayerUUID) {
        this.animation = animation;
        this.targetPlayerUUID = targetPlayerUUID;
        this.elapsedTime = 0f;
        this.finished = false;
    }

    /**
     * 每个客户端 tick 调用，推进动画进度
     */
    public void tick() {
        if (finished) return;

        elapsedTime += TICK_DELTA;

        if (!animation.isLoop()) {
            if (elapsedTime >= animation.getTotalDuration()) {
                elapsedTime = animation.getTotalDuration();
                finished = true;
            }
        } else {
            // Wraps time back into the loop: with a 1.0 s duration, 0.98 + 0.05 becomes 0.03.
            elapsedTime %= animation.getTotalDuration();
        }
    }

    /**
     * 客户端在渲染时获取当前偏移量
     *
     * @param partialTick 当前帧的插值系数（0~1，相对于 client tick）
     * @return 当前插值后的位置偏移，若已完成返回结束时的值
     */
    public Vec3 getPositionOffset(float partialTick) {
        return animation.getPositionOffset(getEffectiveTime(partialTick));
    }

    /**
     * 客户端在渲染时获取当前旋转偏移量
     *
     * @param partialTick 当前帧的插值系数
     * @return 当前插值后的旋转偏移
     */
    public CameraAnimations.RotOffset getRotationOffset(float partialTick) {
        return animation.getRotationOffset(getEffectiveTime(partialTick));
    }

    public CameraType getCameraType() {
        return animation.getCameraType();
    }

    public UUID getTargetPlayerUUID() {
        return targetPlayerUUID;
    }

    public CameraAnimations.CameraAnimation getAnimation() {
        return animation;
    }

    public boolean isFinished() {
        return finished;
    }

    private float getEffectiveTime(float partialTick) {
        if (finished) {
            return elapsedTime;
        }
        // 帧间插值：当前 tick 已过去的时间 + 当前帧进度
        float t = elapsedTime + partialTick * TICK_DELTA;
        // Adding up to one step can overshoot the end, e.g. elapsed 3.48 with partialTick 0.8
        // gives 3.52, so non-looping time is capped at the duration (3.5 for FIRST_PAGE).
        if (!animation.isLoop()) {
            return Math.min(t, animation.getTotalDuration());
        } else {
            return animation.getTotalDuration() > 0 ? t % animation.getTotalDuration() : t;
        }
    }
}
