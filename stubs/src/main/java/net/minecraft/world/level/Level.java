// Stand-in for Minecraft 1.20.1's Level: entities, block states (air where nothing was placed) and block entities,
// game rules, and a record of the sounds played in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    /** A sound played in this level, at a position. */
    public record Sound(String id, double x, double y, double z, SoundSource source) {
    }

    private final boolean clientSide;
    private final GameRules gameRules = new GameRules();
    private final RandomSource random = new Random()::nextFloat;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public abstract MinecraftServer m_7654_();

    public GameRules m_46469_() {
        return gameRules;
    }

    @Override
    public LevelData m_6106_() {
        return () -> gameRules;
    }

    @Override
    public RandomSource m_213780_() {
        return random;
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            // This tests the entity's position against the box, whereas the real query tests
            // whether its bounding box overlaps the box.
            if (type.isInstance(entity) && box.m_82390_(entity.m_20182_()) && filter.test(type.cast(entity)))
                found.add(type.cast(entity));
        }
        return found;
    }

    public Player m_46003_(UUID uuid) {
        for (Entity entity : entities) {
            if (entity instanceof Player player && entity.m_20148_().equals(uuid))
                return player;
        }
        return null;
    }

    /** addFreshEntity: the entity joins this level (EntityJoinLevelEvent). */
    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
        // The event's cancellation is ignored and true is returned, whereas the real level does
        // not add a cancelled entity.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return true;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public Iterable<BlockEntity> blockEntities() {
        return blockEntities.values();
    }

    /** setBlock: places the state; a block that makes a block entity gets a new one. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored, and there are no neighbour updates or onPlace/onRemove calls. The old
        // block entity is dropped even when the block is unchanged.
        blocks.put(pos, state);
        blockEntities.remove(pos);
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.m_142194_(pos, state);
            if (blockEntity != null)
                blockEntities.put(pos, blockEntity);
        }
        return true;
    }

    /** blockEvent: hands the event to the block at the position, if it is that block. */
    public void m_7696_(BlockPos pos, Block block, int id, int param) {
        // The event runs at once, whereas the real server level queues block events until its
        // tick.
        BlockState state = m_8055_(pos);
        if (state.m_60734_() == block)
            block.m_8133_(state, this, pos, id, param);
    }

    /** getHeight: one above the highest block placed in the column, 0 in an empty column. */
    public int m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types type, int x, int z) {
        int height = 0;
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos pos = entry.getKey();
            if (pos.m_123341_() == x && pos.m_123343_() == z && entry.getValue().m_60815_())
                height = Math.max(height, pos.m_123342_() + 1);
        }
        return height;
    }

    /** hasChunk: every chunk of the stand-in level is loaded. */
    public boolean m_7232_(int chunkX, int chunkZ) {
        return true;
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound.m_11660_().toString(), pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, source));
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        sounds.add(new Sound(sound.m_11660_().toString(), x, y, z, source));
    }
}
