// Stand-in for Voxy's Viewport (me.cortex.voxy.client.core.rendering); not the real class.
package me.cortex.voxy.client.core.rendering;

import org.joml.Matrix4f;

public final class Viewport {
    public final Matrix4f MVP;
    public final Matrix4f vanillaProjection;
    public final Matrix4f modelView;

    public Viewport(Matrix4f mvp, Matrix4f vanillaProjection, Matrix4f modelView) {
        this.MVP = mvp;
        this.vanillaProjection = vanillaProjection;
        this.modelView = modelView;
    }
}
