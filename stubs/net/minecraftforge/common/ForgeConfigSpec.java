// Stand-in for Forge's ForgeConfigSpec (net.minecraftforge.common); not the real class. Its values live in a
// NightConfig config: in memory until the host binds a file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class ForgeConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private final Map<List<String>, String> comments = new LinkedHashMap<>();
    /**
     * Until bind is called, values live only in memory and get() returns the defaults, whereas
     * Forge's ConfigValue.get() throws IllegalStateException before its config is loaded.
     */
    private CommentedConfig config = CommentedConfig.inMemory();

    private ForgeConfigSpec() {
    }

    /** Host side: binds the spec to its file; a fresh file gets every default and is written at once. */
    public void bind(CommentedFileConfig file, boolean fresh) {
        this.config = file;
        if (fresh) {
            for (ConfigValue<?> value : this.values) {
                file.set(value.path, stored(value.defaultValue));
            }
        }
        this.comments.forEach((path, comment) -> {
            if (file.contains(path)) {
                file.setComment(path, comment);
            }
        });
        if (fresh) {
            file.save();
        }
    }

    /** Writes the current values to the bound file. */
    public void save() {
        if (this.config instanceof FileConfig file) {
            file.save();
        }
    }

    private static Object stored(Object value) {
        return value instanceof Enum<?> constant ? constant.name() : value;
    }

    public static final class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            this.path.add(name);
            this.takeComment(List.copyOf(this.path), "");
            return this;
        }

        public Builder pop() {
            this.path.remove(this.path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return this.add(new BooleanValue(this.spec, this.pathTo(name, ""), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return this.add(new IntValue(this.spec, this.pathTo(name, "\nRange: " + min + " ~ " + max),
                    defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return this.add(new DoubleValue(this.spec, this.pathTo(name, "\nRange: " + min + " ~ " + max),
                    defaultValue, min, max));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            String allowed = Arrays.toString(defaultValue.getDeclaringClass().getEnumConstants());
            return this.add(new EnumValue<>(this.spec, this.pathTo(name, "\nAllowed Values: " + allowed),
                    defaultValue));
        }

        public ForgeConfigSpec build() {
            return this.spec;
        }

        private List<String> pathTo(String name, String rule) {
            List<String> entryPath = new ArrayList<>(this.path);
            entryPath.add(name);
            this.takeComment(entryPath, rule);
            return entryPath;
        }

        private void takeComment(List<String> entryPath, String rule) {
            if (this.comment != null) {
                this.spec.comments.put(entryPath, " " + this.comment + rule.replace("\n", "\n "));
                this.comment = null;
            }
        }

        private <V extends ConfigValue<?>> V add(V value) {
            this.spec.values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final ForgeConfigSpec spec;
        private final List<String> path;
        private final T defaultValue;
        /** The stored value as a T, or null when it does not fit the entry's type, range or values. */
        private final Function<Object, T> reader;

        ConfigValue(ForgeConfigSpec spec, List<String> path, T defaultValue, Function<Object, T> reader) {
            this.spec = spec;
            this.path = path;
            this.defaultValue = defaultValue;
            this.reader = reader;
        }

        /** The stored value, or the default where it is missing or does not fit. */
        public T get() {
            Object value = this.spec.config.get(this.path);
            T read = value == null ? null : this.reader.apply(value);
            // A stored value of the wrong type or out of range yields the default here and stays
            // in the file as it is, whereas Forge corrects such entries to their defaults and
            // rewrites the file on load.
            return read != null ? read : this.defaultValue;
        }

        public void set(T value) {
            this.spec.config.set(this.path, stored(value));
        }

        public T getDefault() {
            return this.defaultValue;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ForgeConfigSpec spec, List<String> path, boolean defaultValue) {
            super(spec, path, defaultValue, value -> value instanceof Boolean bool ? bool : null);
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(ForgeConfigSpec spec, List<String> path, int defaultValue, int min, int max) {
            super(spec, path, defaultValue,
                    value -> value instanceof Integer number && number >= min && number <= max ? number : null);
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        DoubleValue(ForgeConfigSpec spec, List<String> path, double defaultValue, double min, double max) {
            super(spec, path, defaultValue, value -> value instanceof Number number
                    && number.doubleValue() >= min && number.doubleValue() <= max ? number.doubleValue() : null);
        }
    }

    public static final class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(ForgeConfigSpec spec, List<String> path, E defaultValue) {
            super(spec, path, defaultValue, value -> Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants())
                    .filter(constant -> constant.name().equals(value)).findFirst().orElse(null));
        }
    }
}
