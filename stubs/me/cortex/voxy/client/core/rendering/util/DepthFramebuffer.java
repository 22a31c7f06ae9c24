// Stand-in for Voxy's DepthFramebuffer (me.cortex.voxy.client.core.rendering.util); not the real class.
package me.cortex.voxy.client.core.rendering.util;

import me.cortex.voxy.client.core.gl.GlTexture;

public final class DepthFramebuffer {
    private final GlTexture depthTexture;

    public DepthFramebuffer(GlTexture depthTexture) {
        this.depthTexture = depthTexture;
    }

    public GlTexture getDepthTex() {
        return this.depthTexture;
    }
}
