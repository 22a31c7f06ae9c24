// Stand-in for Minecraft's EditBox (net.minecraft.client.gui.components); not the real class.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private int maxLength = 32;
    private String value = "";
    private Consumer<String> responder;
    private int textColor = 0xE0E0E0;

    public EditBox(Font font, int x, int y, int width, int height, Component label) {
        super(x, y, width, height, label);
    }

    /** setMaxLength */
    public void m_94199_(int maxLength) {
        // A value already longer than the new limit is not cut here, unlike Minecraft.
        this.maxLength = maxLength;
    }

    /** setValue: cut to the maximum length, then tells the responder. */
    public void m_94144_(String value) {
        this.value = value.length() > this.maxLength ? value.substring(0, this.maxLength) : value;
        if (this.responder != null) {
            this.responder.accept(this.value);
        }
    }

    /** setResponder */
    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    /** setTextColor */
    public void m_94202_(int color) {
        this.textColor = color;
    }

    /** getValue */
    public String m_94155_() {
        return this.value;
    }

    @Override
    public void render(GuiGraphics graphics) {
        graphics.m_280614_(null, Component.m_237113_(this.value), this.x + 4, this.y + 6, this.textColor, true);
    }
}
