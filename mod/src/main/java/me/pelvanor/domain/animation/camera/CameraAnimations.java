/*
 * Defines keyframed camera offset timelines and one preset. A CameraAnimation keeps an immutable
 * copy of its keyframes and takes its duration from the last keyframe's time. It answers position
 * and rotation queries by clamping the time, finding the surrounding pair of keyframes with a
 * linear scan and interpolating linearly between them. The loop flag and camera type are only
 * stored here, and CameraActiveAnimation and the manager act on them.
 */
package me.pelvanor.domain.animation.camera;

import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.world.phys.Vec3;

/**
 * 预设的相机动画定义。
 * 使用插值点（关键帧）定义动画，支持位置偏移和旋转偏移的时间轴插值。
 */
public class CameraAnimations {

    // ================== 关键帧数据结构 ==================

    /**
     * 旋转偏移量，单位为角度。
     *
     * @param pitch 俯仰角偏移（正 = 向下看）
     * @param yaw   偏航角偏移（正 = 向右转）
     * @param roll  翻滚角偏移（正 = 顺时针）
     */
    public record RotOffset(float pitch, float yaw, float roll) {
        /**
         * Shared all-zero value, returned for empty timelines and for zero sums.
         */
        public static final RotOffset ZERO = new RotOffset(0f, 0f, 0f);
    }

    /**
     * 动画关键帧。
     *
     * @param time   在动画内的时间（秒）
     * @param posOffset 位置偏移量（相对于玩家眼睛位置的本地偏移）
     * @param rotOffset 旋转偏移量（角度）
     */
    public record CameraKeyframe(float time, Vec3 posOffset, RotOffset rotOffset) {}

    /**
     * 自定义动画构建器。
     * 使用 keyframe 列表定义时间轴，播放时自动在关键帧之间线性插值。
     *
     * <p>示例（实现一个简单的缓慢平移）：</p>
     * <pre>{@code
     * CameraAnimation custom = new CameraAnimation(List.of(
     *     new CameraKeyframe(0.0f, new Vec3(0, 0, 0), RotOffset.ZERO),
     *     new CameraKeyframe(2.0f, new Vec3(0, 1, 0), RotOffset.ZERO)
     * ), false, CameraType.THIRD_PERSON_BACK);
     * }</pre>
     */
    public static class CameraAnimation {
        /**
         * Must be sorted by ascending time; nothing here sorts or checks the order, and
         * findSegment returns the first matching pair.
         */
        private final List<CameraKeyframe> keyframes;
        private final float totalDuration; // 总时长，秒
        private final boolean loop;
        private final CameraType cameraType;

        /**
         * @param keyframes 关键帧列表（必须按时间升序排列）
         * @param loop      是否循环播放
         * @param cameraType 播放期间使用的相机类型，null 表示不修改
         */
        public CameraAnimation(List<CameraKeyframe> keyframes, boolean loop, CameraType cameraType) {
            // List.copyOf makes an unmodifiable copy and throws NullPointerException on null
            // elements, so later changes to the caller's list do not affect playback.
            this.keyframes = List.copyOf(keyframes);
            // Duration is the absolute time of the last keyframe, not its distance from the first,
            // so a timeline running from 1 s to 3 s lasts 3 s; an empty list gives 0.
            this.totalDuration = keyframes.isEmpty() ? 0f : keyframes.get(keyframes.size() - 1).time;
            this.loop = loop;
            this.cameraType = cameraType;
        }

        /**
         * 获取动画总时长（秒）
         */
        public float getTotalDuration() {
            return totalDuration;
        }

        /**
         * 获取是否循环
         */
        public boolean isLoop() {
            return loop;
        }

        /**
         * 获取动画期间使用的相机类型
         */
        public CameraType getCameraType() {
            return cameraType;
        }

        /**
         * 查找当前时间 t 落在哪两个关键帧之间的索引
         *
         * @return 前一个关键帧的索引，或 -1 表示超出范围
         */
        private static int findSegment(List<CameraKeyframe> keyframes, float t) {
            // Checks each neighbouring pair in order with inclusive bounds, so a time equal to a
            // shared keyframe time matches the earlier segment; e.g. t = 0.5 in FIRST_PAGE returns
            // segment 0 with progress 1, the same value as segment 1 at progress 0.
            for (int i = 0; i < keyframes.size() - 1; i++) {
                if (t >= keyframes.get(i).time && t <= keyframes.get(i + 1).time) {
                    return i;
                }
            }
            // Reached when t lies before the first keyframe time or when the list is out of order.
            return -1;
        }

        /**
         * 根据动画时间计算当前位置偏移量（线性插值）
         *
         * @param t 动画内的时间（秒）
         * @return 位置偏移量
         */
        public Vec3 getPositionOffset(float t) {
            int size = keyframes.size();
            if (size == 0) return Vec3.f_82478_;
            // One keyframe or a non-positive duration means a constant offset regardless of t.
            if (size == 1 || totalDuration <= 0f) return keyframes.get(0).posOffset;

            // 限制在 [0, totalDuration] 范围内
            if (t <= 0f) return keyframes.get(0).posOffset;
            if (t >= totalDuration) return keyframes.get(size - 1).posOffset;

            int idx = findSegment(keyframes, t);
            // With a sorted list this happens when t falls before a first keyframe time above 0,
            // and the condition then picks the first keyframe.
            if (idx < 0) {
                // 容错返回
                return keyframes.get(t <= keyframes.get(0).time ? 0 : size - 1).posOffset;
            }

            CameraKeyframe prev = keyframes.get(idx);
            CameraKeyframe next = keyframes.get(idx + 1);
            float segmentDuration = next.time - prev.time;
            // Progress is the fraction of the segment elapsed; for FIRST_PAGE at t = 0.75 the
            // segment runs from 0.5 to 1.0, progress is 0.5, and the second component moves from
            // -0.9 to -0.6. Keyframes sharing one time give a zero-length segment, which uses
            // progress 0 instead of dividing by zero.
            float progress = segmentDuration > 0f ? (t - prev.time) / segmentDuration : 0f;

            return new Vec3(
                    prev.posOffset.f_82479_ + (next.posOffset.f_82479_ - prev.posOffset.f_82479_) * progress,
                    prev.posOffset.f_82480_ + (next.posOffset.f_82480_ - prev.posOffset.f_82480_) * progress,
                    prev.posOffset.f_82481_ + (next.posOffset.f_82481_ - prev.posOffset.f_82481_) * progress
            );
        }

        /**
         * 根据动画时间计算当前旋转偏移量（线性插值）
         *
         * @param t 动画内的时间（秒）
         * @return 旋转偏移量（角度）
         */
        public RotOffset getRotationOffset(float t) {
            int size = keyframes.size();
            if (size == 0) return RotOffset.ZERO;
            if (size == 1 || totalDuration <= 0f) return keyframes.get(0).rotOffset;

            if (t <= 0f) return keyframes.get(0).rotOffset;
            if (t >= totalDuration) return keyframes.get(size - 1).rotOffset;

            int idx = findSegment(keyframes, t);
            if (idx < 0) {
                return keyframes.get(t <= keyframes.get(0).time ? 0 : size - 1).rotOffset;
            }

            CameraKeyframe prev = keyframes.get(idx);
            CameraKeyframe next = keyframes.get(idx + 1);
            float segmentDuration = next.time - prev.time;
            // Mirrors getPositionOffset step for step; angles are interpolated as plain numbers,
            // so going from 350 to 10 degrees passes through 180 rather than wrapping.
            float progress = segmentDuration > 0f ? (t - prev.time) / segmentDuration : 0f;

            return new RotOffset(
                    prev.rotOffset.pitch + (next.rotOffset.pitch - prev.rotOffset.pitch) * progress,
                    prev.rotOffset.yaw + (next.rotOffset.yaw - prev.rotOffset.yaw) * progress,
                    prev.rotOffset.roll + (next.rotOffset.roll - prev.rotOffset.roll) * progress
            );
        }
    }

    // ================== 预设动画 ==================

    /**
     * 初始页相机动画：
     * 从玩家脚下上升，最终停在玩家脸部前方。
     *
     * <pre>
     * 时间轴:
     *   t=0.0s  位置: (0, -1.6, 1.5)   俯仰: 0°     — 脚下
     *   t=0.5s  位置: (0, -0.9, 1.5)   俯仰: 0°     — 小腿
     *   t=1.0s  位置: (0, -0.3, 1.5)   俯仰: 0°     — 腰部
     *   t=1.5s  位置: (0,  0.05, 1.5)  俯仰: 0°     — 脸部（玩家眼睛实际位置）
     *   t=3.5s  位置: (0,  0.05, 1.5)  俯仰: 0°     — 停留
     * </pre>
     */
    public static final CameraAnimation FIRST_PAGE = new CameraAnimation(
            List.of(
                    new CameraKeyframe(0.0f, new Vec3(0, -1.6, 1.5), RotOffset.ZERO),
                    new CameraKeyframe(0.5f, new Vec3(0, -0.9, 1.5), RotOffset.ZERO),
                    new CameraKeyframe(1.0f, new Vec3(0, -0.3, 1.5), RotOffset.ZERO),
                    new CameraKeyframe(1.5f, new Vec3(0, 0.05, 1.5), RotOffset.ZERO),
                    // 停留在脸部 2 秒
                    new CameraKeyframe(3.5f, new Vec3(0, 0.05, 1.5), RotOffset.ZERO)
            ),
            false,
            CameraType.THIRD_PERSON_FRONT
    );
}
