// The host's part, played here in place of Forge and Minecraft, which are not the real ones: it loads VeilChunk,
// posts its events, prints what a frame draws and drives its config screen.
package example;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.dordaza.veilchunk.PGForgeMod;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import me.cortex.voxy.client.core.IGetVoxyRenderSystem;
import me.cortex.voxy.client.core.IrisVoxyRenderPipeline;
import me.cortex.voxy.client.core.VoxyRenderSystem;
import me.cortex.voxy.client.core.gl.GlTexture;
import me.cortex.voxy.client.core.rendering.Viewport;
import me.cortex.voxy.client.core.rendering.util.DepthFramebuffer;
import net.irisshaders.iris.Iris;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.joml.Matrix4f;

public final class VeilChunkHost {
    /**
     * A fixed 70 degree, 854 by 480 perspective, whereas Minecraft builds the projection every
     * frame from the field of view and the window's size.
     */
    public static final Matrix4f PROJECTION =
            new Matrix4f().perspective((float) Math.toRadians(70.0), 854.0F / 480.0F, 0.05F, 32768.0F);
    public static final List<String> TABS = List.of("General", "Appearance", "Reveal Cylinder");

    public final ModLoadingContext context;
    public final Path configFile;
    private final Map<Mod.EventBusSubscriber.Bus, List<Method>> subscribers =
            new EnumMap<>(Mod.EventBusSubscriber.Bus.class);

    private VeilChunkHost(ModLoadingContext context, Path configFile) {
        this.context = context;
        this.configFile = configFile;
    }

    /** Loads the mod as Forge would: constructs it, binds its configs in the folder and finds its subscribers. */
    public static VeilChunkHost load(Path configDir) throws Exception {
        String modId = PGForgeMod.class.getAnnotation(Mod.class).value();
        ModLoadingContext context = ModLoadingContext.begin(modId);
        new PGForgeMod();
        Path configFile = null;
        for (ModConfig config : context.configs) {
            configFile = config.load(configDir);
        }
        VeilChunkHost host = new VeilChunkHost(context, configFile);
        for (Mod.EventBusSubscriber.Bus bus : Mod.EventBusSubscriber.Bus.values()) {
            host.subscribers.put(bus, new ArrayList<>());
        }
        Path root = Path.of(PGForgeMod.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // Only class files under the mod's own package folder are scanned here, whereas Forge
        // finds subscriber classes by their annotation anywhere in the mod.
        try (Stream<Path> files = Files.walk(root.resolve(PGForgeMod.class.getPackageName().replace('.', '/')))) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, PGForgeMod.class.getClassLoader());
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber == null || !subscriber.modid().equals(modId)
                        || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    continue;
                }
                // Listeners are kept in the order that the file walk and getMethods give. Forge's
                // event bus instead orders them by each listener's event priority.
                for (Method method : type.getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class)) {
                        host.subscribers.get(subscriber.bus()).add(method);
                    }
                }
            }
        }
        return host;
    }

    /** Hands the event to every subscriber on that bus that takes its type. */
    public void post(Mod.EventBusSubscriber.Bus bus, Object event) throws Throwable {
        for (Method method : this.subscribers.get(bus)) {
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException exception) {
                    throw exception.getCause();
                }
            }
        }
    }

    /** Posts RegisterShadersEvent with resources read from the classpath's assets/. */
    public void registerShaders() throws Throwable {
        this.post(Mod.EventBusSubscriber.Bus.MOD, new RegisterShadersEvent(location -> {
            String path = "assets/" + location.namespace() + "/" + location.path();
            // Looks only on the classpath, whereas Minecraft's resource provider also sees
            // resource packs that override the mod's assets.
            InputStream in = VeilChunkHost.class.getClassLoader().getResourceAsStream(path);
            if (in == null) {
                throw new FileNotFoundException(path);
            }
            return in;
        }));
    }

    /** The client in a level of that dimension: render distance 12, an 854x480 window, no shader pack. */
    public static Minecraft startClient(ResourceKey<Level> dimension) {
        Minecraft minecraft = new Minecraft(new Options(12), new RenderTarget(854, 480));
        minecraft.f_91073_ = new ClientLevel(dimension, 6000L, 0.0F, new Vec3(1.0, 1.0, 1.0));
        minecraft.f_91074_ = new LocalPlayer();
        Iris.loadShaderPack(null, 0);
        return minecraft;
    }

    /** Turns on an Iris pack with depth texture 7, and Voxy's depth (texture 9) for this camera's view. */
    public static void turnOnShaderPack(Minecraft minecraft, Camera camera) {
        Iris.loadShaderPack("example-pack", 7);
        Matrix4f view = cameraView(camera).m_85850_().m_252922_();
        Matrix4f voxyProjection = new Matrix4f().perspective((float) Math.toRadians(70.0), 854.0F / 480.0F, 16.0F, 65536.0F);
        Viewport viewport = new Viewport(voxyProjection.mul(view, new Matrix4f()), PROJECTION, view);
        VoxyRenderSystem renderSystem = new VoxyRenderSystem(
                new IrisVoxyRenderPipeline(new DepthFramebuffer(new GlTexture(9))), viewport);
        minecraft.f_91060_ = new VoxyLevelRenderer(renderSystem);
    }

    /** The pose stack a frame starts with: the camera's rotation. */
    public static PoseStack cameraView(Camera camera) {
        PoseStack poseStack = new PoseStack();
        poseStack.m_252781_(Axis.f_252529_.m_252977_(camera.m_90589_()));
        // Pitch and yaw only. Under Forge, the view also starts with a roll about Z taken from its
        // camera angles event.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(camera.m_90590_() + 180.0F));
        return poseStack;
    }

    /** Posts AFTER_WEATHER, then AFTER_LEVEL, and returns what each stage drew. */
    public Map<RenderLevelStageEvent.Stage, List<MultiBufferSource.Batch>> drawFrame(Camera camera) throws Throwable {
        Map<RenderLevelStageEvent.Stage, List<MultiBufferSource.Batch>> frame =
                new EnumMap<>(RenderLevelStageEvent.Stage.class);
        PoseStack poseStack = cameraView(camera);
        List<MultiBufferSource.Batch> drawn = Minecraft.m_91087_().m_91269_().m_110104_().drawn;
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            drawn.clear();
            this.post(Mod.EventBusSubscriber.Bus.FORGE,
                    new RenderLevelStageEvent(stage, poseStack, PROJECTION, camera, 0.5F));
            frame.put(stage, List.copyOf(drawn));
        }
        return frame;
    }

    /** Opens the config screen through the factory that the mod registered. */
    public Screen openConfigScreen(Screen parent) {
        Screen screen = this.context.getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class)
                .screenFunction().apply(parent);
        Minecraft.m_91087_().m_91152_(screen);
        return screen;
    }

    public static AbstractWidget widget(Screen screen, String label) {
        return screen.widgets.stream().filter(widget -> widget.label().equals(label)).findFirst().orElse(null);
    }

    public static GuiGraphics render(Screen screen) {
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0.0F);
        return graphics;
    }

    /** Types the value into the field with that label, pressing each tab's button until one shows it. */
    public static boolean type(Screen screen, String label, String value) {
        for (String tab : TABS) {
            widget(screen, tab).click();
            if (widget(screen, label) instanceof EditBox box) {
                box.m_94144_(value);
                return true;
            }
        }
        return false;
    }

    public static void main(String[] args) throws Throwable {
        String[] camera = {"0", "68", "0", "30", "0"};
        boolean shaderPack = false;
        List<String> typed = null;
        for (int index = 0; index < args.length; index++) {
            switch (args[index]) {
                case "--camera" -> camera = args[++index].split(",");
                case "--shader-pack" -> shaderPack = true;
                case "--screen" -> typed = Arrays.asList(args).subList(index + 1, args.length);
                default -> throw new IllegalArgumentException("unknown option " + args[index]
                        + "; options: [--camera x,y,z,pitch,yaw] [--shader-pack] [--screen Label=value ...]");
            }
            if (typed != null) {
                break;
            }
        }

        VeilChunkHost host = load(Path.of("config"));
        System.out.println("Loaded veilchunk; its client config: " + host.configFile);
        host.registerShaders();
        Minecraft minecraft = startClient(Level.f_46428_);
        Camera view = new Camera(new Vec3(Double.parseDouble(camera[0]), Double.parseDouble(camera[1]),
                Double.parseDouble(camera[2])), Float.parseFloat(camera[3]), Float.parseFloat(camera[4]));
        if (shaderPack) {
            turnOnShaderPack(minecraft, view);
        }
        System.out.println("Camera at " + String.join(",", camera) + (shaderPack ? ", shader pack on" : ""));
        for (Map.Entry<RenderLevelStageEvent.Stage, List<MultiBufferSource.Batch>> stage
                : host.drawFrame(view).entrySet()) {
            int quads = stage.getValue().stream().mapToInt(batch -> batch.vertices().size() / 4).sum();
            System.out.println(stage.getKey() + ": " + quads + " quads");
            for (MultiBufferSource.Batch batch : stage.getValue()) {
                printBatch(batch, view.m_90583_().f_82480_);
            }
        }
        if (typed != null) {
            driveConfigScreen(host, typed);
        }
    }

    private static void printBatch(MultiBufferSource.Batch batch, double cameraY) {
        for (int index = 0; index < batch.vertices().size(); index += 4) {
            VertexConsumer.Vertex first = batch.vertices().get(index);
            VertexConsumer.Vertex opposite = batch.vertices().get(index + 2);
            float[] color = first.color;
            System.out.printf("  quad y %.2f rgba %.3f %.3f %.3f %.3f u %.2f..%.2f v %.2f..%.2f%n",
                    first.position.y + cameraY, color[0], color[1], color[2], color[3],
                    first.u, opposite.u, first.v, opposite.v);
        }
        batch.shader().uniforms.forEach((name, uniform) ->
                System.out.println("  uniform " + name + " " + Arrays.toString(uniform.values)));
        batch.shader().samplers.forEach((name, value) -> System.out.println("  sampler " + name + " " + value));
    }

    private static void driveConfigScreen(VeilChunkHost host, List<String> typed) throws Exception {
        Screen parent = new Screen(Component.m_237113_("Mods")) {
        };
        Screen screen = host.openConfigScreen(parent);
        for (String tab : TABS) {
            widget(screen, tab).click();
            GuiGraphics graphics = render(screen);
            System.out.println("Tab " + tab + ":");
            graphics.texts.forEach(text -> System.out.printf("  text \"%s\" at %d,%d #%06x%n",
                    text.text(), text.x(), text.y(), text.color() & 0xFFFFFF));
            graphics.fills.forEach(fill -> System.out.printf("  fill %d,%d..%d,%d #%08x%n",
                    fill.x1(), fill.y1(), fill.x2(), fill.y2(), fill.color()));
        }
        for (String entry : typed) {
            String[] parts = entry.split("=", 2);
            boolean found = parts.length == 2 && type(screen, parts[0], parts[1]);
            System.out.println((found ? "Typed " : "No field for ") + entry);
        }
        AbstractWidget apply = widget(screen, "Apply & Close");
        System.out.println("Apply & Close active: " + apply.f_93623_);
        if (!apply.f_93623_) {
            System.out.println("Apply stayed off: nothing saved");
            return;
        }
        apply.click();
        System.out.println("Back on the parent screen: " + (Minecraft.m_91087_().f_91080_ == parent));
        System.out.println("Saved " + host.configFile + ":");
        System.out.print(Files.readString(host.configFile));
    }

    /** A level renderer with Voxy's render system, as Voxy makes it. */
    private static final class VoxyLevelRenderer extends LevelRenderer implements IGetVoxyRenderSystem {
        private final VoxyRenderSystem renderSystem;

        VoxyLevelRenderer(VoxyRenderSystem renderSystem) {
            this.renderSystem = renderSystem;
        }

        @Override
        public VoxyRenderSystem voxy$getRenderSystem() {
            return this.renderSystem;
        }
    }
}
