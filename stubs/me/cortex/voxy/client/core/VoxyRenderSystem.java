// Stand-in for Voxy's VoxyRenderSystem (me.cortex.voxy.client.core); not the real class.
package me.cortex.voxy.client.core;

import me.cortex.voxy.client.core.rendering.Viewport;

public final class VoxyRenderSystem {
    private final IrisVoxyRenderPipeline pipeline;
    private final Viewport viewport;

    public VoxyRenderSystem(IrisVoxyRenderPipeline pipeline, Viewport viewport) {
        this.pipeline = pipeline;
        this.viewport = viewport;
    }

    public Viewport getViewport() {
        return this.viewport;
    }
}
