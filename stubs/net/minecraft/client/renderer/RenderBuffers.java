// Stand-in for Minecraft's RenderBuffers (net.minecraft.client.renderer); not the real class.
package net.minecraft.client.renderer;

public final class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    /** bufferSource() */
    public MultiBufferSource.BufferSource m_110104_() {
        return this.bufferSource;
    }
}
