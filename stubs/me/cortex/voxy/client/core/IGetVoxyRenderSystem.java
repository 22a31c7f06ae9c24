// Stand-in for Voxy's IGetVoxyRenderSystem (me.cortex.voxy.client.core); not the real interface. The level renderer
// implements it.
package me.cortex.voxy.client.core;

public interface IGetVoxyRenderSystem {
    VoxyRenderSystem voxy$getRenderSystem();
}
