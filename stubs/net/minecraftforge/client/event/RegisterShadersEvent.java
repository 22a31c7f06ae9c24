// Stand-in for Forge's RegisterShadersEvent (net.minecraftforge.client.event); not the real class.
package net.minecraftforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;

public final class RegisterShadersEvent {
    private final ResourceProvider resourceProvider;

    public RegisterShadersEvent(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    public ResourceProvider getResourceProvider() {
        return this.resourceProvider;
    }

    /** Hands the loaded shader to the mod's callback. */
    public void registerShader(ShaderInstance shader, Consumer<ShaderInstance> onLoaded) {
        // Calls back at once; Forge holds the callback until shader loading ends.
        onLoaded.accept(shader);
    }
}
