/*
 * A client particle drawn from a texture sheet. The nested provider, made by provider(...), keeps
 * the SpriteSet it was given. On every spawn it constructs a particle at the requested position
 * and speed and passes that set to m_108335_. The render type from m_7556_ is fixed at
 * ParticleRenderType.f_107431_.
 */
package me.pelvanor.domain.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class ParticleUnlimitedVoidParticle extends TextureSheetParticle {
	public static ParticleUnlimitedVoidParticleProvider provider(SpriteSet spriteSet) {
		return new ParticleUnlimitedVoidParticleProvider(spriteSet);
	}

	public static class ParticleUnlimitedVoidParticleProvider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet spriteSet;

		public ParticleUnlimitedVoidParticleProvider(SpriteSet spriteSet) {
			this.spriteSet = spriteSet;
		}

		/**
		 * The type argument is ignored; only the coordinates, the speeds and the stored sprite set
		 * reach the constructor.
		 */
		public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
			return new ParticleUnlimitedVoidParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
		}
	}

	/**
	 * Protected, so code outside this package and its subclasses gets these particles through the
	 * provider.
	 */
	protected ParticleUnlimitedVoidParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(world, x, y, z, vx, vy, vz);
		this.m_108335_(spriteSet);
	}

	@Override
	public ParticleRenderType m_7556_() {
		return ParticleRenderType.f_107431_;
	}
}
