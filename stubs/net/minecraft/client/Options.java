// Stand-in for Minecraft's Options (net.minecraft.client); not the real class.
package net.minecraft.client;

public final class Options {
    private final OptionInstance<Integer> renderDistance;

    public Options(int renderDistance) {
        this.renderDistance = new OptionInstance<>(renderDistance);
    }

    /** renderDistance() */
    public OptionInstance<Integer> m_231984_() {
        return this.renderDistance;
    }
}
