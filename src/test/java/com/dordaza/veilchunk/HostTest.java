package com.dordaza.veilchunk;

import example.VeilChunkHost;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Loads the mod, its config file and its shader as the example host does, in an overworld client. */
abstract class HostTest {
    @TempDir
    Path configDir;
    VeilChunkHost host;
    Minecraft minecraft;

    @BeforeEach
    void startHost() throws Throwable {
        // Each test gets a fresh @TempDir, so each load writes a new file with the defaults.
        this.host = VeilChunkHost.load(this.configDir);
        this.host.registerShaders();
        this.minecraft = VeilChunkHost.startClient(Level.f_46428_);
    }
}
