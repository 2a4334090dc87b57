// Stand-in for NeoForge's RegisterKeyMappingsEvent: posted on the mod bus to collect key mappings.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final Options options;

    public RegisterKeyMappingsEvent(Options options) {
        this.options = options;
    }

    /** Adds the mapping to the game's key mappings. */
    public void register(KeyMapping mapping) {
        options.keyMappings.add(mapping);
    }
}
