/*
 * Drives the domain blocks and particles through a Host, which provides a client level, a level
 * and frame calls. The tests then check what rendering recorded in static lists and counters on
 * RenderCube, GlUtils, Tesselator and TextureTarget. Those lists grow across tests, so each test
 * first notes their size and inspects only what was added, through since. Cases cover placing both
 * blocks and drawing a frame, target creation and resizing, dropping a malformed batch, block
 * events with no block entity, and the three registered particle types.
 */
package me.pelvanor.domain;

import static me.pelvanor.domain.client.renderer.DomainModBlockRenderer.malevolentShrineTarget;
import static me.pelvanor.domain.client.renderer.DomainModBlockRenderer.skyboxTarget;
import static me.pelvanor.domain.client.renderer.DomainModBlockRenderer.unlimitedVoidData;
import static me.pelvanor.domain.client.renderer.DomainModBlockRenderer.unlimitedVoidTarget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.vertex.Tesselator;
import com.noodlegamer76.shadered.client.util.GlUtils;
import com.noodlegamer76.shadered.client.util.RenderCube;

import me.pelvanor.domain.block.entity.MalevolentShrineBlockEntity;
import me.pelvanor.domain.block.entity.UnlimitedVoidBlockEntity;
import me.pelvanor.domain.client.particle.ParticleSlashDomainParticle;
import me.pelvanor.domain.client.particle.ParticleUnlimitedVoidParticle;
import me.pelvanor.domain.init.DomainModBlockEntities;
import me.pelvanor.domain.init.DomainModBlocks;
import me.pelvanor.domain.init.DomainModParticleTypes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import standin.Host;

/** The domain blocks, their rendering, and the three particle types. */
class DomainBlocksTest {
    /**
     * Copies the tail starting at from, so later additions to the live list do not change the
     * result. For example, size 5 with from 3 yields elements 3 and 4.
     */
    private static <T> List<T> since(List<T> list, int from) {
        return List.copyOf(list.subList(from, list.size()));
    }

    @Test
    void placedBlocksAreBatchedAndBothDomainsComposited() {
        Host host = new Host();
        BlockPos voidPos = new BlockPos(1, 64, 2), shrinePos = new BlockPos(3, 64, 4);
        Block voidBlock = DomainModBlocks.UNLIMITED_VOID_BLOCK.get();
        // Both blocks are placed on the client level. The two instanceof assertions below then
        // expect a matching block entity at each position.
        host.clientLevel.m_7731_(voidPos, voidBlock.m_49966_(), 3);
        host.clientLevel.m_7731_(shrinePos, DomainModBlocks.MALEVOLENT_SHRINE_BLOCK.get().m_49966_(), 3);
        UnlimitedVoidBlockEntity voidEntity = assertInstanceOf(UnlimitedVoidBlockEntity.class, host.clientLevel.m_7702_(voidPos));
        assertInstanceOf(MalevolentShrineBlockEntity.class, host.clientLevel.m_7702_(shrinePos));
        // The ints 1 and 7 sent at the void position must reach its block entity in order, as its
        // first recorded event.
        host.clientLevel.m_7696_(voidPos, voidBlock, 1, 7);
        assertEquals(List.of(1, 7), List.of(voidEntity.events.get(0)[0], voidEntity.events.get(0)[1]));
        // The registered types make the same block entities, as when a chunk loads them.
        BlockEntityType<?> voidType = DomainModBlockEntities.UNLIMITED_VOID_BLOCK.get(), shrineType = DomainModBlockEntities.MALEVOLENT_SHRINE_BLOCK.get();
        assertEquals(voidType, assertInstanceOf(UnlimitedVoidBlockEntity.class, voidType.m_155264_(voidPos, voidBlock.m_49966_())).m_58903_());
        assertEquals(shrineType, assertInstanceOf(MalevolentShrineBlockEntity.class, shrineType.m_155264_(shrinePos, DomainModBlocks.MALEVOLENT_SHRINE_BLOCK.get().m_49966_())).m_58903_());

        // Sizes taken before the frame, so only draws made by this one frame are compared.
        int cubes = RenderCube.draws.size(), copies = GlUtils.colorCopies.size(), quads = Tesselator.draws.size();
        host.frame(0.5f);
        List<RenderCube.Draw> cubeDraws = since(RenderCube.draws, cubes);
        // Two cube draws, void first and then shrine. Each holds only its one placed position and
        // goes into its own domain target.
        assertEquals(2, cubeDraws.size());
        assertEquals(List.of(voidPos), cubeDraws.get(0).positions());
        assertEquals(unlimitedVoidTarget, cubeDraws.get(0).target());
        assertEquals(List.of(shrinePos), cubeDraws.get(1).positions());
        assertEquals(malevolentShrineTarget, cubeDraws.get(1).target());
        // One colour copy per domain target, each paired with skyboxTarget, in the same order as
        // the cube draws.
        assertEquals(List.of(new GlUtils.ColorCopy(unlimitedVoidTarget, skyboxTarget), new GlUtils.ColorCopy(malevolentShrineTarget, skyboxTarget)),
                since(GlUtils.colorCopies, copies));
        // The composite: one full-screen quad per domain target, drawn onto the main target.
        RenderTarget main = Minecraft.m_91087_().m_91385_();
        List<Tesselator.Draw> composite = since(Tesselator.draws, quads);
        // The quad textures must be m_83975_ of the void target, then of the shrine target.
        assertEquals(List.of(unlimitedVoidTarget.m_83975_(), malevolentShrineTarget.m_83975_()), composite.stream().map(Tesselator.Draw::texture).toList());
        // Every composite quad goes to the main target and has exactly four vertices.
        assertTrue(composite.stream().allMatch(d -> d.target() == main && d.vertices().size() == 4));
    }

    @Test
    void targetsAreMadeOnceAndResizedOnlyWhenTheWindowSizeChanges() {
        Host host = new Host();
        // TextureTarget.created is a static count shared by all tests, so only the difference is
        // checked.
        int made = TextureTarget.created;
        host.frame(0);
        List<TextureTarget> targets = List.of(unlimitedVoidTarget, malevolentShrineTarget, skyboxTarget);
        // Resize counts are read after one frame, once the three targets are in place.
        List<Integer> resizes = targets.stream().map(t -> t.resizeCount).toList();
        host.frame(0);
        // A second frame at an unchanged window size must leave every resize count as it was.
        assertEquals(resizes, targets.stream().map(t -> t.resizeCount).toList());
        // 0 or 3 new targets: 3 when this test is the first to draw a frame, 0 when earlier tests
        // already made them.
        assertTrue(List.of(0, 3).contains(TextureTarget.created - made));
        made = TextureTarget.created;
        try {
            // The finally restores 854x480 even if a frame throws, so later tests see the default
            // window size.
            Minecraft.m_91087_().m_91268_().setSize(1280, 720);
            host.frame(0);
            // Two frames at 1280x720 must give exactly one resize per target, the +1 checked
            // below.
            host.frame(0);
        } finally {
            Minecraft.m_91087_().m_91268_().setSize(854, 480);
        }
        for (int i = 0; i < 3; i++)
            assertEquals(List.of(resizes.get(i) + 1, 1280, 720), List.of(targets.get(i).resizeCount, targets.get(i).width, targets.get(i).height));
        // Back at 854x480, each target resizes once more, +2 in total, and no new target is
        // created.
        host.frame(0);
        for (int i = 0; i < 3; i++)
            assertEquals(List.of(resizes.get(i) + 2, 854, 480), List.of(targets.get(i).resizeCount, targets.get(i).width, targets.get(i).height));
        assertEquals(made, TextureTarget.created);
    }

    @Test
    void batchWithUnpairedPositionIsDropped() {
        Host host = new Host();
        int cubes = RenderCube.draws.size();
        // The renderers add pairs; a position without its pose unpairs the batch.
        unlimitedVoidData.getPositions().add(new BlockPos(0, 0, 0));
        host.frame(0);
        // The whole void batch is cleared without drawing, so the shrine's is the only new cube
        // draw.
        assertTrue(unlimitedVoidData.getPositions().isEmpty());
        assertEquals(List.of(malevolentShrineTarget), since(RenderCube.draws, cubes).stream().map(RenderCube.Draw::target).toList());
    }

    @Test
    void blockEventWithoutBlockEntityIsUnhandled() {
        Host host = new Host();
        // Nothing was placed at the origin, so each block's m_8133_ call with 1 and 0 must return
        // false.
        for (var block : List.of(DomainModBlocks.UNLIMITED_VOID_BLOCK.get(), DomainModBlocks.MALEVOLENT_SHRINE_BLOCK.get()))
            assertFalse(block.m_8133_(block.m_49966_(), host.clientLevel, new BlockPos(0, 0, 0), 1, 0));
    }

    @Test
    void particleTypesMakeParticlesWithTheirSprites() {
        Host host = new Host();
        List<Particle> particles = Minecraft.m_91087_().f_91061_.particles;
        List<SimpleParticleType> types = List.of(DomainModParticleTypes.PARTICLE_SLASH_DOMAIN.get(), DomainModParticleTypes.PARTICLE_SLASH_DOMAIN_2.get(),
                DomainModParticleTypes.PARTICLE_UNLIMITED_VOID.get());
        // Particles already in the client's live list are skipped; only this test's spawns are
        // compared.
        int from = particles.size();
        for (SimpleParticleType type : types)
            host.level.m_8767_(type, 0, 64, 0, 1, 0, 0, 0, 0);
        List<Particle> made = since(particles, from);
        // Both slash types produce ParticleSlashDomainParticle, and the unlimited-void type
        // produces its own class, in spawn order.
        assertEquals(List.of(ParticleSlashDomainParticle.class, ParticleSlashDomainParticle.class, ParticleUnlimitedVoidParticle.class),
                made.stream().map(Object::getClass).toList());
        // Each sprite name matches its type's registry id, so the two slash types still draw from
        // separate sprite sets.
        assertEquals(List.of("domain:particle_slash_domain", "domain:particle_slash_domain_2", "domain:particle_unlimited_void"),
                made.stream().map(p -> ((TextureSheetParticle) p).getSprite().getName().toString()).toList());
    }
}
