// Stand-in for Minecraft's GuiGraphics (net.minecraft.client.gui); not the real class. It records what is drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Records calls and draws nothing; centred text keeps its given x, and the shadow flag is ignored.
 */
public final class GuiGraphics {
    public final List<Text> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        this.texts.add(new Text(text.getString(), x, y, color));
    }

    /** drawString */
    public void m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        this.texts.add(new Text(text.getString(), x, y, color));
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        this.fills.add(new Fill(x1, y1, x2, y2, color));
    }

    public record Text(String text, int x, int y, int color) {
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }
}
