// Stand-in for Minecraft's VertexFormat (com.mojang.blaze3d.vertex); not the real class.
package com.mojang.blaze3d.vertex;

public final class VertexFormat {
    /**
     * Only QUADS exists here; Minecraft's Mode has more, such as TRIANGLES and LINES.
     */
    public enum Mode {
        QUADS
    }
}
