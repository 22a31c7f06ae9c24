// Stand-in for Minecraft's Level (net.minecraft.world.level); not the real class.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Level {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ =
            new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"));

    private Level() {
    }
}
