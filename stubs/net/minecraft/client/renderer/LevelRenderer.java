// Stand-in for Minecraft's LevelRenderer (net.minecraft.client.renderer); not the real class.
package net.minecraft.client.renderer;

public class LevelRenderer {
}
