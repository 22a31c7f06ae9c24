// Stand-in for Minecraft's Screen (net.minecraft.client.gui.screens); not the real class.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Screen {
    /** title / minecraft / width / height / font */
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected int f_96543_;
    protected int f_96544_;
    protected Font f_96547_;
    public final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Called by Minecraft.setScreen with the window size. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        // A fresh Font each time, where Minecraft takes the client's shared font.
        this.f_96547_ = new Font();
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.m_232761_();
    }

    /** init() */
    protected void m_7856_() {
    }

    /** rebuildWidgets() */
    protected void m_232761_() {
        this.widgets.clear();
        this.m_7856_();
    }

    /** addRenderableWidget */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        this.widgets.add(widget);
        return widget;
    }

    /** render: draws the widgets. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : this.widgets) {
            widget.render(graphics);
        }
    }

    /** renderBackground */
    public void m_280273_(GuiGraphics graphics) {
        // One flat fill, where Minecraft draws a gradient in a world or a textured background
        // otherwise.
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xC0101010);
    }

    /** onClose */
    public void m_7379_() {
        this.f_96541_.m_91152_(null);
    }
}
