// Stand-in for Voxy's GlTexture (me.cortex.voxy.client.core.gl); not the real class. No GL texture is made.
package me.cortex.voxy.client.core.gl;

public final class GlTexture {
    public final int id;

    public GlTexture(int id) {
        this.id = id;
    }
}
