/*
 * Draws two special block types through off-screen targets and lays them over the main view,
 * driven by repeated calls to renderBarrierBlocks with different stages. The AFTER_SKY call
 * creates three TextureTargets at window size once, then on every frame runs m_83954_ on them and
 * resizes them when the window changed. The AFTER_BLOCK_ENTITIES call handles each domain in turn:
 * it draws that domain's batched blocks into the domain's target, adds a rotating skybox through
 * the shared skyboxTarget, and finally lays both targets over the main target as full-screen
 * quads. The targets are null until an AFTER_SKY call has run.
 */
package me.pelvanor.domain.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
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
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class DomainModBlockRenderer {
    public static final ResourceLocation UNLIMITED_VOID = new ResourceLocation("domain", "textures/environment/unlimitedvoid");
    public static final ResourceLocation MALEVOLENT_SHRINE = new ResourceLocation("domain", "textures/environment/malevolentshrine");
    /**
     * Set to true once the targets exist and never reset here, so any later window size change
     * goes through the resize branch instead.
     */
    private static boolean fboSetup = false;
    public static TextureTarget unlimitedVoidTarget;
    public static TextureTarget malevolentShrineTarget;
    public static TextureTarget skyboxTarget;
    public static int width;
    public static int height;
    /**
     * Window size seen at the last check. A mismatch with width and height triggers the resize of
     * all three targets.
     */
    public static int previousSizeX;
    public static int previousSizeY;
    /**
     * Filled by the block entity renderers' render calls and read by renderBlockEntities.
     * MalevolentShrineBlockRenderer adds one position and one matrix per call.
     */
    public static SkyblockBatchData unlimitedVoidData = new SkyblockBatchData();
    public static SkyblockBatchData malevolentShrineData = new SkyblockBatchData();

    public static void renderBarrierBlocks(RenderLevelStageEvent.Stage stage, PoseStack poseStack, int renderTick, float partialTick) {
        // Creation happens on the first AFTER_SKY call, and the next block then runs in that same
        // call, so the first frame already gets the m_83954_ pass.
        if (stage == RenderLevelStageEvent.Stage.AFTER_SKY && !fboSetup) {
            width = Minecraft.m_91087_().m_91268_().m_85441_();
            height = Minecraft.m_91087_().m_91268_().m_85442_();

            unlimitedVoidTarget = new TextureTarget(width, height, true, true);
            malevolentShrineTarget = new TextureTarget(width, height, true, true);
            skyboxTarget = new TextureTarget(width, height, false, true);
            previousSizeX = width;
            previousSizeY = height;
            fboSetup = true;
        }
        if (stage == RenderLevelStageEvent.Stage.AFTER_SKY) {
            width = Minecraft.m_91087_().m_91268_().m_85441_();
            height = Minecraft.m_91087_().m_91268_().m_85442_();

            unlimitedVoidTarget.m_83954_(true);
            malevolentShrineTarget.m_83954_(true);
            skyboxTarget.m_83954_(true);

            // The first frame never enters this branch, because creation just stored the same
            // size. For example, a window going from 1920x1080 to 1280x720 makes both comparisons
            // differ, and all three targets get m_83941_ with 1280 and 720.
            if (width != previousSizeX || height != previousSizeY) {
                unlimitedVoidTarget.m_83941_(width, height, true);
                malevolentShrineTarget.m_83941_(width, height, true);
                skyboxTarget.m_83941_(width, height, true);

                previousSizeX = width;
                previousSizeY = height;
            }

            // Calls m_83947_(true) on the main target, which is the same call this class makes on
            // a target before drawing into it. This points later rendering back at the main view.
            Minecraft.m_91087_().m_91385_().m_83947_(true);
        }
        if (stage == RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES) {
            Minecraft mc = Minecraft.m_91087_();
            RenderTarget mainTarget = mc.m_91385_();

            Quaternionf spaceRotation = new Quaternionf();
            // Time in ticks, including the fraction of the current tick. For example, ticks 1000
            // gives angle arguments of 10, 7 and 4 for the three axes, so each axis turns at its
            // own rate.
            float ticks = renderTick + partialTick;
            spaceRotation.mul(Axis.f_252392_.m_252977_(ticks * 0.01f));
            spaceRotation.mul(Axis.f_252529_.m_252977_(ticks * 0.007f));
            spaceRotation.mul(Axis.f_252403_.m_252977_(ticks * 0.004f));


            // Each domain follows the same order. Its batched blocks go into its own target, the
            // rotated skybox goes into the shared skyboxTarget, its colour is copied across, and
            // then the cube pass runs.
            unlimitedVoidTarget.m_83947_(true);
            renderBlockEntities(partialTick, unlimitedVoidData);
            // The rotation sits between m_85836_ and m_85849_ and is used only for the skybox
            // draw.
            poseStack.m_85836_();
            poseStack.m_252781_(spaceRotation);
            skyboxTarget.m_83947_(true);
            RenderSystem.setShader(GameRenderer::m_172820_);
            SkyBoxRenderer.renderBlockSkybox(poseStack, UNLIMITED_VOID, GameRenderer.m_172820_(), new SkyboxTranslation());
            poseStack.m_85849_();
            // skyboxTarget is shared by both domains, so this copy must happen before the next
            // domain draws its own skybox into it.
            GlUtils.copyColorFrom(unlimitedVoidTarget, skyboxTarget);
            unlimitedVoidTarget.m_83947_(true);
            renderWithoutInfiniteDepth(unlimitedVoidTarget, poseStack);

            malevolentShrineTarget.m_83947_(true);
            renderBlockEntities(partialTick, malevolentShrineData);
            poseStack.m_85836_();
            poseStack.m_252781_(spaceRotation);
            skyboxTarget.m_83947_(true);
            RenderSystem.setShader(GameRenderer::m_172820_);
            SkyBoxRenderer.renderBlockSkybox(poseStack, MALEVOLENT_SHRINE, GameRenderer.m_172820_(), new SkyboxTranslation());
            poseStack.m_85849_();
            GlUtils.copyColorFrom(malevolentShrineTarget, skyboxTarget);
            malevolentShrineTarget.m_83947_(true);
            renderWithoutInfiniteDepth(malevolentShrineTarget, poseStack);


            mainTarget.m_83947_(true);

            RenderSystem.backupProjectionMatrix();
            // An orthographic box from -1 to 1 on every axis lines the ±1 quad corners in render
            // up with the viewport edges. The previous projection is saved just above and restored
            // after the two quads.
            RenderSystem.setProjectionMatrix(new Matrix4f().ortho(-1, 1, -1, 1, -1, 1), VertexSorting.f_276633_);
            poseStack.m_85836_();
            poseStack.m_166856_();
            render(poseStack, unlimitedVoidTarget);
            render(poseStack, malevolentShrineTarget);
            poseStack.m_85849_();
            RenderSystem.restoreProjectionMatrix();
        }

        // Stores the current size again, leaving previousSizeX and previousSizeY equal to width
        // and height until the next AFTER_SKY call reads the window.
        if (stage == RenderLevelStageEvent.Stage.AFTER_WEATHER) {
            previousSizeY = height;
            previousSizeX = width;
        }
    }

    /**
     * Draws a cube around the player with the depthDiscarder shader, then passes target to
     * m_83945_ on the main target. Callers call m_83947_ on target just before this.
     */
    public static void renderWithoutInfiniteDepth(TextureTarget target, PoseStack poseStack) {
        RenderSystem.setShader(() -> RegisterShaders.depthDiscarder);
        RenderCubeAroundPlayer.renderCubeWithShader(poseStack);
        Minecraft.m_91087_().m_91385_().m_83945_(target);
    }

    public static void render(PoseStack poseStack, RenderTarget target) {
        // Culling and depth testing are turned off so the quad shows whatever its winding and the
        // depth already stored. Both are turned back on before returning.
        RenderSystem.disableCull();
        RenderSystem.disableDepthTest();
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, target.m_83975_());

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // Corners run from (-1, 1) through (1, 1) and (1, -1) to (-1, -1), so u grows with x and v
        // grows with y.
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), -1, 1, 0).m_7421_(0, 1).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), 1, 1, 0).m_7421_(1, 1).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), 1, -1, 0).m_7421_(1, 0).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), -1, -1, 0).m_7421_(0, 0).m_5752_();
        tesselator.m_85914_();

        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
    }

    /**
     * Draws the batch only when the positions and pose lists have equal sizes. On a mismatch, such
     * as 3 positions with 2 matrices, it clears the data instead of drawing.
     */
    public static void renderBlockEntities(float partialTick, SkyblockBatchData data) {
        if (data.getPositions().size() != data.getPose().size())
            data.clear();
        else
            RenderCube.renderSkyBlocks(data, GameRenderer.m_172808_());
    }
}
