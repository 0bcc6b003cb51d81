// Stand-in for Minecraft 1.20.1's Blocks: only AIR, the state of every block position nothing was placed at.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = new Block(air());

    private static BlockBehaviour.Properties air() {
        BlockBehaviour.Properties properties = BlockBehaviour.Properties.m_284310_();
        properties.canOcclude = false;
        return properties;
    }
}
