// Stand-in for Minecraft's Options: the brightness option and the key mappings, the game's own
// keyboard defaults first.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class Options {
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final OptionInstance<Double> gamma = new OptionInstance<>(0.5, value -> value >= 0.0 && value <= 1.0);

    {
        KeyMapping.Category game = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("minecraft", "gameplay"));
        // Only some of the game's keyboard defaults: the hotbar digits, Tab, shift and the F keys
        // are absent.
        for (String key : ("forward 87,left 65,back 83,right 68,jump 32,inventory 69,drop 81,swapOffhand 70,chat 84,"
                + "command 47,socialInteractions 80,advancements 76,saveToolbarActivator 67,loadToolbarActivator 88").split(",")) {
            String[] nameAndCode = key.split(" ");
            keyMappings.add(new KeyMapping("key." + nameAndCode[0], Integer.parseInt(nameAndCode[1]), game));
        }
    }

    public OptionInstance<Double> gamma() {
        return gamma;
    }
}
