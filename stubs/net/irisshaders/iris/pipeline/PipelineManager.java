// Stand-in for Iris's PipelineManager (net.irisshaders.iris.pipeline); not the real class.
package net.irisshaders.iris.pipeline;

public final class PipelineManager {
    public IrisRenderingPipeline pipeline;

    public IrisRenderingPipeline getPipelineNullable() {
        return this.pipeline;
    }
}
