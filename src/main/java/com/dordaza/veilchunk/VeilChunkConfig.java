/*
 * Declares every ground-cloud client setting in one static initializer and exposes each one as a
 * typed value handle backed by a Forge config spec. Each defineInRange call fixes a default and an
 * inclusive allowed range. The order of the steps matters: values are defined between push and
 * pop, and SPEC is built only after all of them exist.
 */
package com.dordaza.veilchunk;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Client-only configuration for cloud generation, reveal behavior, and appearance.
 */
public final class VeilChunkConfig {
    /**
     * Assigned last in the static block, after pop(), so the built spec contains every value
     * defined before it.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Available cloud rendering styles.
     */
    public enum CloudStyle {
        BLOCKY,
        DYNAMIC_BOXES
    }

    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.IntValue CLOUD_TOP_Y;
    public static final ForgeConfigSpec.IntValue CLOUD_THICKNESS;
    public static final ForgeConfigSpec.IntValue CLOUD_DISTANCE;
    public static final ForgeConfigSpec.IntValue LAYER_COUNT;
    public static final ForgeConfigSpec.EnumValue<CloudStyle> STYLE;
    public static final ForgeConfigSpec.DoubleValue OPACITY;
    public static final ForgeConfigSpec.DoubleValue CLOUD_SCALE;
    public static final ForgeConfigSpec.DoubleValue WIND_SPEED;
    public static final ForgeConfigSpec.BooleanValue STATIC_LOD_CLOUDS;
    public static final ForgeConfigSpec.DoubleValue LOD_OPACITY;
    public static final ForgeConfigSpec.IntValue COLOR_RED;
    public static final ForgeConfigSpec.IntValue COLOR_GREEN;
    public static final ForgeConfigSpec.IntValue COLOR_BLUE;
    public static final ForgeConfigSpec.DoubleValue BRIGHTNESS;
    public static final ForgeConfigSpec.IntValue REVEAL_RADIUS;
    public static final ForgeConfigSpec.IntValue REVEAL_FEATHER;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Opens the "ground_clouds" section; each value defined before the matching pop() sits
        // under it, so keys read as ground_clouds.enabled and so on.
        builder.comment("Ground cloud sea settings. The file is client-side only.").push("ground_clouds");

        ENABLED = builder
            .comment("Render the ground cloud sea.")
            .define("enabled", true);

        CLOUD_TOP_Y = builder
            .comment("Top of the cloud sea in world Y coordinates.")
            .defineInRange("top_y", 48, -128, 384);

        CLOUD_THICKNESS = builder
            .comment("Vertical depth used to blend low LOD terrain into the clouds.")
            .defineInRange("thickness", 40, 4, 192);

        // The default of 16384 blocks equals 1024 chunks of 16 blocks.
        CLOUD_DISTANCE = builder
            .comment("Cloud radius in blocks. 16384 covers typical DH and Voxy LOD distances.")
            .defineInRange("distance", 16384, 512, 131072);

        // The default and the maximum are both 10, so this setting can only be lowered, down to 2.
        LAYER_COUNT = builder
            .comment("Number of depth layers. More layers look fuller but cost more fill rate.")
            .defineInRange("layers", 10, 2, 10);

        STYLE = builder
            .comment("Cloud style: BLOCKY or DYNAMIC_BOXES.")
            .defineEnum("style", CloudStyle.BLOCKY);

        // The lower bound of 0.05 keeps a dense column from ever being fully transparent.
        OPACITY = builder
            .comment("Maximum combined opacity of a dense cloud column.")
            .defineInRange("opacity", 0.99, 0.05, 1.0);

        CLOUD_SCALE = builder
            .comment("Horizontal size of cloud formations in blocks.")
            .defineInRange("scale", 230.0, 32.0, 2048.0);

        // At 20 game ticks per second, the default of 2.16 blocks per tick drifts 43.2 blocks per
        // second.
        WIND_SPEED = builder
            .comment("Cloud drift in blocks per game tick inside the normal chunk-render area.")
            .defineInRange("wind_speed", 2.16, 0.0, 4.0);

        STATIC_LOD_CLOUDS = builder
            .comment("Freeze cloud formations beyond the normal chunk-render distance so clouds around Voxy and Distant Horizons LODs remain world-anchored.")
            .define("static_lod_clouds", true);

        LOD_OPACITY = builder
            .comment("Opacity of the continuous static cloud cap around LOD terrain. Raise this to hide more void and exposed chunk bottoms.")
            .defineInRange("lod_opacity", 0.98, 0.05, 1.0);

        // The defaults 235, 235 and 255 give a slightly blue-white tint.
        COLOR_RED = builder
            .comment("Red tint channel, from 0 to 255.")
            .defineInRange("color_red", 235, 0, 255);

        COLOR_GREEN = builder
            .comment("Green tint channel, from 0 to 255.")
            .defineInRange("color_green", 235, 0, 255);

        COLOR_BLUE = builder
            .comment("Blue tint channel, from 0 to 255.")
            .defineInRange("color_blue", 255, 0, 255);

        BRIGHTNESS = builder
            .comment("Overall cloud brightness multiplier.")
            .defineInRange("brightness", 1.7, 0.25, 2.0);

        // The radius and the feather width are separate values: a radius of 0 turns the cylinder
        // off, while the feather keeps its own range of 0 to 512.
        REVEAL_RADIUS = builder
            .comment("Clear cylinder radius around the camera in blocks. Set to 0 to disable it.")
            .defineInRange("reveal_radius", 64, 0, 2048);

        REVEAL_FEATHER = builder
            .comment("Soft transition width at the edge of the clear cylinder.")
            .defineInRange("reveal_feather", 32, 0, 512);

        // Closes the section opened by push above, so the push and pop calls stay balanced before
        // build.
        builder.pop();
        SPEC = builder.build();
    }

    private VeilChunkConfig() {
    }
}
