// Stand-in for Minecraft's DefaultVertexFormat (com.mojang.blaze3d.vertex); not the real class.
package com.mojang.blaze3d.vertex;

/**
 * Its format carries no elements, unlike Minecraft's, which lists position, color and UV.
 */
public final class DefaultVertexFormat {
    /** POSITION_COLOR_TEX. */
    public static final VertexFormat f_85818_ = new VertexFormat();

    private DefaultVertexFormat() {
    }
}
