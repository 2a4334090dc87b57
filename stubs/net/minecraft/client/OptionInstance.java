// Stand-in for Minecraft's OptionInstance: one option's value, kept within its range by set().
package net.minecraft.client;

import java.util.function.Predicate;

import com.mojang.logging.LogUtils;

public class OptionInstance<T> {
    private final T initialValue;
    private final Predicate<T> range;
    private T value;

    public OptionInstance(T initialValue, Predicate<T> range) {
        this.initialValue = initialValue;
        this.range = range;
        this.value = initialValue;
    }

    public T get() {
        return value;
    }

    /** A value outside the range is logged and replaced by the initial value. */
    public void set(T newValue) {
        // The game's set also runs an update callback when the value changes; this one runs none.
        if (range.test(newValue)) {
            value = newValue;
        } else {
            LogUtils.getLogger().error("Illegal option value {}", newValue);
            value = initialValue;
        }
    }
}
