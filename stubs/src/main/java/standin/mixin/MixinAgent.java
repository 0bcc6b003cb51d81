// Stand-in for Forge's mod launcher: a java agent that applies the mod's Mixins with the real Mixin library.
// Use: java -javaagent:stubs.jar=domain.mixins.json[,other.mixins.json] (the Mixin library on the class path).
package standin.mixin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {

    private static final String[] SKIPPED = {"java.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.", "standin.mixin."};

    private MixinAgent() {
    }

    public static void premain(String agentArgs, Instrumentation inst) {
        MixinBootstrap.init();
        if (agentArgs != null) {
            for (String config : agentArgs.split(",")) {
                if (!config.isBlank()) {
                    Mixins.addConfiguration(config.trim());
                }
            }
        }
        StandInMixinService service = (StandInMixinService) MixinService.getService();
        // The client and the integrated server run in one process here.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        service.gotoDefaultPhase();
        IMixinTransformer transformer = service.getTransformer();
        inst.addTransformer(new Transformer(transformer));
    }

    private static final class Transformer implements ClassFileTransformer {

        private final IMixinTransformer transformer;
        // Classes loaded while Mixin works are not transformed (no re-entry).
        private final ThreadLocal<Boolean> busy = ThreadLocal.withInitial(() -> false);

        Transformer(IMixinTransformer transformer) {
            this.transformer = transformer;
        }

        @Override
        public byte[] transform(ClassLoader loader, String internalName, Class<?> classBeingRedefined,
                                ProtectionDomain domain, byte[] bytes) {
            if (internalName == null || busy.get()) {
                return null;
            }
            String name = internalName.replace('/', '.');
            for (String prefix : SKIPPED) {
                if (name.startsWith(prefix)) {
                    return null;
                }
            }
            busy.set(true);
            try {
                byte[] result = transformer.transformClassBytes(name, name, bytes);
                return result == bytes ? null : result;
            } catch (Throwable t) {
                // The JVM drops what a ClassFileTransformer throws: show it.
                System.err.println("[StandIn Mixin agent] failed to transform " + name);
                t.printStackTrace();
                return null;
            } finally {
                busy.set(false);
            }
        }
    }
}
