// Stand-in for Minecraft 1.20.1's ServerLevel: the server's level; particles it sends are recorded and reach the
// client's particle engine, as the packets would.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /** A particle send: type, position and count. */
    public record SentParticles(ParticleOptions type, double x, double y, double z, int count) {
    }

    private final MinecraftServer server;
    public final List<SentParticles> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    /** sendParticles: count 0 sends one particle moving along (dx, dy, dz); otherwise count particles spread by it. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new SentParticles(type, x, y, z, count));
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            for (int i = 0; i < Math.max(count, 1); i++)
                mc.f_91061_.m_107370_(type, x, y, z, dx * speed, dy * speed, dz * speed);
        }
        return 1;
    }
}
