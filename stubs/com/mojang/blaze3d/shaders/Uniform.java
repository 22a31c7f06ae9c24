// Stand-in for Minecraft's Uniform (com.mojang.blaze3d.shaders); not the real class. It keeps the last value set.
package com.mojang.blaze3d.shaders;

import org.joml.Matrix4f;

public final class Uniform {
    /** As many floats as the shader's JSON declares (its count); a set that does not fit throws. */
    public final float[] values;

    public Uniform(float[] values) {
        this.values = values;
    }

    public void m_5679_(Matrix4f matrix) {
        matrix.get(this.values);
    }

    public void m_5985_(float value) {
        this.values[0] = value;
    }

    public void m_7971_(float first, float second) {
        this.values[0] = first;
        this.values[1] = second;
    }
}
