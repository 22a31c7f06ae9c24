// Stand-in for Iris (net.irisshaders.iris.Iris); not the real mod. It reports no shader pack until the host loads one.
package net.irisshaders.iris;

import java.util.Optional;

import net.irisshaders.iris.config.IrisConfig;
import net.irisshaders.iris.pipeline.IrisRenderingPipeline;
import net.irisshaders.iris.pipeline.PipelineManager;
import net.irisshaders.iris.targets.RenderTargets;

public final class Iris {
    private static final IrisConfig CONFIG = new IrisConfig();
    private static final PipelineManager PIPELINE_MANAGER = new PipelineManager();
    private static String currentPack;

    private Iris() {
    }

    /** Host side: loads the named pack, whose pipeline renders depth into that texture; null turns shaders off. */
    public static void loadShaderPack(String name, int depthTexture) {
        currentPack = name;
        CONFIG.shadersEnabled = name != null;
        PIPELINE_MANAGER.pipeline = name == null ? null : new IrisRenderingPipeline(new RenderTargets(depthTexture));
    }

    public static IrisConfig getIrisConfig() {
        return CONFIG;
    }

    public static Optional<String> getCurrentPack() {
        return Optional.ofNullable(currentPack);
    }

    public static PipelineManager getPipelineManager() {
        return PIPELINE_MANAGER;
    }
}
