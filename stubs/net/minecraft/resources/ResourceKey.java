// Stand-in for Minecraft's ResourceKey (net.minecraft.resources); not the real class.
package net.minecraft.resources;

/**
 * Equality ignores the registry, unlike Minecraft's keys, which also carry one.
 */
public record ResourceKey<T>(ResourceLocation location) {
}
