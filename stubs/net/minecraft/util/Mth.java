// Stand-in for Minecraft's Mth (net.minecraft.util); not the real class.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    /** clamp for double / float / int */
    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int m_14045_(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }
}
