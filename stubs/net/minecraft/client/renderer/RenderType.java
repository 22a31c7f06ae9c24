// Stand-in for Minecraft's RenderType (net.minecraft.client.renderer); not the real class. It keeps only its shader.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

public class RenderType extends RenderStateShard {
    private CompositeState state;

    /**
     * Every argument is ignored, while Minecraft's RenderType keeps name, format, mode and buffer
     * size and runs both actions around drawing.
     */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
    }

    /** create */
    protected static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                          boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        RenderType type = new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, null, null);
        type.state = state;
        return type;
    }

    ShaderInstance shader() {
        return this.state == null || this.state.shader == null ? null : this.state.shader.shader.get();
    }

    public static final class CompositeState {
        private ShaderStateShard shader;

        /** builder() */
        public static CompositeState m_110628_() {
            return new CompositeState();
        }

        /** setShaderState */
        public CompositeState m_173292_(ShaderStateShard shader) {
            this.shader = shader;
            return this;
        }

        /** setTextureState / setTransparencyState / setDepthTestState / setCullState */
        public CompositeState m_173290_(RenderStateShard shard) {
            // These setters drop their shard, where Minecraft's builder records each into the
            // state it builds.
            return this;
        }

        public CompositeState m_110685_(RenderStateShard shard) {
            return this;
        }

        public CompositeState m_110663_(RenderStateShard shard) {
            return this;
        }

        public CompositeState m_110661_(RenderStateShard shard) {
            return this;
        }

        /** setLightmapState / setOverlayState / setWriteMaskState / setOutputState */
        public CompositeState m_110671_(RenderStateShard shard) {
            return this;
        }

        public CompositeState m_110677_(RenderStateShard shard) {
            return this;
        }

        public CompositeState m_110687_(RenderStateShard shard) {
            return this;
        }

        public CompositeState m_110675_(RenderStateShard shard) {
            return this;
        }

        /** createCompositeState(outline) */
        public CompositeState m_110691_(boolean outline) {
            return this;
        }
    }
}
