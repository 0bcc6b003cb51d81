// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.PoseStack: a real stack of pose matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    public static final class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) {
            this.pose = pose;
        }

        /** pose: the live matrix. */
        public Matrix4f m_252922_() {
            return pose;
        }
    }

    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.addLast(new Pose(new Matrix4f()));
    }

    /** pushPose */
    public void m_85836_() {
        stack.addLast(new Pose(new Matrix4f(stack.getLast().pose)));
    }

    /** popPose */
    public void m_85849_() {
        stack.removeLast();
    }

    /** last */
    public Pose m_85850_() {
        return stack.getLast();
    }

    /** setIdentity */
    public void m_166856_() {
        stack.getLast().pose.identity();
    }

    /** mulPose */
    public void m_252781_(Quaternionf rotation) {
        stack.getLast().pose.rotate(rotation);
    }

    /** For tests: how many poses are on the stack (1 when balanced). */
    public int depth() {
        return stack.size();
    }
}
