// Stand-in for Minecraft 1.20.1's BlockBehaviour: the overridable block behaviour and its Properties chain.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.PushReaction;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        return null;
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
        // Fixed at 15, whereas the real default gives 15 only for solid-render blocks and
        // otherwise 0 or 1.
        return 15;
    }

    /** triggerEvent: a block event; the block itself handles none. */
    public boolean m_8133_(BlockState state, Level level, BlockPos pos, int id, int param) {
        return false;
    }

    public interface StatePredicate {
        boolean test(BlockState state, BlockGetter level, BlockPos pos);
    }

    public static class Properties {
        public boolean canOcclude = true;

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_280658_(NoteBlockInstrument instrument) {
            // Like every setter below, it ignores its argument and returns this, so only
            // canOcclude is kept.
            return this;
        }

        public Properties m_60918_(SoundType sound) {
            return this;
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            return this;
        }

        public Properties m_284268_(DyeColor color) {
            return this;
        }

        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
            return this;
        }

        public Properties m_278166_(PushReaction reaction) {
            return this;
        }

        public Properties m_60982_(StatePredicate predicate) {
            return this;
        }

        public Properties m_60991_(StatePredicate predicate) {
            return this;
        }

        public Properties m_60960_(StatePredicate predicate) {
            return this;
        }

        public Properties m_60971_(StatePredicate predicate) {
            return this;
        }
    }

    public abstract static class BlockStateBase {
        protected final net.minecraft.world.level.block.Block block;

        protected BlockStateBase(net.minecraft.world.level.block.Block block) {
            this.block = block;
        }

        public net.minecraft.world.level.block.Block m_60734_() {
            return block;
        }

        /** canOcclude: air does not, other blocks do unless their properties say otherwise. */
        public boolean m_60815_() {
            return block.properties.canOcclude;
        }
    }
}
