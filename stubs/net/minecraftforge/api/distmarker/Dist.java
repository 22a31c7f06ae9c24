// Stand-in for Forge's Dist (net.minecraftforge.api.distmarker); not the real enum.
package net.minecraftforge.api.distmarker;

public enum Dist {
    /**
     * No DEDICATED_SERVER here, unlike Forge.
     */
    CLIENT
}
