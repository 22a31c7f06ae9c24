// Stand-in for Iris's IrisRenderingPipeline (net.irisshaders.iris.pipeline); not the real class.
package net.irisshaders.iris.pipeline;

import net.irisshaders.iris.targets.RenderTargets;

public final class IrisRenderingPipeline {
    private final RenderTargets renderTargets;

    public IrisRenderingPipeline(RenderTargets renderTargets) {
        this.renderTargets = renderTargets;
    }
}
