// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.systems.RenderSystem: records each call and keeps the state it sets.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.mojang.blaze3d.vertex.VertexSorting;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;

public final class RenderSystem {
    /** The name of every call, in order. */
    public static final List<String> calls = new ArrayList<>();
    /** The shader from the latest setShader (its supplier is called at once). */
    public static ShaderInstance shader;
    /** Texture id per sampler slot, as set by setShaderTexture. */
    public static final int[] shaderTextures = new int[12];
    public static final float[] shaderColor = {1, 1, 1, 1};
    public static boolean blend = false;
    public static boolean cull = true;
    public static boolean depthTest = true;
    public static Matrix4f projectionMatrix = new Matrix4f();
    public static Matrix4f savedProjectionMatrix = new Matrix4f();
    public static VertexSorting vertexSorting;

    private RenderSystem() {
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        calls.add("setShader");
        shader = supplier.get();
    }

    public static void setShaderTexture(int slot, int textureId) {
        calls.add("setShaderTexture");
        shaderTextures[slot] = textureId;
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        calls.add("setShaderColor");
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static void enableBlend() {
        calls.add("enableBlend");
        blend = true;
    }

    public static void disableBlend() {
        calls.add("disableBlend");
        blend = false;
    }

    /**
     * Only records the call, where Minecraft also sets the blend function to source alpha and one
     * minus source alpha.
     */
    public static void defaultBlendFunc() {
        calls.add("defaultBlendFunc");
    }

    public static void enableCull() {
        calls.add("enableCull");
        cull = true;
    }

    public static void disableCull() {
        calls.add("disableCull");
        cull = false;
    }

    public static void enableDepthTest() {
        calls.add("enableDepthTest");
        depthTest = true;
    }

    public static void disableDepthTest() {
        calls.add("disableDepthTest");
        depthTest = false;
    }

    public static void backupProjectionMatrix() {
        calls.add("backupProjectionMatrix");
        savedProjectionMatrix = new Matrix4f(projectionMatrix);
    }

    public static void setProjectionMatrix(Matrix4f matrix, VertexSorting sorting) {
        calls.add("setProjectionMatrix");
        projectionMatrix = new Matrix4f(matrix);
        vertexSorting = sorting;
    }

    /**
     * Minecraft saves and restores the vertex sorting along with the matrix; here vertexSorting
     * keeps whatever setProjectionMatrix last set.
     */
    public static void restoreProjectionMatrix() {
        calls.add("restoreProjectionMatrix");
        projectionMatrix = new Matrix4f(savedProjectionMatrix);
    }
}
