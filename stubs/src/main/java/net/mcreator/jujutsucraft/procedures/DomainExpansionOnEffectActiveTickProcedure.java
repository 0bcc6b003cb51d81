// Stand-in for the host mod's DomainExpansionOnEffectActiveTickProcedure: the domain's work during one effect tick,
// which a run sets in whileActive (plain by default).
package net.mcreator.jujutsucraft.procedures;

import java.util.function.Consumer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class DomainExpansionOnEffectActiveTickProcedure {
    public static Consumer<Entity> whileActive = entity -> {
    };

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        whileActive.accept(entity);
    }
}
