/*
 * Draws a stack of flat, tiled cloud layers around the camera with a custom shader, listening to
 * two render stages each frame. The weather stage stores copies of the world view and projection
 * matrices, and the later level stage takes and clears them. Drawing happens in just one of the
 * two stages, chosen by whether a shader pack is active. Each frame it derives opacity, colour and
 * texture phase from config and world state, sets the shader uniforms, then emits an opaque
 * foundation quad, the translucent layers and an optional cap quad, and flushes them. Until the
 * mod-bus registration supplies the shader, nothing is drawn.
 */
package com.dordaza.veilchunk;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = PGForgeMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GroundCloudRenderer {
    /**
     * Period used to wrap camera X and Z before they feed texture coordinates, so the float
     * coordinates stay small far from the world origin.
     */
    private static final double ORIGIN_WRAP = 65536.0;

    private static ShaderInstance groundCloudShader;
    /**
     * These are written in the weather stage and consumed in the level stage of the same frame;
     * null means nothing was staged.
     */
    private static Matrix4f stagedWorldViewMatrix;
    private static Matrix4f stagedWorldProjectionMatrix;

    private GroundCloudRenderer() {
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        boolean normalStage = event.getStage() == RenderLevelStageEvent.Stage.AFTER_WEATHER;
        boolean shaderStage = event.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL;
        if (!normalStage && !shaderStage) {
            return;
        }

        // The world matrices captured in the weather stage are reused by the later shader-pack stage of the same frame.
        Matrix4f frameWorldViewMatrix = null;
        Matrix4f frameWorldProjectionMatrix = null;
        // Staging runs before the enabled and shader checks, so the matrices are captured on every
        // frame that reaches this stage.
        if (normalStage) {
            stagedWorldViewMatrix = new Matrix4f(event.getPoseStack().m_85850_().m_252922_());
            stagedWorldProjectionMatrix = new Matrix4f(event.getProjectionMatrix());
        } else {
            // Taking and then clearing means that a level stage with no weather stage before it
            // gets null and falls back. It never reuses an older frame's matrices.
            frameWorldViewMatrix = stagedWorldViewMatrix;
            frameWorldProjectionMatrix = stagedWorldProjectionMatrix;
            stagedWorldViewMatrix = null;
            stagedWorldProjectionMatrix = null;
        }

        if (groundCloudShader == null || !VeilChunkConfig.ENABLED.get()) {
            return;
        }

        boolean shaderPackActive = ShaderPackCompat.isShaderPackActive();
        // With a shader pack active, only the level stage draws; without one, only the weather
        // stage draws. This keeps it to one draw per frame.
        if ((shaderPackActive && !shaderStage) || (!shaderPackActive && !normalStage)) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        // Bail out before a level is loaded, when the other client reference is null, or outside
        // the one dimension compared here.
        if (level == null || minecraft.f_91074_ == null || !level.m_46472_().equals(Level.f_46428_)) {
            return;
        }

        Vec3 camera = event.getCamera().m_90583_();
        double cloudTop = VeilChunkConfig.CLOUD_TOP_Y.get();
        // The fade ramps from 0 to 1 over the 12 blocks above cloudTop + 1. For example, with
        // cloudTop 100 and the camera at y 107: (107 − 100 − 1) / 12 = 0.5. At y 101 or lower the
        // fade is 0 and nothing is drawn.
        float cameraFade = (float) Mth.m_14008_((camera.f_82480_ - cloudTop - 1.0) / 12.0, 0.0, 1.0);
        if (cameraFade <= 0.001F) {
            return;
        }

        int configuredDistance = VeilChunkConfig.CLOUD_DISTANCE.get();
        // The option value read here, plus 4, times 16. For example, 12 gives 256 blocks; the
        // radius is the larger of this and the configured distance.
        int vanillaDistance = (minecraft.f_91066_.m_231984_().m_231551_() + 4) * 16;
        float radius = Math.max(configuredDistance, vanillaDistance);

        int layers = VeilChunkConfig.LAYER_COUNT.get();
        float thickness = VeilChunkConfig.CLOUD_THICKNESS.get();
        float scale = VeilChunkConfig.CLOUD_SCALE.get().floatValue();
        float rain = level.m_46722_(event.getPartialTick());
        float combinedOpacity = VeilChunkConfig.OPACITY.get().floatValue();
        // Rain raises opacity by up to 6% (factor 1.06 at full rain). The cap below 1 keeps 1 −
        // combinedOpacity positive for the root below.
        combinedOpacity = Mth.m_14036_(combinedOpacity * cameraFade * (1.0F + rain * 0.06F), 0.0F, 0.995F);
        // The per-layer alpha is chosen so that stacking all the layers gives the combined
        // opacity: 1 − (1 − a)^layers = combined. For example, combined 0.75 with 2 layers gives 1
        // − 0.25^0.5 = 0.5, and two 0.5 layers give 1 − 0.25 = 0.75.
        float layerAlpha = 1.0F - (float) Math.pow(1.0F - combinedOpacity, 1.0F / layers);
        Vec3 cloudColor = level.m_104808_(event.getPartialTick());
        // Each config channel is treated as 0–255 and scales the level's cloud colour; a value of
        // 255 leaves the channel unchanged.
        float red = (float) cloudColor.f_82479_ * VeilChunkConfig.COLOR_RED.get() / 255.0F;
        float green = (float) cloudColor.f_82480_ * VeilChunkConfig.COLOR_GREEN.get() / 255.0F;
        float blue = (float) cloudColor.f_82481_ * VeilChunkConfig.COLOR_BLUE.get() / 255.0F;
        float configuredBrightness = VeilChunkConfig.BRIGHTNESS.get().floatValue();
        float stormShade = 1.0F - rain * 0.22F;

        double centerX = camera.f_82479_;
        double centerZ = camera.f_82481_;
        // The phases are the camera position wrapped into [0, 65536), so the texture moves under
        // the camera as it travels while the quads stay centred on it.
        float phaseX = (float) positiveModulo(centerX, ORIGIN_WRAP);
        float phaseZ = (float) positiveModulo(centerZ, ORIGIN_WRAP);
        float time = level.m_46467_() + event.getPartialTick();
        float wind = time * VeilChunkConfig.WIND_SPEED.get().floatValue();
        float revealEnd = VeilChunkConfig.REVEAL_RADIUS.get() + VeilChunkConfig.REVEAL_FEATHER.get();
        float vanillaLodBoundary = minecraft.f_91066_.m_231984_().m_231551_() * 16.0F;
        // With static LOD clouds on, the boundary starts 64 blocks inside the vanilla distance,
        // but never closer than 16 blocks past the reveal edge. For example, reveal 48 + feather
        // 16 with option 12 gives max(80, 128) = 128. With them off, the boundary lies past the
        // quad edge at radius.
        float lodStaticStart = VeilChunkConfig.STATIC_LOD_CLOUDS.get()
                ? Math.max(revealEnd + 16.0F, vanillaLodBoundary - 64.0F)
                : radius + 1.0F;

        PoseStack poseStack = new PoseStack();
        // Horizontal offsets are zero, so quads stay centred on the camera; subtracting the camera
        // Y lets the quads be given in world heights.
        poseStack.m_85837_(centerX - camera.f_82479_, -camera.f_82480_, centerZ - camera.f_82481_);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        Matrix4f cloudViewMatrix;
        if (shaderStage && frameWorldViewMatrix != null) {
            cloudViewMatrix = frameWorldViewMatrix;
        } else if (shaderStage) {
            // No staged view matrix: rebuild the camera rotation, including roll from compatible mods.
            PoseStack cloudView = new PoseStack();
            float cameraRoll = CameraRollCompat.getRoll(event.getCamera());
            if (Math.abs(cameraRoll) > 0.0001F) {
                // The roll is applied before the two camera angles and skipped when it is
                // effectively zero.
                cloudView.m_252781_(Axis.f_252403_.m_252977_(cameraRoll));
            }
            cloudView.m_252781_(Axis.f_252529_.m_252977_(event.getCamera().m_90589_()));
            cloudView.m_252781_(Axis.f_252436_.m_252977_(event.getCamera().m_90590_() + 180.0F));
            cloudViewMatrix = cloudView.m_85850_().m_252922_();
        } else {
            cloudViewMatrix = event.getPoseStack().m_85850_().m_252922_();
        }
        groundCloudShader.m_173356_("CloudViewMat").m_5679_(cloudViewMatrix);
        // The staged projection is used only together with a staged view; otherwise the event's
        // own projection is used.
        groundCloudShader.m_173356_("CloudProjMat").m_5679_(shaderStage && frameWorldProjectionMatrix != null
                ? frameWorldProjectionMatrix
                : event.getProjectionMatrix());
        groundCloudShader.m_173356_("StyleMode").m_5985_(VeilChunkConfig.STYLE.get() == VeilChunkConfig.CloudStyle.DYNAMIC_BOXES ? 1.0F : 0.0F);
        groundCloudShader.m_173356_("VeilTime").m_5985_(time / 20.0F);
        // Wind moves the texture along X, with Z at 0.37 of that rate, both divided by the scale
        // to match the UV units below.
        groundCloudShader.m_173356_("WindOffset").m_7971_(wind / scale, wind * 0.37F / scale);
        groundCloudShader.m_173356_("LodStaticStart").m_5985_(lodStaticStart);
        groundCloudShader.m_173356_("LodStaticFeather").m_5985_(64.0F);
        groundCloudShader.m_173356_("LodOpacity").m_5985_(VeilChunkConfig.LOD_OPACITY.get().floatValue());
        groundCloudShader.m_173356_("RevealRadius").m_5985_(VeilChunkConfig.REVEAL_RADIUS.get().floatValue());
        groundCloudShader.m_173356_("RevealFeather").m_5985_(VeilChunkConfig.REVEAL_FEATHER.get().floatValue());
        // Scene depth is only looked up in the shader-pack stage. A value of 0 means none, which
        // turns the depth flag off while the sampler still gets bound.
        int sceneDepthTexture = shaderStage ? ShaderPackCompat.getSceneDepthTexture() : 0;
        groundCloudShader.m_173356_("UseSceneDepth").m_5985_(sceneDepthTexture > 0 ? 1.0F : 0.0F);
        groundCloudShader.m_173356_("ScreenSize").m_7971_(
                minecraft.m_91385_().f_83917_,
                minecraft.m_91385_().f_83918_);
        groundCloudShader.m_173350_("SceneDepth", sceneDepthTexture);
        ShaderPackCompat.VoxySceneDepth voxyDepth = shaderStage ? ShaderPackCompat.getVoxySceneDepth() : null;
        groundCloudShader.m_173356_("UseVoxyDepth").m_5985_(voxyDepth != null ? 1.0F : 0.0F);
        groundCloudShader.m_173350_("VoxyDepth", voxyDepth != null ? voxyDepth.texture() : 0);
        // The Voxy matrices are only uploaded when that depth source exists; otherwise the flag
        // tells the shader to ignore them.
        if (voxyDepth != null) {
            groundCloudShader.m_173356_("VoxyInvMvp").m_5679_(voxyDepth.inverseMvp());
            groundCloudShader.m_173356_("VoxyToVanilla").m_5679_(voxyDepth.toVanilla());
        }

        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        // Vertices are added below in draw order, because the render type doesn't sort on upload:
        // foundation first, then layers from bottom to top, with the cap slotted in by height.
        VertexConsumer consumer = buffers.m_6299_(CloudRenderType.GROUND_CLOUD);

        // The foundation is drawn 2 blocks under the lowest layer, fully opaque and darker (0.66),
        // so the ground never shows through the stack.
        float bottom = (float) cloudTop - thickness;
        float foundationBrightness = 0.66F * stormShade * configuredBrightness;
        float foundationMinU = (phaseX - radius) / scale;
        float foundationMaxU = (phaseX + radius) / scale;
        float foundationMinV = (phaseZ - radius) / scale;
        float foundationMaxV = (phaseZ + radius) / scale;
        addQuad(consumer, matrix, -radius, radius, bottom - 2.0F,
                foundationMinU, foundationMaxU, foundationMinV, foundationMaxV,
                Mth.m_14036_(red * foundationBrightness, 0.0F, 1.0F),
                Mth.m_14036_(green * foundationBrightness, 0.0F, 1.0F),
                Mth.m_14036_(blue * foundationBrightness, 0.0F, 1.0F), 1.0F);

        // The layers span the thickness evenly, from bottom up to cloudTop. For example, thickness
        // 20 with 5 layers gives a step of 5 and heights 80, 85, 90, 95 and 100 when cloudTop is
        // 100.
        float layerStep = thickness / (layers - 1);
        // The cap sits max(3, 20% of thickness) below the top. For example, thickness 20 puts it 4
        // blocks down at 96.
        float lodCapY = (float) cloudTop - Math.max(3.0F, thickness * 0.20F);
        // Starting as true when static LOD clouds are off means the cap is never drawn.
        boolean lodCapAdded = !VeilChunkConfig.STATIC_LOD_CLOUDS.get();
        for (int layer = 0; layer < layers; layer++) {
            float layerProgress = (float) layer / (layers - 1);
            float y = bottom + layer * layerStep;
            // The cap is emitted just before the first layer at or above its height, so blending
            // keeps the height order. In the example above it goes in before the layer at 100.
            if (!lodCapAdded && y >= lodCapY) {
                float lodCapBrightness = 0.94F * stormShade * configuredBrightness;
                addQuad(consumer, matrix, -radius, radius, lodCapY,
                        foundationMinU, foundationMaxU, foundationMinV, foundationMaxV,
                        Mth.m_14036_(red * lodCapBrightness, 0.0F, 1.0F),
                        Mth.m_14036_(green * lodCapBrightness, 0.0F, 1.0F),
                        Mth.m_14036_(blue * lodCapBrightness, 0.0F, 1.0F), 0.98F);
                lodCapAdded = true;
            }
            // Brightness rises linearly from 0.70 on the bottom layer to 1.00 on the top layer,
            // then is dimmed by storm shade (down to 0.78 at full rain).
            float brightness = (0.70F + layerProgress * 0.30F) * stormShade * configuredBrightness;
            // Small per-layer UV shifts keep the layers' patterns from lining up exactly. For
            // example, layer 3 is shifted by +0.084 in U and −0.063 in V.
            float layerOffsetX = layer * 0.028F;
            float layerOffsetZ = layer * -0.021F;
            float minU = (phaseX - radius) / scale + layerOffsetX;
            float maxU = (phaseX + radius) / scale + layerOffsetX;
            float minV = (phaseZ - radius) / scale + layerOffsetZ;
            float maxV = (phaseZ + radius) / scale + layerOffsetZ;
            addQuad(consumer, matrix, -radius, radius, y, minU, maxU, minV, maxV,
                    Mth.m_14036_(red * brightness, 0.0F, 1.0F),
                    Mth.m_14036_(green * brightness, 0.0F, 1.0F),
                    Mth.m_14036_(blue * brightness, 0.0F, 1.0F),
                    layerAlpha);
        }

        // If no layer reached the cap height, the cap is drawn last.
        if (!lodCapAdded) {
            float lodCapBrightness = 0.94F * stormShade * configuredBrightness;
            addQuad(consumer, matrix, -radius, radius, lodCapY,
                    foundationMinU, foundationMaxU, foundationMinV, foundationMaxV,
                    Mth.m_14036_(red * lodCapBrightness, 0.0F, 1.0F),
                    Mth.m_14036_(green * lodCapBrightness, 0.0F, 1.0F),
                    Mth.m_14036_(blue * lodCapBrightness, 0.0F, 1.0F), 0.98F);
        }
        // Flushing this render type here draws the clouds within the current stage, while the
        // uniforms set above still apply.
        buffers.m_109912_(CloudRenderType.GROUND_CLOUD);
    }

    /**
     * Emits one horizontal square from min to max on both X and Z at height y. The texture corners
     * map onto the square's corners, and all four vertices share one colour and alpha.
     */
    private static void addQuad(VertexConsumer consumer, Matrix4f matrix, float min, float max, float y,
                                float minU, float maxU, float minV, float maxV,
                                float red, float green, float blue, float alpha) {
        consumer.m_252986_(matrix, min, y, min).m_85950_(red, green, blue, alpha).m_7421_(minU, minV).m_5752_();
        consumer.m_252986_(matrix, max, y, min).m_85950_(red, green, blue, alpha).m_7421_(maxU, minV).m_5752_();
        consumer.m_252986_(matrix, max, y, max).m_85950_(red, green, blue, alpha).m_7421_(maxU, maxV).m_5752_();
        consumer.m_252986_(matrix, min, y, max).m_85950_(red, green, blue, alpha).m_7421_(minU, maxV).m_5752_();
    }

    /**
     * For a positive modulus the result lies in [0, modulus). For example, −10 with 65536 gives
     * −10 + 65536 = 65526.
     */
    private static double positiveModulo(double value, double modulus) {
        double result = value % modulus;
        return result < 0.0 ? result + modulus : result;
    }

    @Mod.EventBusSubscriber(modid = PGForgeMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class ClientModEvents {
        private ClientModEvents() {
        }

        /**
         * The callback stores the loaded shader in the field that the render pass checks. The
         * vertex format must match the one given to the cloud render type.
         */
        @SubscribeEvent
        public static void registerShaders(RegisterShadersEvent event) throws IOException {
            ResourceLocation shaderLocation = ResourceLocation.fromNamespaceAndPath(PGForgeMod.MOD_ID, "ground_cloud");
            event.registerShader(new ShaderInstance(event.getResourceProvider(), shaderLocation,
                    DefaultVertexFormat.f_85818_), shader -> groundCloudShader = shader);
        }
    }

    /**
     * Subclassed only to reach the render-type factory and state constants. The shader shard reads
     * the shader field each time it is set up, so a shader that loads later is still picked up.
     */
    private static final class CloudRenderType extends RenderType {
        private static final RenderStateShard.ShaderStateShard GROUND_CLOUD_SHADER = new RenderStateShard.ShaderStateShard(() -> groundCloudShader);
        private static final RenderType GROUND_CLOUD = m_173215_(
                "veilchunk_ground_cloud",
                DefaultVertexFormat.f_85818_,
                VertexFormat.Mode.QUADS,
                2048,
                false,
                false,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(GROUND_CLOUD_SHADER)
                        .m_173290_(f_110147_)
                        .m_110685_(f_110139_)
                        .m_110663_(f_110113_)
                        .m_110661_(f_110110_)
                        .m_110671_(f_110153_)
                        .m_110677_(f_110155_)
                        .m_110687_(f_110115_)
                        .m_110675_(f_110123_)
                        .m_110691_(false));

        /**
         * The class is never meant to be instantiated; the constructor throws after calling super.
         */
        private CloudRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState,
                                Runnable clearState) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
            throw new UnsupportedOperationException();
        }
    }
}
