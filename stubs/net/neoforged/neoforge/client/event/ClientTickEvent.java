// Stand-in for NeoForge's ClientTickEvent: posted on NeoForge.EVENT_BUS each client tick.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/**
 * Has no Pre, unlike NeoForge.
 */
public abstract class ClientTickEvent extends Event {
    /** Posted after the tick. */
    public static class Post extends ClientTickEvent {
    }
}
