// Stand-in for Minecraft's in-game GUI: the message above the hotbar.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Gui {
    public final Hud hud = new Hud();

    public static class Hud {
        /** The message shown above the hotbar, or null; the start prints and clears it. */
        public Component overlayMessage;

        public void setOverlayMessage(Component message, boolean animateColor) {
            // animateColor is ignored; the game also times the message.
            overlayMessage = message;
        }
    }
}
