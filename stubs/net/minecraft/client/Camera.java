// Stand-in for Minecraft's Camera (net.minecraft.client); not the real class.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

/**
 * Position and angles stay fixed from construction, while Minecraft's Camera updates them each
 * frame.
 */
public class Camera {
    private final Vec3 position;
    private final float xRot;
    private final float yRot;

    public Camera(Vec3 position, float xRot, float yRot) {
        this.position = position;
        this.xRot = xRot;
        this.yRot = yRot;
    }

    /** getPosition() */
    public Vec3 m_90583_() {
        return this.position;
    }

    /** getXRot() */
    public float m_90589_() {
        return this.xRot;
    }

    /** getYRot() */
    public float m_90590_() {
        return this.yRot;
    }
}
