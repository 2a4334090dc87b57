// Stand-in for Minecraft's client: the parts of the game the mod reads.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;

public class Minecraft {
    private static Minecraft instance;

    /** Null until a world is joined. */
    public Object player;
    /**
     * Typed Object here; the game's level is a ClientLevel.
     */
    public Object level;
    public final Options options = new Options();
    public final Gui gui = new Gui();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }
}
