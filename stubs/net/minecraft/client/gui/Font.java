// Stand-in for Minecraft's Font (net.minecraft.client.gui); not the real class. Text is recorded, not rasterised.
package net.minecraft.client.gui;

public final class Font {
}
