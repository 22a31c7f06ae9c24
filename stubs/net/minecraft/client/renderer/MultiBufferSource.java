// Stand-in for Minecraft's MultiBufferSource (net.minecraft.client.renderer); not the real class.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    final class BufferSource implements MultiBufferSource {
        /** What endBatch drew, in order, for a caller to read. */
        public final List<Batch> drawn = new ArrayList<>();
        private final Map<RenderType, VertexConsumer> buffers = new HashMap<>();

        /** getBuffer: one buffer per render type. */
        public VertexConsumer m_6299_(RenderType renderType) {
            // Minecraft ends the last shared batch when another type is asked for; this never
            // does.
            return this.buffers.computeIfAbsent(renderType, type -> new VertexConsumer());
        }

        /** endBatch: draws what that render type holds, with its shader. */
        public void m_109912_(RenderType renderType) {
            VertexConsumer buffer = this.buffers.remove(renderType);
            if (buffer != null) {
                this.drawn.add(new Batch(renderType, renderType.shader(), buffer.vertices));
            }
        }
    }

    record Batch(RenderType renderType, ShaderInstance shader, List<VertexConsumer.Vertex> vertices) {
    }
}
