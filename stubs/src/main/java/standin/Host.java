// The stand-in host: does Forge's part in loading the mod (construct the @Mod class, register the
// @Mod.EventBusSubscriber classes on their bus, post the registry and setup events), then runs a game with one
// server level and its client copy: players joining, ticks, key presses, the open screen, render frames.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.jujutsucraft.JujutsucraftMod;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Host {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static Minecraft minecraft;
    /** The loaded mods' instances, their subscriber classes, and what they registered on the client. */
    public static final List<Object> MODS = new ArrayList<>();
    public static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();
    public static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> BLOCK_ENTITY_RENDERERS = new LinkedHashMap<>();
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = new ServerLevel(server);
    public final ClientLevel clientLevel = new ClientLevel();
    public final Camera camera = new Camera();
    private int renderTick;

    /** A new game (the mods are loaded once, on the first). */
    public Host() {
        boot();
        minecraft.singleplayerServer = server;
        minecraft.f_91073_ = clientLevel;
        minecraft.f_91074_ = null;
        minecraft.f_91080_ = null;
        minecraft.f_91066_.m_92157_(CameraType.FIRST_PERSON);
    }

    public static synchronized void boot() {
        if (minecraft != null)
            return;
        minecraft = new Minecraft();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        new JujutsucraftMod();
        try {
            List<String> subscribers = new ArrayList<>();
            for (String name : Resources.classesBeside("META-INF/mods.toml")) {
                List<String> annotations = annotations(name);
                if (annotations.contains(MOD))
                    MODS.add(Class.forName(name).getConstructor().newInstance());
                if (annotations.contains(SUBSCRIBER))
                    subscribers.add(name);
            }
            for (String name : subscribers) {
                Class<?> subscriber = Class.forName(name, true, Host.class.getClassLoader());
                Mod.EventBusSubscriber.Bus bus = subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus();
                (bus == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
                SUBSCRIBERS.add(subscriber);
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.ORDER)
            modBus.post(new RegisterEvent(registry));
        modBus.post(new RegisterCapabilitiesEvent());
        // Each setup event is posted in turn on the calling thread, whereas Forge dispatches the
        // lifecycle setup events to the mods in parallel.
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent(KEY_MAPPINGS));
        modBus.post(new EntityRenderersEvent.RegisterRenderers(BLOCK_ENTITY_RENDERERS));
        modBus.post(new RegisterParticleProvidersEvent(minecraft.f_91061_));
    }

    /** The annotations on a class, read from its bytes without loading it (the mod's Mixin classes must not load). */
    private static List<String> annotations(String className) throws IOException {
        List<String> found = new ArrayList<>();
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    found.add(descriptor);
                    return null;
                }
            }, ClassReader.SKIP_CODE);
        }
        return found;
    }

    public static Minecraft minecraft() {
        return minecraft;
    }

    /** A player joins: its server copy in the level and its client copy (same UUID) as the client's player. */
    public ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(server, level, name);
        LocalPlayer local = new LocalPlayer(clientLevel, name);
        local.m_20084_(player.m_20148_());
        server.players.add(player);
        minecraft.f_91074_ = local;
        level.m_7967_(player);
        clientLevel.m_7967_(local);
        return player;
    }

    public LocalPlayer localPlayer() {
        return minecraft.f_91074_;
    }

    /** The host grants the advancement to the player. */
    public void grant(ServerPlayer player, String advancement) {
        player.m_8960_().m_135988_(server.m_129889_().m_136041_(new ResourceLocation(advancement)), "");
    }

    /** One game tick: the server level's entities, then the client tick with the client level's entities. */
    public void tick() {
        // No ServerTickEvent or LevelTickEvent is posted, unlike the game, and the server and
        // client copies tick one after the other on the calling thread.
        for (Entity entity : List.copyOf(level.entities))
            tick(entity);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        for (Entity entity : List.copyOf(clientLevel.entities))
            tick(entity);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            tick();
    }

    /**
     * Only the previous position and rotation are copied, the events posted and the effects
     * ticked, whereas the game's entity tick also moves the entity and runs its AI; a cancelled
     * LivingTickEvent is not checked here, though the game then skips the living tick.
     */
    private static void tick(Entity entity) {
        entity.f_19854_ = entity.m_20185_();
        entity.f_19855_ = entity.m_20186_();
        entity.f_19856_ = entity.m_20189_();
        entity.f_19859_ = entity.m_146908_();
        entity.f_19860_ = entity.m_146909_();
        if (!(entity instanceof LivingEntity living))
            return;
        if (living instanceof Player player)
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living));
        living.tickEffects();
        if (living instanceof Player player)
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }

    public static KeyMapping key(String name) {
        for (KeyMapping mapping : KEY_MAPPINGS) {
            if (mapping.m_90860_().equals(name))
                return mapping;
        }
        throw new IllegalArgumentException("No key mapping " + name);
    }

    /** The key goes down, as the keyboard handler does it: one click queued, then the mapping is set down. */
    public void pressKey(String name) {
        KeyMapping mapping = key(name);
        // No InputEvent.Key is posted, unlike the game's keyboard handler; only the mapping's
        // click count and down state change.
        mapping.clickCount++;
        mapping.m_7249_(true);
    }

    public void releaseKey(String name) {
        key(name).m_7249_(false);
    }

    /** A left click on the open screen. */
    public boolean click(double x, double y) {
        // The screen gets the click directly, without the ScreenEvent.MouseButtonPressed events
        // the game posts around it.
        return minecraft.f_91080_.m_6375_(x, y, 0);
    }

    /** A key press on the open screen. */
    public boolean keyOnScreen(int keyCode) {
        return minecraft.f_91080_.m_7933_(keyCode, 0, 0);
    }

    /** Draws the open screen and answers what was drawn. */
    public GuiGraphics drawScreen() {
        GuiGraphics graphics = new GuiGraphics();
        minecraft.f_91080_.m_88315_(graphics, 0, 0, 0);
        return graphics;
    }

    /**
     * One render frame: the camera angles, then the level stages, with the block entity renderers run between
     * AFTER_SKY and AFTER_BLOCK_ENTITIES. Answers the camera angles event.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ViewportEvent.ComputeCameraAngles frame(float partialTick) {
        Player player = minecraft.f_91074_;
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(camera, partialTick, player == null ? 0 : player.m_146908_(), player == null ? 0 : player.m_146909_(), 0);
        // Only the camera's position follows the player's eye; the game's camera setup also sets
        // its rotation.
        if (player != null) {
            var eye = player.m_20299_(partialTick);
            camera.m_90584_(eye.f_82479_, eye.f_82480_, eye.f_82481_);
        }
        MinecraftForge.EVENT_BUS.post(angles);
        PoseStack poseStack = new PoseStack();
        // Only three level stages are posted, whereas the game also posts others such as
        // AFTER_SOLID_BLOCKS, AFTER_ENTITIES and AFTER_PARTICLES.
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, poseStack, renderTick, partialTick));
        MultiBufferSource buffers = new MultiBufferSource() {
        };
        for (BlockEntity blockEntity : clientLevel.blockEntities()) {
            BlockEntityRendererProvider provider = BLOCK_ENTITY_RENDERERS.get(blockEntity.m_58903_());
            if (provider == null)
                continue;
            BlockEntityRenderer renderer = renderers.computeIfAbsent(blockEntity.m_58903_(), type -> provider.create(new BlockEntityRendererProvider.Context()));
            if (renderer.m_142756_(blockEntity, camera.m_90583_()))
                renderer.m_6922_(blockEntity, partialTick, poseStack, buffers, 15728880, 655360);
        }
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES, poseStack, renderTick, partialTick));
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_WEATHER, poseStack, renderTick, partialTick));
        renderTick++;
        return angles;
    }
}
