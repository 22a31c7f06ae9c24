/*
 * Builds a three-page settings screen that edits the cloud options as text drafts and writes them
 * to VeilChunkConfig only on apply. The constructor copies the stored values into the draft map
 * and into the toggle and style fields. m_7856_ lays out the tabs, the current page's controls and
 * the footer buttons. Each EditBox responder writes its trimmed text back into the draft and
 * refreshes the Apply button. FieldDefinition checks each field against a fixed inclusive range,
 * and apply writes all fourteen fields only when every one passes, saves the spec and returns to
 * the parent screen.
 */
package com.dordaza.veilchunk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public final class VeilChunkConfigScreen extends Screen {
    /**
     * The selected page decides which controls m_7856_ adds and which labels drawFieldLabels
     * draws, so only one page's widgets are built at a time.
     */
    private enum Page { GENERAL, APPEARANCE, REVEAL }

    /**
     * key is the draft map key, min and max are inclusive bounds, and integer chooses
     * Integer.parseInt over Double.parseDouble.
     */
    private record FieldDefinition(String key, String label, double min, double max, boolean integer) {
        /**
         * Null or blank text fails, and so does a missing draft entry. In integer mode "3.5" or
         * "1e3" throws and fails, and a value too large for an int also throws. For layers (2 to
         * 10), " 7 " passes after the trim, while "40" parses but fails the range.
         */
        boolean isValid(String value) {
            if (value == null || value.isBlank()) {
                return false;
            }
            try {
                double parsed = this.integer ? Integer.parseInt(value.trim()) : Double.parseDouble(value.trim());
                // Double.parseDouble accepts "NaN" and "Infinity", so isFinite is what rejects
                // them before the bounds test.
                return Double.isFinite(parsed) && parsed >= this.min && parsed <= this.max;
            } catch (NumberFormatException exception) {
                return false;
            }
        }

        /**
         * Integer fields cast to int so the tooltip reads "Allowed range: 0 to 255" rather than
         * "0.0 to 255.0"; decimal fields print, for example, "0.05 to 1.0".
         */
        String rangeDescription() {
            if (this.integer) {
                return "Allowed range: " + (int) this.min + " to " + (int) this.max;
            }
            return "Allowed range: " + this.min + " to " + this.max;
        }
    }

    /**
     * addGeneralControls and drawFieldLabels both pick these by index 0 to 7, so reordering the
     * list moves a box and its label only if both methods are changed to match.
     */
    private static final List<FieldDefinition> GENERAL_FIELDS = List.of(
            integerField("top_y", "Cloud top Y", -128, 384),
            integerField("thickness", "Cloud thickness", 4, 192),
            integerField("distance", "Render distance", 512, 131072),
            integerField("layers", "Volume layers", 2, 10),
            decimalField("opacity", "Cloud opacity", 0.05D, 1.0D),
            decimalField("scale", "Formation scale", 32.0D, 2048.0D),
            decimalField("wind_speed", "Wind speed", 0.0D, 4.0D),
            decimalField("lod_opacity", "LOD veil opacity", 0.05D, 1.0D)
    );
    private static final List<FieldDefinition> APPEARANCE_FIELDS = List.of(
            integerField("color_red", "Red tint", 0, 255),
            integerField("color_green", "Green tint", 0, 255),
            integerField("color_blue", "Blue tint", 0, 255),
            decimalField("brightness", "Brightness", 0.25D, 2.0D)
    );
    private static final List<FieldDefinition> REVEAL_FIELDS = List.of(
            integerField("reveal_radius", "Cylinder radius", 0, 2048),
            integerField("reveal_feather", "Edge feather", 0, 512)
    );
    /**
     * allValuesValid walks this list, so a bad value on a hidden page still blocks apply. A field
     * missing from here would not be checked before apply parses it.
     */
    private static final List<FieldDefinition> ALL_FIELDS = List.of(
            GENERAL_FIELDS.get(0), GENERAL_FIELDS.get(1), GENERAL_FIELDS.get(2), GENERAL_FIELDS.get(3),
            GENERAL_FIELDS.get(4), GENERAL_FIELDS.get(5), GENERAL_FIELDS.get(6), GENERAL_FIELDS.get(7),
            APPEARANCE_FIELDS.get(0), APPEARANCE_FIELDS.get(1), APPEARANCE_FIELDS.get(2), APPEARANCE_FIELDS.get(3),
            REVEAL_FIELDS.get(0), REVEAL_FIELDS.get(1)
    );

    private final Screen parent;
    /**
     * Holds the trimmed text of every field, keyed by FieldDefinition.key. It outlives page
     * switches because each rebuilt EditBox is filled from it.
     */
    private final Map<String, String> draft = new HashMap<>();
    private Page page = Page.GENERAL;
    /**
     * The toggles and the style are kept outside the draft because they are not text; apply copies
     * them directly.
     */
    private boolean cloudsEnabled;
    private boolean staticLodClouds;
    private VeilChunkConfig.CloudStyle cloudStyle;
    /**
     * Stays null until addBottomButtons runs, which is after the page controls are added;
     * updateValidation checks for that.
     */
    private Button applyButton;
    private int leftColumnX;
    private int rightColumnX;
    private int columnWidth;
    private int controlTop;
    private int rowGap;

    public VeilChunkConfigScreen(Screen parent) {
        super(Component.m_237113_("VeilChunk Configuration"));
        this.parent = parent;
        // Values load once here and not in m_7856_, so rebuilding the layout reads the draft
        // instead of overwriting typed text with stored values.
        this.loadCurrentValues();
    }

    @Override
    protected void m_7856_() {
        // With f_96543_ = 400, (400 - 30) / 2 = 185 lies within [100, 190], so the columns are 185
        // wide, leftColumnX = (400 - 380) / 2 = 10 and rightColumnX = 205. With 800 the width
        // clamps to 190.
        this.columnWidth = Math.min(190, Math.max(100, (this.f_96543_ - 30) / 2));
        int totalColumnsWidth = this.columnWidth * 2 + 10;
        this.leftColumnX = (this.f_96543_ - totalColumnsWidth) / 2;
        this.rightColumnX = this.leftColumnX + this.columnWidth + 10;
        this.controlTop = 58;
        int footerY = this.f_96544_ - 28;
        // The gap fits rows between controlTop and the footer. With f_96544_ = 240, footerY is 212
        // and (212 - 78) / 3 = 44, which clamps to 36. With 180 the result is (152 - 78) / 3 = 24.
        this.rowGap = Math.max(22, Math.min(36, (footerY - this.controlTop - 20) / 3));

        this.addTabs();
        switch (this.page) {
            case GENERAL -> this.addGeneralControls();
            case APPEARANCE -> this.addAppearanceControls();
            // The reveal page has only two fields, so both land in row 0.
            case REVEAL -> this.addNumericFields(REVEAL_FIELDS, 0);
        }
        this.addBottomButtons();
        // This runs last because applyButton only exists after addBottomButtons, so the Apply
        // state reflects the drafts on every rebuild.
        this.updateValidation();
    }

    private void addTabs() {
        // With f_96543_ = 400, (360) / 3 = 120 clamps to 110, contentWidth is 338 and startX is
        // 31, giving tabs at 31, 145 and 259.
        int tabWidth = Math.min(110, Math.max(82, (this.f_96543_ - 40) / 3));
        int contentWidth = tabWidth * 3 + 8;
        int startX = (this.f_96543_ - contentWidth) / 2;
        this.addTab(Page.GENERAL, "General", startX, tabWidth);
        this.addTab(Page.APPEARANCE, "Appearance", startX + tabWidth + 4, tabWidth);
        this.addTab(Page.REVEAL, "Reveal Cylinder", startX + (tabWidth + 4) * 2, tabWidth);
    }

    private void addTab(Page target, String label, int x, int width) {
        Button button = this.m_142416_(Button.m_253074_(Component.m_237113_(label), pressed -> {
            // page is set before m_232761_, because m_7856_ and the render code both choose
            // controls and labels by page.
            this.page = target;
            this.m_232761_();
        }).m_252987_(x, 28, width, 20).m_253136_());
        // The tab for the current page gets f_93623_ false and the others true. updateValidation
        // sets the same flag on the Apply button.
        button.f_93623_ = this.page != target;
    }

    private void addGeneralControls() {
        // The callback changes only the screen's copy; the config is written in apply.
        CycleButton<Boolean> enabled = CycleButton.m_168916_(this.cloudsEnabled)
                .m_168936_(this.leftColumnX, this.controlY(0), this.columnWidth, 20,
                        Component.m_237113_("Cloud sea"), (button, value) -> this.cloudsEnabled = value);
        enabled.m_257544_(Tooltip.m_257550_(Component.m_237113_("Enable or disable VeilChunk rendering.")));
        this.m_142416_(enabled);

        // The fields fill a two-column grid right, then left, then right, after the toggle in row
        // 0. drawFieldLabels repeats these exact positions.
        this.addNumericField(GENERAL_FIELDS.get(0), this.rightColumnX, this.controlY(0));
        this.addNumericField(GENERAL_FIELDS.get(1), this.leftColumnX, this.controlY(1));
        this.addNumericField(GENERAL_FIELDS.get(2), this.rightColumnX, this.controlY(1));
        this.addNumericField(GENERAL_FIELDS.get(3), this.leftColumnX, this.controlY(2));
        this.addNumericField(GENERAL_FIELDS.get(4), this.rightColumnX, this.controlY(2));
        this.addNumericField(GENERAL_FIELDS.get(5), this.leftColumnX, this.controlY(3));
        this.addNumericField(GENERAL_FIELDS.get(6), this.rightColumnX, this.controlY(3));

        CycleButton<Boolean> staticLodButton = CycleButton.m_168916_(this.staticLodClouds)
                .m_168936_(this.leftColumnX, this.controlY(4), this.columnWidth, 20,
                        Component.m_237113_("Static LOD clouds"), (button, value) -> this.staticLodClouds = value);
        staticLodButton.m_257544_(Tooltip.m_257550_(Component.m_237113_(
                "Freeze formations beyond the normal chunk distance around Voxy and Distant Horizons LODs.")));
        this.m_142416_(staticLodButton);
        // lod_opacity sits beside the static LOD toggle in row 4, the bottom row of the General
        // page.
        this.addNumericField(GENERAL_FIELDS.get(7), this.rightColumnX, this.controlY(4));
    }

    private void addAppearanceControls() {
        // The choices come from CloudStyle.values(), and styleName shows BLOCKY as "Blocky" and
        // every other constant as "Dynamic Boxes".
        CycleButton<VeilChunkConfig.CloudStyle> style = CycleButton.m_168894_(VeilChunkConfigScreen::styleName)
                .m_168961_(VeilChunkConfig.CloudStyle.values())
                .m_168948_(this.cloudStyle)
                .m_168936_(this.leftColumnX, this.controlY(0), this.columnWidth, 20,
                        Component.m_237113_("Style"), (button, value) -> this.cloudStyle = value);
        style.m_257544_(Tooltip.m_257550_(Component.m_237113_("Blocky volumetric formations or animated translucent boxes.")));
        this.m_142416_(style);

        this.addNumericField(APPEARANCE_FIELDS.get(0), this.rightColumnX, this.controlY(0));
        this.addNumericField(APPEARANCE_FIELDS.get(1), this.leftColumnX, this.controlY(1));
        this.addNumericField(APPEARANCE_FIELDS.get(2), this.rightColumnX, this.controlY(1));
        this.addNumericField(APPEARANCE_FIELDS.get(3), this.leftColumnX, this.controlY(2));
    }

    /**
     * An even index goes in the left column and an odd index in the right, and the row is
     * startingRow + index / 2; index 3 lands in the right column of startingRow + 1.
     */
    private void addNumericFields(List<FieldDefinition> fields, int startingRow) {
        for (int index = 0; index < fields.size(); index++) {
            int x = index % 2 == 0 ? this.leftColumnX : this.rightColumnX;
            int y = this.controlY(startingRow + index / 2);
            this.addNumericField(fields.get(index), x, y);
        }
    }

    private void addNumericField(FieldDefinition field, int x, int y) {
        EditBox box = new EditBox(this.f_96547_, x, y, this.columnWidth, 20, Component.m_237113_(field.label()));
        box.m_94199_(16);
        box.m_94144_(this.draft.get(field.key()));
        box.m_257544_(Tooltip.m_257550_(Component.m_237113_(field.rangeDescription())));
        box.m_94151_(value -> {
            // The stored text is trimmed so that intValue and doubleValue parse the same text that
            // isValid accepted.
            this.draft.put(field.key(), value.trim());
            // 0xE0E0E0 marks a value inside its range and 0xFF5555 one that isValid rejects.
            box.m_94202_(field.isValid(value) ? 0xE0E0E0 : 0xFF5555);
            this.updateValidation();
        });
        box.m_94202_(field.isValid(box.m_94155_()) ? 0xE0E0E0 : 0xFF5555);
        this.m_142416_(box);
    }

    private void addBottomButtons() {
        // With f_96543_ = 400, (370) / 3 = 123 clamps to 110, totalWidth is 340 including two
        // 5-pixel gaps, and the buttons start at x 30, 145 and 260.
        int buttonWidth = Math.min(110, Math.max(80, (this.f_96543_ - 30) / 3));
        int totalWidth = buttonWidth * 3 + 10;
        int startX = (this.f_96543_ - totalWidth) / 2;
        int y = this.f_96544_ - 28;

        this.m_142416_(Button.m_253074_(Component.m_237113_("Defaults"), button -> {
            // Defaults replace the drafts and toggles only; nothing is written to the config until
            // apply.
            this.loadDefaultValues();
            this.m_232761_();
        }).m_252987_(startX, y, buttonWidth, 20).m_253136_());
        // Cancel goes through m_7379_, which leaves the config untouched and drops the drafts.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Cancel"), button -> this.m_7379_())
                .m_252987_(startX + buttonWidth + 5, y, buttonWidth, 20).m_253136_());
        this.applyButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Apply & Close"), button -> this.apply())
                .m_252987_(startX + (buttonWidth + 5) * 2, y, buttonWidth, 20).m_253136_());
    }

    private void apply() {
        // This guard is what keeps the parsing below safe: intValue and doubleValue would throw on
        // text such as "3.5" in layers, so apply returns with nothing written.
        if (!this.allValuesValid()) {
            return;
        }

        VeilChunkConfig.ENABLED.set(this.cloudsEnabled);
        VeilChunkConfig.STYLE.set(this.cloudStyle);
        VeilChunkConfig.CLOUD_TOP_Y.set(this.intValue("top_y"));
        VeilChunkConfig.CLOUD_THICKNESS.set(this.intValue("thickness"));
        VeilChunkConfig.CLOUD_DISTANCE.set(this.intValue("distance"));
        VeilChunkConfig.LAYER_COUNT.set(this.intValue("layers"));
        VeilChunkConfig.OPACITY.set(this.doubleValue("opacity"));
        VeilChunkConfig.CLOUD_SCALE.set(this.doubleValue("scale"));
        VeilChunkConfig.WIND_SPEED.set(this.doubleValue("wind_speed"));
        VeilChunkConfig.STATIC_LOD_CLOUDS.set(this.staticLodClouds);
        VeilChunkConfig.LOD_OPACITY.set(this.doubleValue("lod_opacity"));
        VeilChunkConfig.COLOR_RED.set(this.intValue("color_red"));
        VeilChunkConfig.COLOR_GREEN.set(this.intValue("color_green"));
        VeilChunkConfig.COLOR_BLUE.set(this.intValue("color_blue"));
        VeilChunkConfig.BRIGHTNESS.set(this.doubleValue("brightness"));
        VeilChunkConfig.REVEAL_RADIUS.set(this.intValue("reveal_radius"));
        VeilChunkConfig.REVEAL_FEATHER.set(this.intValue("reveal_feather"));
        // Every value is set before the single save, then control returns to the parent screen.
        VeilChunkConfig.SPEC.save();
        this.f_96541_.m_91152_(this.parent);
    }

    private void updateValidation() {
        if (this.applyButton != null) {
            this.applyButton.f_93623_ = this.allValuesValid();
        }
    }

    /**
     * Stops at the first failing field. A null draft counts as invalid through isValid.
     */
    private boolean allValuesValid() {
        for (FieldDefinition field : ALL_FIELDS) {
            if (!field.isValid(this.draft.get(field.key()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each Number becomes text through toString (an int like 192 gives "192", a double like 0.8
     * gives "0.8"); this is the text the boxes show and isValid later parses.
     */
    private void loadCurrentValues() {
        this.cloudsEnabled = VeilChunkConfig.ENABLED.get();
        this.cloudStyle = VeilChunkConfig.STYLE.get();
        this.staticLodClouds = VeilChunkConfig.STATIC_LOD_CLOUDS.get();
        this.put("top_y", VeilChunkConfig.CLOUD_TOP_Y.get());
        this.put("thickness", VeilChunkConfig.CLOUD_THICKNESS.get());
        this.put("distance", VeilChunkConfig.CLOUD_DISTANCE.get());
        this.put("layers", VeilChunkConfig.LAYER_COUNT.get());
        this.put("opacity", VeilChunkConfig.OPACITY.get());
        this.put("scale", VeilChunkConfig.CLOUD_SCALE.get());
        this.put("wind_speed", VeilChunkConfig.WIND_SPEED.get());
        this.put("lod_opacity", VeilChunkConfig.LOD_OPACITY.get());
        this.put("color_red", VeilChunkConfig.COLOR_RED.get());
        this.put("color_green", VeilChunkConfig.COLOR_GREEN.get());
        this.put("color_blue", VeilChunkConfig.COLOR_BLUE.get());
        this.put("brightness", VeilChunkConfig.BRIGHTNESS.get());
        this.put("reveal_radius", VeilChunkConfig.REVEAL_RADIUS.get());
        this.put("reveal_feather", VeilChunkConfig.REVEAL_FEATHER.get());
    }

    /**
     * Uses the same keys as loadCurrentValues, and these must match the FieldDefinition keys or
     * the defaults never reach their boxes.
     */
    private void loadDefaultValues() {
        this.cloudsEnabled = VeilChunkConfig.ENABLED.getDefault();
        this.cloudStyle = VeilChunkConfig.STYLE.getDefault();
        this.staticLodClouds = VeilChunkConfig.STATIC_LOD_CLOUDS.getDefault();
        this.put("top_y", VeilChunkConfig.CLOUD_TOP_Y.getDefault());
        this.put("thickness", VeilChunkConfig.CLOUD_THICKNESS.getDefault());
        this.put("distance", VeilChunkConfig.CLOUD_DISTANCE.getDefault());
        this.put("layers", VeilChunkConfig.LAYER_COUNT.getDefault());
        this.put("opacity", VeilChunkConfig.OPACITY.getDefault());
        this.put("scale", VeilChunkConfig.CLOUD_SCALE.getDefault());
        this.put("wind_speed", VeilChunkConfig.WIND_SPEED.getDefault());
        this.put("lod_opacity", VeilChunkConfig.LOD_OPACITY.getDefault());
        this.put("color_red", VeilChunkConfig.COLOR_RED.getDefault());
        this.put("color_green", VeilChunkConfig.COLOR_GREEN.getDefault());
        this.put("color_blue", VeilChunkConfig.COLOR_BLUE.getDefault());
        this.put("brightness", VeilChunkConfig.BRIGHTNESS.getDefault());
        this.put("reveal_radius", VeilChunkConfig.REVEAL_RADIUS.getDefault());
        this.put("reveal_feather", VeilChunkConfig.REVEAL_FEATHER.getDefault());
    }

    private void put(String key, Number value) {
        this.draft.put(key, value.toString());
    }

    /**
     * Callers must have validated the key first; unparsable or missing text throws.
     */
    private int intValue(String key) {
        return Integer.parseInt(this.draft.get(key));
    }

    private double doubleValue(String key) {
        return Double.parseDouble(this.draft.get(key));
    }

    /**
     * With rowGap 36, row 2 is at 58 + 72 = 130.
     */
    private int controlY(int row) {
        return this.controlTop + row * this.rowGap;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        // The title is centered at the horizontal midpoint, 10 pixels from the top.
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);
        this.drawFieldLabels(graphics);
        if (this.page == Page.REVEAL) {
            // The note goes in row 1, the row below the two reveal fields in row 0, offset 8
            // pixels down.
            graphics.m_280653_(this.f_96547_,
                    Component.m_237113_("The clear opening uses horizontal distance only and extends through every Y level."),
                    this.f_96543_ / 2, this.controlY(1) + 8, 0xA0A0A0);
        } else if (this.page == Page.APPEARANCE) {
            this.drawColorPreview(graphics);
        }
        // The labels and page extras are drawn before this call.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Each position here must mirror where the page's add method placed the box; a label drawn
     * over the wrong column would mislabel a field.
     */
    private void drawFieldLabels(GuiGraphics graphics) {
        switch (this.page) {
            case GENERAL -> {
                this.drawLabel(graphics, GENERAL_FIELDS.get(0), this.rightColumnX, this.controlY(0));
                this.drawLabel(graphics, GENERAL_FIELDS.get(1), this.leftColumnX, this.controlY(1));
                this.drawLabel(graphics, GENERAL_FIELDS.get(2), this.rightColumnX, this.controlY(1));
                this.drawLabel(graphics, GENERAL_FIELDS.get(3), this.leftColumnX, this.controlY(2));
                this.drawLabel(graphics, GENERAL_FIELDS.get(4), this.rightColumnX, this.controlY(2));
                this.drawLabel(graphics, GENERAL_FIELDS.get(5), this.leftColumnX, this.controlY(3));
                this.drawLabel(graphics, GENERAL_FIELDS.get(6), this.rightColumnX, this.controlY(3));
                this.drawLabel(graphics, GENERAL_FIELDS.get(7), this.rightColumnX, this.controlY(4));
            }
            case APPEARANCE -> {
                this.drawLabel(graphics, APPEARANCE_FIELDS.get(0), this.rightColumnX, this.controlY(0));
                this.drawLabel(graphics, APPEARANCE_FIELDS.get(1), this.leftColumnX, this.controlY(1));
                this.drawLabel(graphics, APPEARANCE_FIELDS.get(2), this.rightColumnX, this.controlY(1));
                this.drawLabel(graphics, APPEARANCE_FIELDS.get(3), this.leftColumnX, this.controlY(2));
            }
            case REVEAL -> {
                this.drawLabel(graphics, REVEAL_FIELDS.get(0), this.leftColumnX, this.controlY(0));
                this.drawLabel(graphics, REVEAL_FIELDS.get(1), this.rightColumnX, this.controlY(0));
            }
        }
    }

    private void drawLabel(GuiGraphics graphics, FieldDefinition field, int x, int y) {
        // The label is drawn 10 pixels above the box and 3 pixels in from its left edge, in grey
        // and without a shadow.
        graphics.m_280614_(this.f_96547_, Component.m_237113_(field.label()), x + 3, y - 10, 0xC0C0C0, false);
    }

    private void drawColorPreview(GuiGraphics graphics) {
        // The preview is skipped unless all four appearance fields are valid, because the parsing
        // below would otherwise throw on bad text.
        if (!APPEARANCE_FIELDS.stream().allMatch(field -> field.isValid(this.draft.get(field.key())))) {
            return;
        }
        double brightness = this.doubleValue("brightness");
        // Each channel is scaled by brightness and clamped: red 200 at brightness 1.5 gives 300,
        // which clamps to 255, and red 100 at 0.25 gives 25.
        int red = Mth.m_14045_((int) Math.round(this.intValue("color_red") * brightness), 0, 255);
        int green = Mth.m_14045_((int) Math.round(this.intValue("color_green") * brightness), 0, 255);
        int blue = Mth.m_14045_((int) Math.round(this.intValue("color_blue") * brightness), 0, 255);
        // Row 2 of the right column is free on this page because brightness takes row 2 of the
        // left column.
        int x = this.rightColumnX;
        int y = this.controlY(2);
        graphics.m_280614_(this.f_96547_, Component.m_237113_("Tint preview"), x + 3, y - 10, 0xC0C0C0, false);
        // 0xFF000000 sets full alpha; red 255, green 128 and blue 0 give 0xFFFF8000.
        graphics.m_280509_(x, y, x + this.columnWidth, y + 20, 0xFF000000 | red << 16 | green << 8 | blue);
    }

    @Override
    public void m_7379_() {
        // Returns to the parent without saving, so any drafts are discarded.
        this.f_96541_.m_91152_(this.parent);
    }

    private static Component styleName(VeilChunkConfig.CloudStyle style) {
        return Component.m_237113_(style == VeilChunkConfig.CloudStyle.BLOCKY ? "Blocky" : "Dynamic Boxes");
    }

    /**
     * The int bounds widen to double; isValid compares the parsed value as a double.
     */
    private static FieldDefinition integerField(String key, String label, int min, int max) {
        return new FieldDefinition(key, label, min, max, true);
    }

    private static FieldDefinition decimalField(String key, String label, double min, double max) {
        return new FieldDefinition(key, label, min, max, false);
    }
}
