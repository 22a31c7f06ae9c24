// Stand-in for Minecraft's RenderStateShard (net.minecraft.client.renderer); not the real class. No GL state is set.
package net.minecraft.client.renderer;

import java.util.function.Supplier;

public class RenderStateShard {
    /** NO_TEXTURE / TRANSLUCENT_TRANSPARENCY / LEQUAL_DEPTH_TEST / NO_CULL */
    protected static final RenderStateShard f_110147_ = new RenderStateShard();
    protected static final RenderStateShard f_110139_ = new RenderStateShard();
    protected static final RenderStateShard f_110113_ = new RenderStateShard();
    protected static final RenderStateShard f_110110_ = new RenderStateShard();
    /** NO_LIGHTMAP / NO_OVERLAY / COLOR_WRITE / MAIN_TARGET */
    protected static final RenderStateShard f_110153_ = new RenderStateShard();
    protected static final RenderStateShard f_110155_ = new RenderStateShard();
    protected static final RenderStateShard f_110115_ = new RenderStateShard();
    protected static final RenderStateShard f_110123_ = new RenderStateShard();

    /**
     * Only holds the supplier, read when a batch ends, while Minecraft's installs it as the active
     * shader.
     */
    public static class ShaderStateShard extends RenderStateShard {
        final Supplier<ShaderInstance> shader;

        public ShaderStateShard(Supplier<ShaderInstance> shader) {
            this.shader = shader;
        }
    }
}
