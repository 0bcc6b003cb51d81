// Stand-in for the host mod's JujutsuBarrierBase: the base block of domain barriers (plain).
package net.mcreator.jujutsucraft;

import net.minecraft.world.level.block.Block;

public class JujutsuBarrierBase extends Block {
    public JujutsuBarrierBase(Properties properties) {
        super(properties);
    }
}
