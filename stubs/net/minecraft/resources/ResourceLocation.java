// Stand-in for Minecraft's ResourceLocation (net.minecraft.resources); not the real class.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    /** "namespace:path", or a path alone in "minecraft". */
    public static ResourceLocation parse(String location) {
        int colon = location.indexOf(':');
        // Takes any characters, unlike Minecraft, which throws on invalid ones.
        return colon < 0 ? new ResourceLocation("minecraft", location)
                : new ResourceLocation(location.substring(0, colon), location.substring(colon + 1));
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
