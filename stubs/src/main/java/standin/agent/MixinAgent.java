// Part of the stand-in loader (Forge's part) that applies mixins with real Mixin: the Java agent.
package standin.agent;

import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.jar.Manifest;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
        "org/objectweb/asm/", "com/google/", "standin/agent/", "org/junit/", "org/apache/maven/", "org/slf4j/",
        "org/lwjgl/", "org/joml/"};
    private static final ThreadLocal<Boolean> BUSY = new ThreadLocal<>();
    private static Instrumentation inst;

    public static Instrumentation instrumentation() {
        return inst;
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        inst = instrumentation;
        // Only the literal agent argument server selects the dedicated server; any other argument,
        // or none, gives the client. Forge takes the dist from its launch target instead.
        boolean server = "server".equals(args);
        FMLEnvironment.dist = server ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(server ? MixinEnvironment.Side.SERVER : MixinEnvironment.Side.CLIENT);
        Enumeration<URL> manifests = ClassLoader.getSystemClassLoader().getResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            try (InputStream in = manifests.nextElement().openStream()) {
                String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (configs != null) {
                    for (String config : configs.split(",")) {
                        if (!config.isBlank()) Mixins.addConfiguration(config.trim());
                    }
                }
            }
        }
        StandInMixinService.phase.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = StandInMixinService.factory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || BUSY.get() != null) return null;
                for (String prefix : SKIP) {
                    if (name.startsWith(prefix)) return null;
                }
                BUSY.set(true);
                try {
                    String dotted = name.replace('/', '.');
                    byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    System.err.println("Mixin failed on " + name + ":");
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                } finally {
                    BUSY.remove();
                }
            }
        });
    }
}
