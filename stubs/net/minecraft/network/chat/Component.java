// Stand-in for Minecraft's Component (net.minecraft.network.chat); not the real class.
package net.minecraft.network.chat;

public final class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    /** literal */
    public static Component m_237113_(String text) {
        return new Component(text);
    }

    public String getString() {
        return this.text;
    }
}
