// Stand-in for Minecraft's OptionInstance (net.minecraft.client); not the real class.
package net.minecraft.client;

public final class OptionInstance<T> {
    private final T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    /** get() */
    public T m_231551_() {
        return this.value;
    }
}
