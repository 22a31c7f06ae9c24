/*
 * Looks up optional rendering mods through reflection so rendering code can ask three things:
 * whether a shader pack is active, which depth texture the Iris main scene uses, and which Voxy
 * translucent depth texture and matrices apply. Each kind of lookup resolves its classes, methods
 * and fields once, on its first call, and captures them in a small lambda that later calls simply
 * run. A class or member that can't be found leaves a null access object, or the NONE detector,
 * and that result is cached. Reflective and runtime failures during a call become false, 0 or
 * null.
 */
package com.dordaza.veilchunk;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.client.Minecraft;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;

/**
 * Minimal client-only shader pack detection and depth-buffer access for Better Clouds, Iris and Voxy.
 */
final class ShaderPackCompat {
    /**
     * Fallback that reports no shader pack, so after initialization detector is never null even
     * when neither mod resolves.
     */
    private static final Detector NONE = () -> false;

    private static Detector detector;
    /**
     * Each cached access has its own initialized flag because null is a valid cached result
     * meaning the mod is absent; without the flag, every call would probe the classes again.
     */
    private static boolean initialized;
    private static SceneDepthAccess sceneDepthAccess;
    private static boolean sceneDepthInitialized;
    private static VoxyDepthAccess voxyDepthAccess;
    private static boolean voxyDepthInitialized;

    private ShaderPackCompat() { }

    /**
     * A failure inside the detector counts as no active pack for this call only; the same detector
     * is asked again next time.
     */
    static boolean isShaderPackActive() {
        if (!initialized) {
            detector = createDetector();
            initialized = true;
        }

        try {
            return detector.isActive();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    /**
     * Returns Iris's current main scene depth texture, or 0 when it is unavailable.
     */
    static int getSceneDepthTexture() {
        if (!sceneDepthInitialized) {
            sceneDepthAccess = createSceneDepthAccess();
            sceneDepthInitialized = true;
        }
        // Null means the Iris lookup failed on the first call, so 0 is returned from then on
        // without probing the classes again.
        if (sceneDepthAccess == null) {
            return 0;
        }

        try {
            return sceneDepthAccess.getTexture();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * Returns Voxy's translucent depth texture with its inverse MVP and vanilla view-projection matrices
     * when optional Voxy/Iris are active, or null otherwise.
     */
    static VoxySceneDepth getVoxySceneDepth() {
        if (!voxyDepthInitialized) {
            voxyDepthAccess = createVoxyDepthAccess();
            voxyDepthInitialized = true;
        }
        if (voxyDepthAccess == null) {
            return null;
        }

        try {
            return voxyDepthAccess.getDepth();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static Detector createDetector() {
        // Better Clouds takes priority: whenever its class resolves, Iris is never consulted, even
        // if Better Clouds later reports shaders as off.
        Detector betterCloudsDetector = createBetterCloudsDetector();
        if (betterCloudsDetector != null) {
            return betterCloudsDetector;
        }

        Detector irisDetector = createIrisDetector();
        return irisDetector != null ? irisDetector : NONE;
    }

    private static Detector createBetterCloudsDetector() {
        try {
            Class<?> compatClass = Class.forName("com.qendolin.betterclouds.compat.IrisCompat");
            Method isActive = compatClass.getMethod("isActive");
            Method instance = compatClass.getMethod("instance");
            Method shadersEnabled = compatClass.getMethod("isShadersEnabled");

            // Shaders count as active only when isActive() returns true and instance() returns a
            // non-null object whose isShadersEnabled() also returns true; Boolean.TRUE.equals
            // reads null or non-Boolean results as false.
            return () -> {
                if (!Boolean.TRUE.equals(isActive.invoke(null))) {
                    return false;
                }

                Object compat = instance.invoke(null);
                return compat != null && Boolean.TRUE.equals(shadersEnabled.invoke(compat));
            };
        } catch (ReflectiveOperationException | LinkageError ignored) {
            // Better Clouds is optional.
            return null;
        }
    }

    private static Detector createIrisDetector() {
        try {
            Class<?> irisClass = Class.forName("net.irisshaders.iris.Iris");
            Method getConfig = irisClass.getMethod("getIrisConfig");
            Method getCurrentPack = irisClass.getMethod("getCurrentPack");
            Class<?> configClass = Class.forName("net.irisshaders.iris.config.IrisConfig");
            Method shadersEnabled = configClass.getMethod("areShadersEnabled");

            return () -> {
                // getCurrentPack is invoked before the config check, and anything that isn't a
                // present Optional reads as inactive.
                Object currentPack = getCurrentPack.invoke(null);
                return Boolean.TRUE.equals(shadersEnabled.invoke(getConfig.invoke(null)))
                    && currentPack instanceof Optional<?> optional
                    && optional.isPresent();
            };
        } catch (ReflectiveOperationException | LinkageError ignored) {
            // Iris is optional.
            return null;
        }
    }

    private static SceneDepthAccess createSceneDepthAccess() {
        try {
            Class<?> irisClass = Class.forName("net.irisshaders.iris.Iris");
            Class<?> pipelineManagerClass = Class.forName("net.irisshaders.iris.pipeline.PipelineManager");
            Class<?> irisPipelineClass = Class.forName("net.irisshaders.iris.pipeline.IrisRenderingPipeline");
            Class<?> renderTargetsClass = Class.forName("net.irisshaders.iris.targets.RenderTargets");

            Method getPipelineManager = irisClass.getMethod("getPipelineManager");
            Method getPipelineNullable = pipelineManagerClass.getMethod("getPipelineNullable");
            // getDeclaredField searches only IrisRenderingPipeline itself, not its superclasses;
            // setAccessible lets get() read the field whatever its access modifier.
            Field renderTargets = irisPipelineClass.getDeclaredField("renderTargets");
            renderTargets.setAccessible(true);
            Method getDepthTexture = renderTargetsClass.getMethod("getDepthTexture");

            return () -> {
                Object manager = getPipelineManager.invoke(null);
                if (manager == null) {
                    return 0;
                }
                Object pipeline = getPipelineNullable.invoke(manager);
                // isInstance is false for null, so both a missing pipeline and a pipeline of
                // another class give 0.
                if (!irisPipelineClass.isInstance(pipeline)) {
                    return 0;
                }
                Object targets = renderTargets.get(pipeline);
                Object texture = targets == null ? null : getDepthTexture.invoke(targets);
                // Only a positive Integer is passed on, because 0 is the value that means
                // unavailable.
                return texture instanceof Integer id && id > 0 ? id : 0;
            };
        } catch (ReflectiveOperationException | LinkageError ignored) {
            // Iris is optional.
            return null;
        }
    }

    private static VoxyDepthAccess createVoxyDepthAccess() {
        try {
            Class<?> renderSystemProviderClass = Class.forName("me.cortex.voxy.client.core.IGetVoxyRenderSystem");
            Class<?> renderSystemClass = Class.forName("me.cortex.voxy.client.core.VoxyRenderSystem");
            Class<?> irisPipelineClass = Class.forName("me.cortex.voxy.client.core.IrisVoxyRenderPipeline");
            Class<?> depthFramebufferClass = Class.forName("me.cortex.voxy.client.core.rendering.util.DepthFramebuffer");
            Class<?> textureClass = Class.forName("me.cortex.voxy.client.core.gl.GlTexture");
            Class<?> viewportClass = Class.forName("me.cortex.voxy.client.core.rendering.Viewport");

            Method getRenderSystem = renderSystemProviderClass.getMethod("voxy$getRenderSystem");
            Method getViewport = renderSystemClass.getMethod("getViewport");
            Field pipeline = renderSystemClass.getDeclaredField("pipeline");
            pipeline.setAccessible(true);
            Field translucentFramebuffer = irisPipelineClass.getField("fbTranslucent");
            Method getDepthTexture = depthFramebufferClass.getMethod("getDepthTex");
            Field textureId = textureClass.getField("id");
            Field mvp = viewportClass.getField("MVP");
            Field vanillaProjection = viewportClass.getField("vanillaProjection");
            Field modelView = viewportClass.getField("modelView");

            return () -> {
                // Only when the object read from f_91060_ on the result of Minecraft.m_91087_()
                // implements the provider interface is Voxy's render system requested.
                Object levelRenderer = Minecraft.m_91087_().f_91060_;
                if (!renderSystemProviderClass.isInstance(levelRenderer)) {
                    return null;
                }
                Object renderSystem = getRenderSystem.invoke(levelRenderer);
                if (renderSystem == null) {
                    return null;
                }
                Object renderPipeline = pipeline.get(renderSystem);
                Object viewport = getViewport.invoke(renderSystem);
                // Only the Iris-specific Voxy pipeline class declares fbTranslucent, so any other
                // pipeline, or a missing viewport, gives null.
                if (!irisPipelineClass.isInstance(renderPipeline) || viewport == null) {
                    return null;
                }

                Object framebuffer = translucentFramebuffer.get(renderPipeline);
                Object texture = framebuffer == null ? null : getDepthTexture.invoke(framebuffer);
                // A missing framebuffer or texture becomes id 0, which the check below rejects
                // along with any other non-positive id.
                int id = texture == null ? 0 : textureId.getInt(texture);
                Object mvpMatrix = mvp.get(viewport);
                Object projectionMatrix = vanillaProjection.get(viewport);
                Object modelViewMatrix = modelView.get(viewport);
                // All three matrices must be JOML Matrix4fc; the pattern variables bound here feed
                // the matrix math below.
                if (id <= 0
                    || !(mvpMatrix instanceof Matrix4fc mvpValue)
                    || !(projectionMatrix instanceof Matrix4fc projectionValue)
                    || !(modelViewMatrix instanceof Matrix4fc modelViewValue)) {
                    return null;
                }

                // Both results are built on copies, so the viewport's own matrices stay unchanged.
                // toVanilla is projection × modelView, so a point p maps to
                // projection·(modelView·p), with modelView applied first.
                Matrix4f inverseMvp = new Matrix4f(mvpValue).invert();
                Matrix4f toVanilla = new Matrix4f(projectionValue).mul(modelViewValue);
                return new VoxySceneDepth(id, inverseMvp, toVanilla);
            };
        } catch (ReflectiveOperationException | LinkageError ignored) {
            // Voxy is optional.
            return null;
        }
    }

    @FunctionalInterface
    private interface Detector {
        /**
         * Declares ReflectiveOperationException so the lambdas can call Method.invoke directly;
         * the public entry points catch it.
         */
        boolean isActive() throws ReflectiveOperationException;
    }

    @FunctionalInterface
    private interface SceneDepthAccess {
        int getTexture() throws ReflectiveOperationException;
    }

    @FunctionalInterface
    private interface VoxyDepthAccess {
        VoxySceneDepth getDepth() throws ReflectiveOperationException;
    }

    /**
     * texture is always a positive id, and both matrices are new objects made by this call.
     */
    record VoxySceneDepth(int texture, Matrix4f inverseMvp, Matrix4f toVanilla) { }
}
