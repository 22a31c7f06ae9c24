// Stand-in for Voxy's IrisVoxyRenderPipeline (me.cortex.voxy.client.core); not the real class.
package me.cortex.voxy.client.core;

import me.cortex.voxy.client.core.rendering.util.DepthFramebuffer;

public final class IrisVoxyRenderPipeline {
    public final DepthFramebuffer fbTranslucent;

    public IrisVoxyRenderPipeline(DepthFramebuffer fbTranslucent) {
        this.fbTranslucent = fbTranslucent;
    }
}
