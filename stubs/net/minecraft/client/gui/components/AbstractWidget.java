// Stand-in for Minecraft's AbstractWidget (net.minecraft.client.gui.components); not the real class.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    /** active */
    public boolean f_93623_ = true;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    protected final Component message;
    public Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** setTooltip */
    public void m_257544_(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    public String label() {
        return this.message.getString();
    }

    /** A click: an inactive widget takes none. */
    public void click() {
        // Only the active flag gates a press here; Minecraft also checks visibility and that the
        // click lies inside the bounds.
        if (this.f_93623_) {
            this.onPress();
        }
    }

    protected void onPress() {
    }

    /** The text the widget shows. */
    protected Component shown() {
        return this.message;
    }

    public void render(GuiGraphics graphics) {
        graphics.m_280653_(null, this.shown(), this.x + this.width / 2, this.y + 6,
                this.f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }
}
