/*
 * Checks what loading the mod through the example host sets up. This covers one client config
 * bound to VeilChunkConfig.SPEC, a factory for the config screen and a new config file written
 * with defaults and comments in the temporary folder. A hand-edited file is also shown to change
 * how many layer quads a frame draws.
 */
package com.dordaza.veilchunk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.VeilChunkHost;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Camera;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

class ModLoadingTest extends HostTest {
    @Test
    void registersTheClientConfigAndTheConfigScreen() {
        // The first config that the mod's constructor registered on the loading context.
        ModConfig config = this.host.context.configs.get(0);
        assertEquals(ModConfig.Type.CLIENT, config.type);
        assertSame(VeilChunkConfig.SPEC, config.spec);

        Screen parent = new Screen(Component.m_237113_("Mods")) {
        };
        Screen screen = this.host.openConfigScreen(parent);
        assertInstanceOf(VeilChunkConfigScreen.class, screen);
        VeilChunkHost.widget(screen, "Cancel").click();
        assertSame(parent, this.minecraft.f_91080_);
    }

    @Test
    void writesANewConfigFileWithDefaultsAndComments() throws Exception {
        String file = Files.readString(this.host.configFile);
        assertEquals(this.configDir.resolve("veilchunk-client.toml"), this.host.configFile);
        assertTrue(file.contains("# Number of depth layers. More layers look fuller but cost more fill rate."), file);
        // A new file gets ten layers and the BLOCKY style as its defaults.
        assertTrue(file.contains("layers = 10"), file);
        assertTrue(file.contains("style = \"BLOCKY\""), file);
    }

    @Test
    void aFileThatSetsFourLayersDrawsFourLayerQuads() throws Throwable {
        // A separate folder, so this host reads the edited file instead of the one that HostTest's
        // host created.
        Path dir = this.configDir.resolve("edited");
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("veilchunk-client.toml"), "[ground_clouds]\nlayers = 4\n");
        VeilChunkHost edited = VeilChunkHost.load(dir);

        // The camera sits above the top at y 68. Without a shader pack, only AFTER_WEATHER draws.
        var frame = edited.drawFrame(new Camera(new Vec3(0.0, 68.0, 0.0), 30.0F, 0.0F));
        // The foundation, the LOD cap and four layers.
        assertEquals(6, frame.get(RenderLevelStageEvent.Stage.AFTER_WEATHER).get(0).vertices().size() / 4);
    }
}
