// Stand-in for Minecraft 1.20.1's BlockEntity. It records the block events that reach it.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    protected final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    /** The block events (id, param) that reached this block entity. */
    public final List<int[]> events = new ArrayList<>();

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos;
    }

    public BlockPos m_58899_() {
        return worldPosition;
    }

    public BlockEntityType<?> m_58903_() {
        return type;
    }

    /** triggerEvent: records the event; a plain block entity handles none. */
    public boolean m_7531_(int id, int param) {
        events.add(new int[] {id, param});
        return false;
    }
}
