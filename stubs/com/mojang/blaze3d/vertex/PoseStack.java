// Stand-in for Minecraft's PoseStack (com.mojang.blaze3d.vertex); not the real class.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class PoseStack {
    private final Pose pose = new Pose();

    /** last() */
    public Pose m_85850_() {
        return this.pose;
    }

    /** translate */
    public void m_85837_(double x, double y, double z) {
        this.pose.matrix.translate((float) x, (float) y, (float) z);
    }

    /** mulPose */
    public void m_252781_(Quaternionf rotation) {
        // Only the pose matrix turns; Minecraft's mulPose also rotates the normal matrix.
        this.pose.matrix.rotate(rotation);
    }

    public static final class Pose {
        private final Matrix4f matrix = new Matrix4f();

        /** pose() */
        public Matrix4f m_252922_() {
            return this.matrix;
        }
    }
}
