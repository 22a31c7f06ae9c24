// Stand-in for Minecraft's LocalPlayer (net.minecraft.client.player); not the real class.
package net.minecraft.client.player;

public final class LocalPlayer {
}
