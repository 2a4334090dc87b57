// Stand-in for Minecraft's Options: the brightness option and the key mappings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final OptionInstance<Double> gamma = new OptionInstance<>(0.5, value -> value >= 0.0 && value <= 1.0);

    public OptionInstance<Double> gamma() {
        return gamma;
    }
}
