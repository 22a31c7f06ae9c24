/*
 * Reads a camera roll angle from another mod's camera interface through reflection, so that mod is
 * not needed at compile or run time. The class and getter are looked up once, on first use. Any
 * missing type, a camera that doesn't implement it, a non-numeric result or a failed call gives 0.
 */
package com.dordaza.veilchunk;

import java.lang.reflect.Method;

import net.minecraft.client.Camera;

final class CameraRollCompat {
    private static boolean initialized;
    private static Class<?> rollCameraType;
    private static Method getRoll;

    private CameraRollCompat() {
    }

    static float getRoll(Camera camera) {
        // The lookup runs only once. After a failed lookup both fields stay null, so every later
        // call returns 0 without retrying.
        if (!initialized) {
            initialize();
            initialized = true;
        }

        if (rollCameraType == null || getRoll == null || !rollCameraType.isInstance(camera)) {
            return 0.0F;
        }

        try {
            Object value = getRoll.invoke(camera);
            return value instanceof Number number ? number.floatValue() : 0.0F;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return 0.0F;
        }
    }

    private static void initialize() {
        try {
            rollCameraType = Class.forName("nl.enjarai.doabarrelroll.api.RollCamera");
            getRoll = rollCameraType.getMethod("doABarrelRoll$getRoll");
        } catch (ReflectiveOperationException | LinkageError ignored) {
            rollCameraType = null;
            getRoll = null;
        }
    }
}
