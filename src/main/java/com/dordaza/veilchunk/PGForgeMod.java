/*
 * On construction, registers the client config spec and a factory that opens the config screen
 * from the mod list, both through the mod loading context.
 */
package com.dordaza.veilchunk;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(PGForgeMod.MOD_ID)
public final class PGForgeMod {
    public static final String MOD_ID = "veilchunk";

    public PGForgeMod() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, VeilChunkConfig.SPEC);
        ModLoadingContext.get().registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory(VeilChunkConfigScreen::new));
    }
}
