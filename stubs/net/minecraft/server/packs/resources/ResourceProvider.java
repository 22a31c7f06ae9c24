// Stand-in for Minecraft's ResourceProvider (net.minecraft.server.packs.resources); not the real interface.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceProvider {
    /** Opens the resource, or throws IOException when there is none. */
    InputStream open(ResourceLocation location) throws IOException;
}
