// Stand-in for Minecraft's CycleButton (net.minecraft.client.gui.components); not the real class.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final List<T> values;
    private final Function<T, Component> valueText;
    private final OnValueChange<T> onValueChange;
    private T value;

    private CycleButton(int x, int y, int width, int height, Component label, Builder<T> builder,
                        OnValueChange<T> onValueChange) {
        super(x, y, width, height, label);
        this.values = builder.values;
        this.valueText = builder.valueText;
        // With no initial value set this stays null, where Minecraft starts at the first listed
        // value.
        this.value = builder.initialValue;
        this.onValueChange = onValueChange;
    }

    /** onOffBuilder(initial) */
    public static Builder<Boolean> m_168916_(boolean initialValue) {
        // Literal ON and OFF texts are used where Minecraft uses its translated option texts.
        return new Builder<Boolean>(value -> Component.m_237113_(value ? "ON" : "OFF"))
                .m_168961_(true, false).m_168948_(initialValue);
    }

    /** builder(value -> text) */
    public static <T> Builder<T> m_168894_(Function<T, Component> valueText) {
        return new Builder<>(valueText);
    }

    /** A press moves to the next value. */
    @Override
    protected void onPress() {
        // Always steps forward, while Minecraft's CycleButton steps back when Shift is held.
        this.value = this.values.get((this.values.indexOf(this.value) + 1) % this.values.size());
        this.onValueChange.onValueChange(this, this.value);
    }

    @Override
    protected Component shown() {
        return Component.m_237113_(this.label() + ": " + this.valueText.apply(this.value).getString());
    }

    @FunctionalInterface
    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static final class Builder<T> {
        private final Function<T, Component> valueText;
        private List<T> values;
        private T initialValue;

        private Builder(Function<T, Component> valueText) {
            this.valueText = valueText;
        }

        /** withValues */
        @SafeVarargs
        public final Builder<T> m_168961_(T... values) {
            this.values = List.of(values);
            return this;
        }

        /** withInitialValue */
        public Builder<T> m_168948_(T initialValue) {
            this.initialValue = initialValue;
            return this;
        }

        /** create */
        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component label,
                                        OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, label, this, onValueChange);
        }
    }
}
