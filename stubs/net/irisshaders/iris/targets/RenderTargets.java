// Stand-in for Iris's RenderTargets (net.irisshaders.iris.targets); not the real class.
package net.irisshaders.iris.targets;

public final class RenderTargets {
    private final int depthTexture;

    public RenderTargets(int depthTexture) {
        this.depthTexture = depthTexture;
    }

    public int getDepthTexture() {
        return this.depthTexture;
    }
}
