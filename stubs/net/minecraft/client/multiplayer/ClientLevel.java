// Stand-in for Minecraft's ClientLevel (net.minecraft.client.multiplayer); not the real class.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class ClientLevel {
    private final ResourceKey<Level> dimension;
    private final long gameTime;
    private final float rainLevel;
    private final Vec3 cloudColor;

    public ClientLevel(ResourceKey<Level> dimension, long gameTime, float rainLevel, Vec3 cloudColor) {
        this.dimension = dimension;
        this.gameTime = gameTime;
        this.rainLevel = rainLevel;
        this.cloudColor = cloudColor;
    }

    /** dimension() */
    public ResourceKey<Level> m_46472_() {
        return this.dimension;
    }

    /** getRainLevel(partialTick) */
    public float m_46722_(float partialTick) {
        // The partial tick is ignored here and for cloud colour, while Minecraft uses it in both.
        return this.rainLevel;
    }

    /** getCloudColor(partialTick) */
    public Vec3 m_104808_(float partialTick) {
        return this.cloudColor;
    }

    /** getGameTime() */
    public long m_46467_() {
        return this.gameTime;
    }
}
