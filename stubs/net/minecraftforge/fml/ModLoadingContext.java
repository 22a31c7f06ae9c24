// Stand-in for Forge's ModLoadingContext (net.minecraftforge.fml); not the real class. The host makes one per mod.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {
    private static ModLoadingContext active;

    private final String modId;
    public final List<ModConfig> configs = new ArrayList<>();
    private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();

    private ModLoadingContext(String modId) {
        this.modId = modId;
    }

    /** Host side: the context for the mod about to be constructed. */
    public static ModLoadingContext begin(String modId) {
        active = new ModLoadingContext(modId);
        return active;
    }

    /**
     * This is null until begin is called, and each begin replaces the last context, whereas Forge
     * keeps a per-thread context that is never null.
     */
    public static ModLoadingContext get() {
        return active;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        this.configs.add(new ModConfig(type, spec, this.modId));
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> supplier) {
        this.extensionPoints.put(point, supplier);
    }

    public <T> T getExtensionPoint(Class<T> point) {
        Supplier<?> supplier = this.extensionPoints.get(point);
        return supplier == null ? null : point.cast(supplier.get());
    }
}
