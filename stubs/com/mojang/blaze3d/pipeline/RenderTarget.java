// Stand-in for Minecraft's RenderTarget (com.mojang.blaze3d.pipeline); not the real class.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    /** viewWidth / viewHeight */
    public int f_83917_;
    public int f_83918_;

    public RenderTarget(int width, int height) {
        this.f_83917_ = width;
        this.f_83918_ = height;
    }
}
