/*
 * Renders the blocks batched in unlimitedVoidData and a rotating skybox into two offscreen
 * framebuffers, then composites the result onto the main framebuffer as a full-screen quad.
 * renderBarrierBlocks does different work for each render stage it is called with. At AFTER_SKY it
 * creates the targets on first use, sets sampler and screen-size uniforms, and gives both targets
 * the new size when the window has changed. At AFTER_BLOCK_ENTITIES it draws the batch, the
 * rotated skybox, a depth-discard pass and the final quad. All state is static and shared across
 * calls. An AFTER_SKY call must come before the first AFTER_BLOCK_ENTITIES call, because only it
 * creates the targets.
 */
package me.pelvanor.domain.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexSorting;
import com.mojang.math.Axis;
import com.noodlegamer76.shadered.client.util.GlUtils;
import com.noodlegamer76.shadered.client.util.RenderCube;
import com.noodlegamer76.shadered.client.util.RenderCubeAroundPlayer;
import com.noodlegamer76.shadered.client.util.SkyBoxRenderer;
import com.noodlegamer76.shadered.client.util.SkyblockBatchData;
import com.noodlegamer76.shadered.client.util.SkyboxTranslation;
import com.noodlegamer76.shadered.event.RegisterShaders;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class DomainModBlockRenderer {
    public static final ResourceLocation UNLIMITED_VOID = new ResourceLocation("domain", "textures/environment/unlimitedvoid");
    private static final ResourceLocation MANIFOLD = new ResourceLocation("shadered", "textures/noise/manifold.png");
    private static final ResourceLocation GRAINY2 = new ResourceLocation("shadered", "textures/noise/grainy2.png");
    /**
     * Set once the targets exist and never reset, so the targets are created only on the first
     * AFTER_SKY pass.
     */
    private static boolean fboSetup = false;
    public static TextureTarget unlimitedVoidTarget;
    public static TextureTarget skyboxTarget;
    public static int width;
    public static int height;
    /**
     * Window size the targets were last sized for; compared with width and height on each
     * AFTER_SKY pass to detect a resize.
     */
    public static int previousSizeX;
    public static int previousSizeY;
    /**
     * Batch filled outside this class and drawn by renderBlockEntities; it is cleared instead of
     * drawn when its position and pose lists differ in length.
     */
    public static SkyblockBatchData unlimitedVoidData = new SkyblockBatchData();

    public static void renderBarrierBlocks(RenderLevelStageEvent.Stage stage, PoseStack poseStack, int renderTick, float partialTick) {
        // creates the framebuffers once
        if (stage == RenderLevelStageEvent.Stage.AFTER_SKY && !fboSetup) {
            width = Minecraft.m_91087_().m_91268_().m_85441_();
            height = Minecraft.m_91087_().m_91268_().m_85442_();
            unlimitedVoidTarget = new TextureTarget(width, height, true, true);
            skyboxTarget = new TextureTarget(width, height, false, true);
            previousSizeX = width;
            previousSizeY = height;
            fboSetup = true;
        }

        if (stage == RenderLevelStageEvent.Stage.AFTER_SKY) {
            RegisterShaders.invert.m_173350_("Color", Minecraft.m_91087_().m_91385_().m_83975_());
            RegisterShaders.compressor.m_173350_("Color", Minecraft.m_91087_().m_91385_().m_83975_());
            RegisterShaders.compressor.m_173350_("Manifold", getTextureId(MANIFOLD));
            RegisterShaders.compressor.m_173350_("Grainy2", getTextureId(GRAINY2));
            Uniform screenSize = RegisterShaders.compressor.m_173348_("ScreenSize");
            if (screenSize != null) {
                // ScreenSize gets width and height as stored before the re-read below. That is the
                // size from the previous AFTER_SKY pass, or from setup on the first pass.
                screenSize.m_7971_(width, height);
            }

            width = Minecraft.m_91087_().m_91268_().m_85441_();
            height = Minecraft.m_91087_().m_91268_().m_85442_();

            unlimitedVoidTarget.m_83954_(true);
            skyboxTarget.m_83954_(true);

            // A change of window size, for example from 800x600 to 1024x768, gives both targets
            // the new size and records it, so the resize is applied once per change.
            if (width != previousSizeX || height != previousSizeY) {
                unlimitedVoidTarget.m_83941_(width, height, true);
                skyboxTarget.m_83941_(width, height, true);
                previousSizeX = width;
                previousSizeY = height;
            }

            Minecraft.m_91087_().m_91385_().m_83947_(true);
        }

        if (stage == RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES) {
            Minecraft mc = Minecraft.m_91087_();
            RenderTarget mainTarget = mc.m_91385_();

            Quaternionf spaceRotation = new Quaternionf();

            // The angles grow with the render tick plus the partial tick at three different rates;
            // at 100 ticks they are 1.0, 0.7 and 0.4.
            float ticks = (float) renderTick + partialTick;
            spaceRotation.mul(Axis.f_252392_.m_252977_(ticks * 0.01F));
            spaceRotation.mul(Axis.f_252529_.m_252977_(ticks * 0.007F));
            spaceRotation.mul(Axis.f_252403_.m_252977_(ticks * 0.004F));

            unlimitedVoidTarget.m_83947_(true);

            renderBlockEntities(partialTick, unlimitedVoidData);

            // The push and pop limit the rotation to the skybox draw, so poseStack is unchanged
            // for the passes that follow.
            poseStack.m_85836_();
            poseStack.m_252781_(spaceRotation);
            skyboxTarget.m_83947_(true);

            RenderSystem.setShader(GameRenderer::m_172820_);
            SkyBoxRenderer.renderBlockSkybox(poseStack, UNLIMITED_VOID, GameRenderer.m_172820_(), new SkyboxTranslation());

            poseStack.m_85849_();

            // Copies colour between the two targets before the depth-discard pass, which samples
            // unlimitedVoidTarget's colour and depth.
            GlUtils.copyColorFrom(unlimitedVoidTarget, skyboxTarget);

            unlimitedVoidTarget.m_83947_(true);
            renderWithoutInfiniteDepth(unlimitedVoidTarget, poseStack);

            mainTarget.m_83947_(true);

            // The orthographic box spans -1 to 1 on every axis, so the quad drawn by render, with
            // corners at plus and minus 1, fills the viewport. The saved projection is restored
            // afterwards for later stages.
            RenderSystem.backupProjectionMatrix();

            RenderSystem.setProjectionMatrix(new Matrix4f().ortho(-1.0f, 1.0f, -1.0f, 1.0f, -1.0f, 1.0f), VertexSorting.f_276633_);
            poseStack.m_85836_();
            poseStack.m_166856_();

            render(poseStack, unlimitedVoidTarget);

            poseStack.m_85849_();

            RenderSystem.restoreProjectionMatrix();
        }

        if (stage == RenderLevelStageEvent.Stage.AFTER_WEATHER) {
            // Stores the size last read at AFTER_SKY as the previous size; after a resize this
            // equals what the resize branch already recorded.
            previousSizeY = height;
            previousSizeX = width;
        }
    }

    public static void renderWithoutInfiniteDepth(TextureTarget target, PoseStack poseStack) {
        // The depthDiscarder shader gets the target's colour and depth as Skybox and SkyboxDepth,
        // plus the main target's depth as MainDepth. It is drawn on a cube placed around the
        // player.
        RenderSystem.setShader(() -> RegisterShaders.depthDiscarder);
        RegisterShaders.depthDiscarder.m_173350_("Skybox", target.m_83975_());
        RegisterShaders.depthDiscarder.m_173350_("SkyboxDepth", target.m_83980_());
        RegisterShaders.depthDiscarder.m_173350_("MainDepth", Minecraft.m_91087_().m_91385_().m_83980_());
        RenderCubeAroundPlayer.renderCubeWithShader(poseStack);

        Minecraft.m_91087_().m_91385_().m_83945_(target);
    }

    public static void render(PoseStack poseStack, RenderTarget target) {
        // Culling and depth testing are off, so the flat quad is drawn regardless of winding or
        // stored depth; both are turned back on at the end.
        RenderSystem.disableCull();
        RenderSystem.disableDepthTest();
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, target.m_83975_());

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // Each corner maps its position to texture coordinates (x+1)/2 and (y+1)/2, so (-1, 1)
        // maps to (0, 1) and the whole target is stretched over the quad without flipping.
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), -1f, 1f, 0f).m_7421_(0f, 1f).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), 1f, 1f, 0f).m_7421_(1f, 1f).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), 1f, -1f, 0f).m_7421_(1f, 0f).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), -1f, -1f, 0f).m_7421_(0f, 0f).m_5752_();
        tesselator.m_85914_();

        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
    }

    public static void renderBlockEntities(float partialTick, SkyblockBatchData data) {
        // When the position and pose counts differ, the batch is emptied and nothing is drawn on
        // this call.
        if (data.getPositions().size() != data.getPose().size()) {
            data.clear();
        } else {
            RenderCube.renderSkyBlocks(data, GameRenderer.m_172808_());
        }
    }

    public static int getTextureId(ResourceLocation resourceLocation) {
        // Looks up the texture registered under resourceLocation in the client texture manager and
        // returns its id.
        TextureManager texturemanager = Minecraft.m_91087_().m_91097_();
        AbstractTexture abstracttexture = texturemanager.m_118506_(resourceLocation);
        return abstracttexture.m_117963_();
    }
}
