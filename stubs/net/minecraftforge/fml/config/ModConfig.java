// Stand-in for Forge's ModConfig (net.minecraftforge.fml.config); not the real class.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ModConfig {
    public final Type type;
    public final ForgeConfigSpec spec;
    public final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase() + ".toml";
    }

    /** Binds the spec to its file in the folder: read when it exists, else written with every default. */
    public Path load(Path configDir) throws IOException {
        Path path = configDir.resolve(this.fileName);
        Files.createDirectories(configDir);
        boolean exists = Files.exists(path);
        CommentedFileConfig file = CommentedFileConfig.builder(path, TomlFormat.instance())
                .preserveInsertionOrder().sync().build();
        if (exists) {
            file.load();
        }
        this.spec.bind(file, !exists);
        return path;
    }

    public enum Type {
        /**
         * Only CLIENT here; Forge also has COMMON and SERVER.
         */
        CLIENT
    }
}
