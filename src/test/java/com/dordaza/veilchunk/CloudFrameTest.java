/*
 * Renders single frames through the example host and checks the vertices and shader state that the
 * cloud renderer leaves behind. Each test starts from the host that HostTest loads before it. It
 * then changes a config value, the dimension or the shader-pack state and calls drawFrame, which
 * returns what each render stage drew. drawn reads the first batch of a stage, while values and
 * matrix turn a uniform and a JOML matrix into float arrays so that assertArrayEquals can compare
 * them. Positions are relative to the camera, so an absolute height appears as that height minus
 * the camera's 68.
 */
package com.dordaza.veilchunk;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.VertexConsumer;
import example.VeilChunkHost;

import java.util.List;
import java.util.Map;

import me.cortex.voxy.client.core.IGetVoxyRenderSystem;
import me.cortex.voxy.client.core.rendering.Viewport;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent.Stage;
import net.minecraftforge.fml.common.Mod;
import nl.enjarai.doabarrelroll.api.RollCamera;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class CloudFrameTest extends HostTest {
    /**
     * Sits at y 68, above the highest layer (drawn at y 48), with 30 degrees of x rotation and 45
     * of y rotation.
     */
    private static final Camera ABOVE = new Camera(new Vec3(0.0, 68.0, 0.0), 30.0F, 45.0F);

    /**
     * Only the first batch is read, so anything a stage drew in later batches is not seen. A stage
     * that drew nothing gives an empty list instead of throwing. frame.get never returns null
     * here, because drawFrame puts every stage into the map.
     */
    private List<VertexConsumer.Vertex> drawn(Map<Stage, List<MultiBufferSource.Batch>> frame, Stage stage) {
        List<MultiBufferSource.Batch> batches = frame.get(stage);
        return batches.isEmpty() ? List.of() : batches.get(0).vertices();
    }

    /**
     * Reads the float array of the uniform that m_173356_ returns for that name; the stub uniform
     * keeps the last value set, so this is what the frame left there.
     */
    private static float[] values(ShaderInstance shader, String uniform) {
        return shader.m_173356_(uniform).values;
    }

    /**
     * Copies the matrix into 16 floats in JOML's column-major order, which is the same order in
     * which the stub uniform's values are filled.
     */
    private static float[] matrix(Matrix4f matrix) {
        return matrix.get(new float[16]);
    }

    @Test
    void aFrameAboveTheTopDrawsFoundationLodCapAndOneQuadPerLayer() throws Throwable {
        // A brightness of 1 makes each colour simply the tint 235, 235, 255 over 255 times the
        // shade factor.
        VeilChunkConfig.BRIGHTNESS.set(1.0);
        var frame = this.host.drawFrame(ABOVE);
        List<VertexConsumer.Vertex> quads = this.drawn(frame, Stage.AFTER_WEATHER);
        // Twelve quads of four vertices each: the foundation, the LOD cap and the ten default
        // layers.
        assertEquals(12 * 4, quads.size());
        // Without a shader pack, everything is drawn at AFTER_WEATHER.
        assertTrue(frame.get(Stage.AFTER_LEVEL).isEmpty());

        // The alpha at which ten stacked layers reach 0.99 together: 1 - (1 - a)^10 = 0.99 gives a
        // = 1 - 0.01^0.1, about 0.369.
        float layerAlpha = 1.0F - (float) Math.pow(1.0F - 0.99F, 1.0F / 10);
        // Foundation at bottom - 2, solid, at 0.66 of the tint.
        assertArrayEquals(new float[] {235 / 255.0F * 0.66F, 235 / 255.0F * 0.66F, 255 / 255.0F * 0.66F, 1.0F},
                quads.get(0).color, 1.0E-5F);
        // The foundation's first vertex is at y 6, which puts the bottom at 8.
        assertEquals(6.0F - 68.0F, quads.get(0).position.y, 1.0E-4F);
        // The LOD cap at top - max(3, thickness / 5), before the first layer at or above it.
        assertEquals(40.0F - 68.0F, quads.get(9 * 4).position.y, 1.0E-4F);
        assertEquals(0.94F * 235 / 255.0F, quads.get(9 * 4).color[0], 1.0E-5F);
        // This is an exact float compare with no tolerance, and staticLodCloudsOffLeavesTheCapOut
        // finds the cap by the same 0.98 alpha.
        assertEquals(0.98F, quads.get(9 * 4).color[3]);
        // Layers from the bottom to the top, each brighter than the last.
        assertEquals(layerAlpha, quads.get(4).color[3], 1.0E-6F);
        assertEquals(0.70F * 235 / 255.0F, quads.get(4).color[0], 1.0E-5F);
        assertEquals(layerAlpha, quads.get(11 * 4).color[3], 1.0E-6F);
        assertEquals(48.0F - 68.0F, quads.get(11 * 4).position.y, 1.0E-4F);
        assertEquals(1.0F, quads.get(11 * 4).color[2], 1.0E-5F);

        // The shader registered from the mod's resources has every uniform and sampler the frame sets.
        ShaderInstance shader = frame.get(Stage.AFTER_WEATHER).get(0).shader();
        assertArrayEquals(new float[] {64.0F}, values(shader, "RevealRadius"));
        // 854 by 480 is the window that startClient creates.
        assertArrayEquals(new float[] {854.0F, 480.0F}, values(shader, "ScreenSize"));
        // Without a pack, scene depth is off and both depth samplers stay at 0.
        assertArrayEquals(new float[] {0.0F}, values(shader, "UseSceneDepth"));
        assertEquals(0, shader.samplers.get("SceneDepth"));
        assertEquals(0, shader.samplers.get("VoxyDepth"));
    }

    @Test
    void nothingIsDrawnAtTheTopWhenDisabledOrOutsideTheOverworld() throws Throwable {
        // At y 48, level with the top layer, nothing is drawn at AFTER_WEATHER.
        assertTrue(this.drawn(this.host.drawFrame(new Camera(new Vec3(0.0, 48.0, 0.0), 30.0F, 0.0F)),
                Stage.AFTER_WEATHER).isEmpty());

        VeilChunkConfig.ENABLED.set(false);
        assertTrue(this.drawn(this.host.drawFrame(ABOVE), Stage.AFTER_WEATHER).isEmpty());
        // Turned back on so that the dimension below is the only reason the stage is empty.
        VeilChunkConfig.ENABLED.set(true);

        // Replaces the client's level with one in the nether dimension, keeping the other
        // constructor values that startClient uses.
        this.minecraft.f_91073_ = new ClientLevel(new ResourceKey<>(ResourceLocation.fromNamespaceAndPath(
                "minecraft", "the_nether")), 6000L, 0.0F, new Vec3(1.0, 1.0, 1.0));
        assertTrue(this.drawn(this.host.drawFrame(ABOVE), Stage.AFTER_WEATHER).isEmpty());
    }

    @Test
    void staticLodCloudsOffLeavesTheCapOut() throws Throwable {
        VeilChunkConfig.STATIC_LOD_CLOUDS.set(false);
        List<VertexConsumer.Vertex> quads = this.drawn(this.host.drawFrame(ABOVE), Stage.AFTER_WEATHER);
        // Eleven quads: the foundation and ten layers, without the cap.
        assertEquals(11 * 4, quads.size());
        assertTrue(quads.stream().noneMatch(vertex -> vertex.color[3] == 0.98F));
    }

    @Test
    void withAShaderPackTheCloudsAreDrawnAfterTheLevelWithStagedMatricesAndDepths() throws Throwable {
        // Iris now reports depth texture 7, and Voxy reports depth texture 9 with a viewport built
        // for ABOVE.
        VeilChunkHost.turnOnShaderPack(this.minecraft, ABOVE);
        var frame = this.host.drawFrame(ABOVE);
        // With a pack, the clouds move to AFTER_LEVEL and AFTER_WEATHER draws nothing.
        assertTrue(frame.get(Stage.AFTER_WEATHER).isEmpty());
        assertEquals(12 * 4, this.drawn(frame, Stage.AFTER_LEVEL).size());

        ShaderInstance shader = frame.get(Stage.AFTER_LEVEL).get(0).shader();
        // This is the rotation-only pose that drawFrame posts, so CloudViewMat is expected to
        // equal the frame's pose matrix.
        Matrix4f view = VeilChunkHost.cameraView(ABOVE).m_85850_().m_252922_();
        assertArrayEquals(matrix(view), values(shader, "CloudViewMat"));
        assertArrayEquals(matrix(VeilChunkHost.PROJECTION), values(shader, "CloudProjMat"));
        assertArrayEquals(new float[] {1.0F}, values(shader, "UseSceneDepth"));
        // The sampler slots carry the texture ids that turnOnShaderPack set: 7 for the scene depth
        // and 9 for Voxy's depth.
        assertEquals(7, shader.samplers.get("SceneDepth"));
        assertArrayEquals(new float[] {1.0F}, values(shader, "UseVoxyDepth"));
        assertEquals(9, shader.samplers.get("VoxyDepth"));
        Viewport viewport = ((IGetVoxyRenderSystem) this.minecraft.f_91060_).voxy$getRenderSystem().getViewport();
        // Copies of MVP and PROJECTION are taken because JOML's invert and mul change the matrix
        // they are called on.
        assertArrayEquals(matrix(new Matrix4f(viewport.MVP).invert()), values(shader, "VoxyInvMvp"), 1.0E-6F);
        assertArrayEquals(matrix(new Matrix4f(VeilChunkHost.PROJECTION).mul(view)), values(shader, "VoxyToVanilla"),
                1.0E-6F);
    }

    @Test
    void withoutStagedMatricesARollCameraGivesItsRollToTheView() throws Throwable {
        VeilChunkHost.turnOnShaderPack(this.minecraft, ABOVE);
        // Same position and angles as ABOVE, plus a roll of 20 degrees reported through
        // RollCamera.
        class RolledCamera extends Camera implements RollCamera {
            RolledCamera() {
                super(new Vec3(0.0, 68.0, 0.0), 30.0F, 45.0F);
            }

            @Override
            public float doABarrelRoll$getRoll() {
                return 20.0F;
            }
        }
        // Posts AFTER_LEVEL alone, skipping the AFTER_WEATHER post that drawFrame makes first in
        // each frame; the pose passed in is ABOVE's unrolled view.
        this.host.post(Mod.EventBusSubscriber.Bus.FORGE, new RenderLevelStageEvent(Stage.AFTER_LEVEL,
                VeilChunkHost.cameraView(ABOVE), VeilChunkHost.PROJECTION, new RolledCamera(), 0.5F));

        // Read directly from the buffer source's drawn list, since this post does not go through
        // drawFrame.
        ShaderInstance shader = this.minecraft.m_91269_().m_110104_().drawn.get(0).shader();
        // The roll about Z comes first, followed by the 30 degree pitch and the 45 + 180 yaw that
        // cameraView applies, so only the roll separates this from the posted pose.
        Matrix4f rolled = new Matrix4f().rotateZ((float) Math.toRadians(20.0))
                .rotateX((float) Math.toRadians(30.0)).rotateY((float) Math.toRadians(45.0 + 180.0));
        assertArrayEquals(matrix(rolled), values(shader, "CloudViewMat"), 1.0E-6F);
    }
}
