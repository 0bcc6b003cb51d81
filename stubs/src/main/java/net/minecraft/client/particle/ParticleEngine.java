// Stand-in for Minecraft 1.20.1's ParticleEngine: providers registered per type, each given the sprite set that its
// particle definition assets/<ns>/particles/<path>.json names (each texture must exist under textures/particle/);
// the particles made are kept.
package net.minecraft.client.particle;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();

    public <T extends ParticleOptions> void m_107381_(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        // The sprite set is filled here, at registration, by reading the definition file and
        // checking each texture file, with an exception if one is missing; Minecraft gives the
        // provider an empty set that is filled later, when resources are loaded or reloaded.
        providers.put(type, registration.m_107419_(spriteSet(ForgeRegistries.PARTICLE_TYPES.getKey(type))));
    }

    public boolean hasProvider(ParticleType<?> type) {
        return providers.containsKey(type);
    }

    /** createParticle: made by the type's provider and kept; a type without a provider makes none. */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle m_107370_(T options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.m_6012_());
        if (provider == null)
            return null;
        Particle particle = provider.m_6966_(options, Minecraft.m_91087_().f_91073_, x, y, z, xSpeed, ySpeed, zSpeed);
        // The particle joins the list at once, while Minecraft queues a new particle and moves it
        // in on the next tick.
        if (particle != null)
            particles.add(particle);
        return particle;
    }

    private static SpriteSet spriteSet(ResourceLocation id) {
        String definition = "assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json";
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(definition)) {
            if (in == null)
                throw new IllegalStateException("Missing particle definition " + definition);
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                for (JsonElement texture : new Gson().fromJson(reader, JsonObject.class).getAsJsonArray("textures")) {
                    ResourceLocation name = new ResourceLocation(texture.getAsString());
                    String file = "assets/" + name.m_135827_() + "/textures/particle/" + name.m_135815_() + ".png";
                    if (ParticleEngine.class.getClassLoader().getResource(file) == null)
                        throw new IllegalStateException("Missing particle texture " + file);
                    sprites.add(new TextureAtlasSprite(name));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return random -> sprites.get(Math.min((int) (random.m_188501_() * sprites.size()), sprites.size() - 1));
    }

    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }
}
