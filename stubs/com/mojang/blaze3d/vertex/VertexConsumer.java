// Stand-in for Minecraft's VertexConsumer (com.mojang.blaze3d.vertex); not the real class. It records each vertex.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();
    private Vertex current;

    /** vertex: the position transformed by the matrix. */
    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        this.current = new Vertex(matrix.transformPosition(new Vector3f(x, y, z)));
        return this;
    }

    /** color */
    public VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        // Keeps the floats as given, whereas Minecraft's default float color scales each one to an
        // int from 0 to 255.
        this.current.color = new float[] {red, green, blue, alpha};
        return this;
    }

    /** uv */
    public VertexConsumer m_7421_(float u, float v) {
        this.current.u = u;
        this.current.v = v;
        return this;
    }

    /** endVertex */
    public void m_5752_() {
        this.vertices.add(this.current);
        this.current = null;
    }

    public static final class Vertex {
        public final Vector3f position;
        public float[] color;
        public float u;
        public float v;

        Vertex(Vector3f position) {
            this.position = position;
        }
    }
}
