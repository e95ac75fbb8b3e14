// Part of the stand-in loader (Forge's part): starts the stand-in client or dedicated server, loads each mod found
// through META-INF/mods.toml, registers its @Mod.EventBusSubscriber classes for the dist and posts events to them.
package standin;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.tjowzalyqtdekf.veilchunk.GroundCloudRenderer;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.locale.Language;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import standin.agent.MixinAgent;

public final class Launcher {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandIn");
    /**
     * One list stands for every bus. Forge keeps a separate Forge bus and mod bus, chosen by the
     * EventBusSubscriber bus element. Here, each registered static method gets every posted event
     * that its first parameter accepts.
     */
    private static final List<Method> SUBSCRIBERS = new ArrayList<>();
    /**
     * The modId of each [[mods]] block is read with this regex, where Forge parses mods.toml with
     * a TOML parser. A modId written with other quoting, or with characters outside a-z, 0-9 and
     * _, is not found.
     */
    private static final Pattern MOD_ID = Pattern.compile("\\[\\[mods]][^\\[]*?modId\\s*=\\s*\"([a-z0-9_]+)\"");
    private static final List<String> MOD_PACKAGES = new ArrayList<>();
    private static boolean started;

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        start();
        if (FMLEnvironment.dist.isClient()) {
            int ticks = Integer.getInteger("standin.ticks", 20);
            for (int i = 0; i < ticks; i++) {
                tick();
            }
            LOGGER.info("Ran {} client ticks; exiting", ticks);
            return;
        }
        List<String> clientClasses = Arrays.stream(MixinAgent.instrumentation().getAllLoadedClasses()).map(Class::getName)
            .filter(name -> MOD_PACKAGES.stream().anyMatch(name::startsWith) && name.contains(".client.")).toList();
        if (!clientClasses.isEmpty()) {
            throw new IllegalStateException("Client classes loaded on the dedicated server: " + clientClasses);
        }
        LOGGER.info("Dedicated server started; no client class of a mod was loaded; stopping");
    }

    /** Starts once: the client (window 1280 x 720 at gui scale 2) or the server, then every mod, then the title screen. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        Dist dist = FMLEnvironment.dist;
        LOGGER.info("Starting the stand-in {}", dist);
        if (dist.isClient()) {
            new Minecraft(new Window(1280, 720, 2));
            register(GroundCloudRenderer.class);
        }
        for (URL toml : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/mods.toml"))) {
            String text;
            try (InputStream in = toml.openStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Matcher matcher = MOD_ID.matcher(text);
            while (matcher.find()) {
                loadMod(matcher.group(1), toml, dist);
            }
        }
        if (dist.isClient()) {
            Minecraft.m_91087_().m_91152_(new TitleScreen());
            LOGGER.info("Showing the title screen");
        }
    }

    private static void loadMod(String modId, URL toml, Dist dist) throws Exception {
        Language.load(modId);
        String modClass = null;
        List<String> subscribers = new ArrayList<>();
        String url = toml.toString();
        Path root = url.startsWith("jar:")
            ? FileSystems.newFileSystem(Path.of(new URL(url.substring(4, url.indexOf("!/"))).toURI())).getPath("/")
            : Path.of(toml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    Map<String, Object> values = new HashMap<>();
                    for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
                        values.put((String) annotation.values.get(i), annotation.values.get(i + 1));
                    }
                    if (annotation.desc.equals("Lnet/minecraftforge/fml/common/Mod;") && modId.equals(values.get("value"))) {
                        modClass = node.name.replace('/', '.');
                    } else if (annotation.desc.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;") && (!values.containsKey("value")
                        || ((List<?>) values.get("value")).stream().anyMatch(value -> ((String[]) value)[1].equals(dist.name())))) {
                        subscribers.add(node.name.replace('/', '.'));
                    }
                }
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod class for " + modId);
        }
        MOD_PACKAGES.add(modClass.substring(0, modClass.lastIndexOf('.') + 1));
        Class.forName(modClass).getConstructor().newInstance();
        for (String subscriber : subscribers) {
            register(Class.forName(subscriber));
        }
        LOGGER.info("Loaded mod {} ({}), {} event subscriber class(es)", modId, modClass, subscribers.size());
    }

    private static void register(Class<?> subscriber) {
        for (Method method : subscriber.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                SUBSCRIBERS.add(method);
            }
        }
    }

    /**
     * Unlike Forge's IEventBus.post, this ignores priorities and cancellation. It calls the
     * listeners in registration order and returns nothing.
     */
    public static void post(Object event) throws Exception {
        for (Method method : SUBSCRIBERS) {
            if (method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(null, event);
            }
        }
    }

    /** One client tick (START and END) and one frame: the screen, then the level with a view that also bobs. */
    public static GuiGraphics tick() throws Exception {
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        Minecraft minecraft = Minecraft.m_91087_();
        GuiGraphics graphics = new GuiGraphics();
        if (minecraft.f_91080_ != null) {
            minecraft.f_91080_.m_88315_(graphics, 0, 0, 0);
        }
        PoseStack view = new PoseStack();
        view.m_252880_(0.0F, 0.05F, 0.0F);
        view.m_252781_(Axis.f_252529_.m_252977_(minecraft.camera.m_90589_()));
        view.m_252781_(Axis.f_252436_.m_252977_(minecraft.camera.m_90590_() + 180.0F));
        post(new RenderLevelStageEvent(minecraft.camera, view));
        return graphics;
    }
}
