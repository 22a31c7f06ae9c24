/*
 * Drives the mod's config screen through the example host. Each test opens the screen over a plain
 * parent, types into fields and clicks buttons by label. It then checks the Apply & Close button's
 * f_93623_ flag, the screen held in f_91080_, the config values and the saved file.
 * VeilChunkHost.type clicks through the tabs until the labelled field appears, so after each call
 * the screen rests on the tab that holds that field, and later widget lookups depend on this.
 */
package com.dordaza.veilchunk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.VeilChunkHost;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigScreenTest extends HostTest {
    /**
     * An empty anonymous screen; assertSame against it shows whether the config screen handed
     * control back.
     */
    private final Screen parent = new Screen(Component.m_237113_("Mods")) {
    };
    private Screen screen;

    @BeforeEach
    void openScreen() {
        // Runs after HostTest's setup, since JUnit runs superclass @BeforeEach methods first, so
        // every test starts on a fresh screen over freshly loaded defaults.
        this.screen = this.host.openConfigScreen(this.parent);
    }

    private boolean applyActive() {
        return VeilChunkHost.widget(this.screen, "Apply & Close").f_93623_;
    }

    @Test
    void anEmptyOrOutOfRangeValueTurnsApplyOff() {
        // The loaded values are all valid, so Apply starts out on.
        assertTrue(this.applyActive());
        VeilChunkHost.type(this.screen, "Volume layers", "");
        assertFalse(this.applyActive());
        // 11 is rejected for layers, just as the empty text above was.
        VeilChunkHost.type(this.screen, "Volume layers", "11");
        assertFalse(this.applyActive());
        VeilChunkHost.type(this.screen, "Volume layers", "2");
        // Layers are valid again, so brightness 2.5 is now the only reason Apply is off.
        VeilChunkHost.type(this.screen, "Brightness", "2.5");
        assertFalse(this.applyActive());
        // Clicking Apply while it is off saves nothing and leaves this screen showing.
        VeilChunkHost.widget(this.screen, "Apply & Close").click();
        assertSame(this.screen, this.minecraft.f_91080_);
        VeilChunkHost.type(this.screen, "Brightness", "0.25");
        assertTrue(this.applyActive());
    }

    @Test
    void applySetsEveryValueAndSavesTheFile() throws Exception {
        // One value for each field across the tabs. Passing the label as the assertion message
        // names any field that type could not find.
        String[][] typed = {{"Cloud top Y", "60"}, {"Cloud thickness", "20"}, {"Render distance", "1024"},
            {"Volume layers", "4"}, {"Cloud opacity", "0.5"}, {"Formation scale", "64"}, {"Wind speed", "0"},
            {"LOD veil opacity", "0.3"}, {"Red tint", "1"}, {"Green tint", "2"}, {"Blue tint", "3"},
            {"Brightness", "0.5"}, {"Cylinder radius", "0"}, {"Edge feather", "8"}};
        for (String[] entry : typed) {
            assertTrue(VeilChunkHost.type(this.screen, entry[0], entry[1]), entry[0]);
        }
        // One click on Style moves it from the default BLOCKY to DYNAMIC_BOXES. Cloud sea and
        // Static LOD clouds each flip from on to off.
        VeilChunkHost.widget(this.screen, "Appearance").click();
        VeilChunkHost.widget(this.screen, "Style").click();
        VeilChunkHost.widget(this.screen, "General").click();
        VeilChunkHost.widget(this.screen, "Cloud sea").click();
        VeilChunkHost.widget(this.screen, "Static LOD clouds").click();
        VeilChunkHost.widget(this.screen, "Apply & Close").click();

        assertSame(this.parent, this.minecraft.f_91080_);
        assertEquals(false, VeilChunkConfig.ENABLED.get());
        assertEquals(false, VeilChunkConfig.STATIC_LOD_CLOUDS.get());
        assertEquals(VeilChunkConfig.CloudStyle.DYNAMIC_BOXES, VeilChunkConfig.STYLE.get());
        // Boxed values are compared by type as well as value. So 64.0 and 0.0 pass only if scale
        // and wind are stored as doubles, and 1, 2 and 3 pass only if the tints are integers.
        Object[] expected = {60, 20, 1024, 4, 0.5, 64.0, 0.0, 0.3, 1, 2, 3, 0.5, 0, 8};
        Object[] actual = {VeilChunkConfig.CLOUD_TOP_Y.get(), VeilChunkConfig.CLOUD_THICKNESS.get(),
            VeilChunkConfig.CLOUD_DISTANCE.get(), VeilChunkConfig.LAYER_COUNT.get(), VeilChunkConfig.OPACITY.get(),
            VeilChunkConfig.CLOUD_SCALE.get(), VeilChunkConfig.WIND_SPEED.get(), VeilChunkConfig.LOD_OPACITY.get(),
            VeilChunkConfig.COLOR_RED.get(), VeilChunkConfig.COLOR_GREEN.get(), VeilChunkConfig.COLOR_BLUE.get(),
            VeilChunkConfig.BRIGHTNESS.get(), VeilChunkConfig.REVEAL_RADIUS.get(),
            VeilChunkConfig.REVEAL_FEATHER.get()};
        assertEquals(List.of(expected), List.of(actual));
        // The file on disk shows that Apply saved both the layer count and the style.
        String file = Files.readString(this.host.configFile);
        assertTrue(file.contains("layers = 4") && file.contains("style = \"DYNAMIC_BOXES\""), file);
    }

    @Test
    void defaultsPutEveryDefaultBackInTheFields() {
        VeilChunkHost.type(this.screen, "Volume layers", "3");
        VeilChunkHost.widget(this.screen, "Cloud sea").click();
        // The emptied field turns Apply off before Defaults is clicked.
        VeilChunkHost.type(this.screen, "Edge feather", "");
        assertFalse(this.applyActive());
        VeilChunkHost.widget(this.screen, "Defaults").click();
        assertTrue(this.applyActive());
        // Read without clicking a tab, because the screen still shows the tab that type left it
        // on. Defaults restore 32 for the feather and 10 for the layers.
        assertEquals("32", ((EditBox) VeilChunkHost.widget(this.screen, "Edge feather")).m_94155_());
        VeilChunkHost.widget(this.screen, "General").click();
        assertEquals("10", ((EditBox) VeilChunkHost.widget(this.screen, "Volume layers")).m_94155_());
        // The toggle is checked through its rendered text, which shows that Defaults turned Cloud
        // sea back on.
        assertTrue(VeilChunkHost.render(this.screen).texts.stream().anyMatch(text -> text.text().equals("Cloud sea: ON")));
    }

    @Test
    void cancelReturnsToTheParentAndChangesNothing() throws Exception {
        // Read before any edit, so the comparison below proves that Cancel wrote nothing.
        String before = Files.readString(this.host.configFile);
        VeilChunkHost.type(this.screen, "Volume layers", "4");
        VeilChunkHost.widget(this.screen, "Cancel").click();
        assertSame(this.parent, this.minecraft.f_91080_);
        // 10 is the default layer count, so the typed 4 never reached the config.
        assertEquals(10, VeilChunkConfig.LAYER_COUNT.get());
        assertEquals(before, Files.readString(this.host.configFile));
    }

    @Test
    void theTintPreviewShowsTheTintTimesBrightnessOnlyWhileItIsValid() {
        VeilChunkHost.type(this.screen, "Red tint", "100");
        VeilChunkHost.type(this.screen, "Green tint", "50");
        VeilChunkHost.type(this.screen, "Blue tint", "200");
        VeilChunkHost.type(this.screen, "Brightness", "1.5");
        GuiGraphics graphics = VeilChunkHost.render(this.screen);
        // 100, 50 and 200 times 1.5 give 150, 75 and 300, and blue is capped at 255. The preview,
        // which is the last fill drawn, is therefore opaque 0xFF964BFF.
        assertEquals(0xFF964BFF, graphics.fills.get(graphics.fills.size() - 1).color());

        VeilChunkHost.type(this.screen, "Blue tint", "x");
        // With a tint that does not parse, the preview fill is left out and only one fill remains.
        assertEquals(1, VeilChunkHost.render(this.screen).fills.size());
    }
}
