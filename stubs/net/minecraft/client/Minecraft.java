// Stand-in for Minecraft's client (net.minecraft.client.Minecraft); not the real class. The host fills its fields.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;

public final class Minecraft {
    private static Minecraft instance;

    /** level / player / options / levelRenderer */
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public final Options f_91066_;
    public LevelRenderer f_91060_ = new LevelRenderer();
    /** screen */
    public Screen f_91080_;
    private final RenderTarget mainRenderTarget;
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public Minecraft(Options options, RenderTarget mainRenderTarget) {
        this.f_91066_ = options;
        this.mainRenderTarget = mainRenderTarget;
        instance = this;
    }

    /** getInstance() */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** getMainRenderTarget() */
    public RenderTarget m_91385_() {
        return this.mainRenderTarget;
    }

    /** renderBuffers() */
    public RenderBuffers m_91269_() {
        return this.renderBuffers;
    }

    /** setScreen: the screen is initialised with the window size. */
    public void m_91152_(Screen screen) {
        this.f_91080_ = screen;
        if (screen != null) {
            // Minecraft gives the screen its GUI-scaled size here; this stub gives it the render
            // target's size.
            screen.init(this, this.mainRenderTarget.f_83917_, this.mainRenderTarget.f_83918_);
        }
    }
}
