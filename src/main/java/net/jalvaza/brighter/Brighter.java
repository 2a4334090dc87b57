/*
 * Entry point of the brighter mod on both sides: it declares the shared mod id and logger, and
 * logs once when the loader constructs it.
 */
package net.jalvaza.brighter;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(Brighter.MODID)
public class Brighter {
    public static final String MODID = "brighter";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Brighter(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("=== BRIGHTER MOD LOADING ===");
    }
}
