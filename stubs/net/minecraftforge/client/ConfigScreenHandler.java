// Stand-in for Forge's ConfigScreenHandler (net.minecraftforge.client); not the real class.
package net.minecraftforge.client;

import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;

public final class ConfigScreenHandler {
    private ConfigScreenHandler() {
    }

    /** Opens the mod's config screen on a parent screen. */
    public record ConfigScreenFactory(Function<Screen, Screen> screenFunction) {
    }
}
