/*
 * Client-side brightness control that keeps a target brightness, forces the game's gamma option to
 * it on every client tick, and lets three key mappings change it. The constructor loads saved
 * state from brighter.properties, then hooks key registration on the mod bus and the tick handler
 * on the NeoForge bus. Key presses go through toggleFullbright or the step methods into
 * setBrightness, which clamps the value, writes gamma straight into the option's value field,
 * shows a HUD message and saves the file. All state lives in static fields shared by these
 * methods, so the tick handler reasserts whatever setBrightness last stored.
 */
package net.jalvaza.brighter;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.jalvaza.brighter.mixin.OptionInstanceAccessor;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = Brighter.MODID, dist = Dist.CLIENT)
public class BrighterClient {

    // Translation keys for UI
    private static final String KEY_TOGGLE_FULLBRIGHT = "key.brighter.toggle_fullbright";
    private static final String KEY_INCREASE_BRIGHTNESS = "key.brighter.increase_brightness";
    private static final String KEY_DECREASE_BRIGHTNESS = "key.brighter.decrease_brightness";

    // Key category
    private static final KeyMapping.Category KEY_CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath(Brighter.MODID, "category"));

    // Key bindings
    private static KeyMapping toggleFullbrightKey;
    private static KeyMapping increaseBrightnessKey;
    private static KeyMapping decreaseBrightnessKey;

    // State
    private static boolean fullbrightEnabled = false;
    /**
     * Restore point for toggleFullbright when fullbright is switched off; it is taken from the
     * live gamma option when fullbright is switched on.
     */
    private static double previousGamma = 1.0;
    /**
     * Target gamma that the tick handler keeps re-applying, held in 0.0 to 10.0 by setBrightness
     * and loadConfig.
     */
    private static double currentBrightness = 1.0;

    // Constants
    private static final double MAX_BRIGHTNESS = 10.0;
    private static final double MIN_BRIGHTNESS = 0.0;
    /**
     * One key press moves brightness by this much, so the full 0.0 to 10.0 range spans 20 presses.
     */
    private static final double BRIGHTNESS_STEP = 0.5;

    // Config file
    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve("brighter.properties");

    // Reflection
    private static Field gammaValueField = null;

    /**
     * loadConfig runs before the listeners are registered, so the first tick compares gamma
     * against the saved brightness instead of the 1.0 default.
     */
    public BrighterClient(IEventBus modEventBus, ModContainer container) {
        // Load config first, before anything else
        loadConfig();

        // This is for the mod bus
        modEventBus.addListener(BrighterClient::onRegisterKeyMappings);

        // This is for the NeoForge bus
        NeoForge.EVENT_BUS.addListener(BrighterClient::onClientTick);

        Brighter.LOGGER.info("=== BRIGHTER CLIENT LOADED ===");
    }

    /**
     * Creates the three mappings with default key codes in the mod's category; the fields stay
     * null until this event fires, which is why onClientTick null-checks them.
     */
    private static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        toggleFullbrightKey = new KeyMapping(
                KEY_TOGGLE_FULLBRIGHT,
                66,
                KEY_CATEGORY
        );

        increaseBrightnessKey = new KeyMapping(
                KEY_INCREASE_BRIGHTNESS,
                82,
                KEY_CATEGORY
        );

        decreaseBrightnessKey = new KeyMapping(
                KEY_DECREASE_BRIGHTNESS,
                86,
                KEY_CATEGORY
        );

        event.register(toggleFullbrightKey);
        event.register(increaseBrightnessKey);
        event.register(decreaseBrightnessKey);
    }

    /**
     * Runs after every client tick and does nothing until a player exists.
     */
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) return;

        // Check if gamma was modified externally
        if (client.level != null) {
            // Inside a world, if the gamma option differs from currentBrightness by more than
            // 0.01, it is overwritten on this tick, so outside changes last at most one tick.
            double currentGamma = client.options.gamma().get();

            // If gamma doesn't match our brightness, reapply
            if (Math.abs(currentGamma - currentBrightness) > 0.01) {
                setGammaDirectly(client, currentBrightness);
            }
        }

        // Handle key presses
        if (toggleFullbrightKey != null) {
            // The clicks are drained in a loop so that several presses queued within one tick each
            // take effect; for example, two increase presses raise brightness by 1.0.
            while (toggleFullbrightKey.consumeClick()) {
                toggleFullbright();
            }
        }

        if (increaseBrightnessKey != null) {
            while (increaseBrightnessKey.consumeClick()) {
                increaseBrightness();
            }
        }

        if (decreaseBrightnessKey != null) {
            while (decreaseBrightnessKey.consumeClick()) {
                decreaseBrightness();
            }
        }
    }

    /**
     * Get current brightness
     */
    public static double getBrightness() {
        return currentBrightness;
    }

    /**
     * Set brightness, apply it, show it and save it
     */
    public static void setBrightness(double value) {
        // Clamping means 9.5 + 0.5 gives 10.0, and 10.0 + 0.5 stays 10.0. That one value then
        // feeds gamma, the ON/OFF flag and the saved file, so all three agree. Every call,
        // including each key press, rewrites the config file.
        Minecraft client = Minecraft.getInstance();

        // Set internal brightness value first
        currentBrightness = Mth.clamp(value, MIN_BRIGHTNESS, MAX_BRIGHTNESS);

        // Always log this
        System.out.println("BRIGHTNESS MOD: Setting brightness to " + currentBrightness);

        // ALWAYS set gamma directly, don't rely on fullbrightEnabled check
        setGammaDirectly(client, currentBrightness);

        // Update fullbright state based on brightness level
        fullbrightEnabled = currentBrightness > 1.0;

        // Show message
        if (client.player != null) {
            // The cast truncates, so 2.5 gives 250 and 0.0 gives 0.
            int brightnessPercent = (int)(currentBrightness * 100);
            // The status comes from the flag derived just above, so 1.0 or below shows OFF and 1.5
            // shows ON; the § sequences are in-game formatting codes.
            String status = fullbrightEnabled ? "§a[ON]" : "§c[OFF]";
            client.gui.hud.setOverlayMessage(
                    Component.literal(String.format("Brighter: §6%d%% %s", brightnessPercent, status)),
                    false
            );
        }

        // Save config
        saveConfig();
    }
    /**
     * Increase brightness by one step
     */
    public static void increaseBrightness() {
        // Relies on the clamp in setBrightness, so a press at 10.0 stores 10.0 again and still
        // shows the message and saves.
        setBrightness(currentBrightness + BRIGHTNESS_STEP);
    }

    /**
     * Decrease brightness by one step
     */
    public static void decreaseBrightness() {
        // A press at 0.0 stays at 0.0 through the same clamp.
        setBrightness(currentBrightness - BRIGHTNESS_STEP);
    }

    /**
     * Toggle fullbright on/off
     */
    private static void toggleFullbright() {
        // Reads the live option rather than currentBrightness, so the restore point is whatever
        // gamma the game holds at that moment.
        Minecraft client = Minecraft.getInstance();

        // Get CURRENT gamma directly from client
        double currentGamma = client.options.gamma().get();

        // The flag reflects the last result of setBrightness, so this branch is taken whenever
        // brightness is above 1.0, however it got there.
        if (fullbrightEnabled) {
            // Disable - restore gamma and brightness
            previousGamma = Math.max(previousGamma, 1.0);  // Ensure valid restore point
            // A saved point below 1.0, such as 0.4, is raised to 1.0 first; setBrightness then
            // recomputes the flag from the restored value.
            setBrightness(previousGamma);
        } else {
            // Enable - save current gamma and set to max
            previousGamma = currentGamma;
            // Setting MAX_BRIGHTNESS makes the flag true because 10.0 is above 1.0.
            setBrightness(MAX_BRIGHTNESS);
        }
    }

    /**
     * Actually set gamma in game, bypassing all the callbacks
     */
    private static void setGammaDirectly(Minecraft client, double gamma) {
        // Skips quietly when the options or the gamma option are absent.
        if (client.options == null) {
            return;
        }

        OptionInstance<Double> gammaOption = client.options.gamma();
        if (gammaOption == null) {
            return;
        }

        // There are three attempts in order. First the mixin accessor writes the value field
        // directly; Throwable also covers errors such as the cast failing. Next, reflection is
        // tried on the same field. Last, the option's own set method is used.
        try {
            ((OptionInstanceAccessor<Double>) gammaOption).brighter$setValue(gamma);
        } catch (Throwable e) {
            // Fallback to reflection on the OptionInstance
            try {
                // The Field is looked up once and cached in a static field, so later fallbacks
                // skip getDeclaredField and setAccessible.
                if (gammaValueField == null) {
                    gammaValueField = OptionInstance.class.getDeclaredField("value");
                    gammaValueField.setAccessible(true);
                }
                gammaValueField.set(gammaOption, gamma);
            } catch (Exception e2) {
                System.err.println("BRIGHTNESS MOD: Direct gamma set failed: " + e2.getMessage());
                // Last resort - use the standard set method
                gammaOption.set(gamma);
            }
        }
    }

    /**
     * Save config to file
     */
    private static void saveConfig() {
        // Writes three properties to brighter.properties in the config directory, replacing the
        // file each time. Any failure is only logged, so callers never see an exception.
        try {
            Properties props = new Properties();
            props.setProperty("brightness", String.valueOf(currentBrightness));
            props.setProperty("fullbrightEnabled", String.valueOf(fullbrightEnabled));
            props.setProperty("previousGamma", String.valueOf(previousGamma));

            // try-with-resources closes the stream even if store throws.
            try (FileOutputStream fos = new FileOutputStream(CONFIG_PATH.toFile())) {
                props.store(fos, "Brighter Mod Configuration");
            }

            System.out.println("BRIGHTNESS MOD: Config saved - brightness: " + currentBrightness);
        } catch (Exception e) {
            System.err.println("BRIGHTNESS MOD: Failed to save config: " + e.getMessage());
        }
    }

    /**
     * Load config from file
     */
    private static void loadConfig() {
        try {
            // When the file is missing, the field initial values stay in place.
            if (!Files.exists(CONFIG_PATH)) {
                System.out.println("BRIGHTNESS MOD: No config file found, using defaults");
                return;
            }

            Properties props = new Properties();
            try (FileInputStream fis = new FileInputStream(CONFIG_PATH.toFile())) {
                props.load(fis);
            }

            // Absent keys fall back to 1.0, false and 1.0. A malformed number throws into the
            // catch below, which resets all three fields, so no partial values from a bad file are
            // kept. Only brightness is clamped afterwards, so a stored 12.0 loads as 10.0.
            currentBrightness = Double.parseDouble(props.getProperty("brightness", "1.0"));
            fullbrightEnabled = Boolean.parseBoolean(props.getProperty("fullbrightEnabled", "false"));
            previousGamma = Double.parseDouble(props.getProperty("previousGamma", "1.0"));

            // Validate values
            currentBrightness = Mth.clamp(currentBrightness, MIN_BRIGHTNESS, MAX_BRIGHTNESS);

            System.out.println("BRIGHTNESS MOD: Config loaded - brightness: " + currentBrightness);
        } catch (Exception e) {
            System.err.println("BRIGHTNESS MOD: Failed to load config: " + e.getMessage());
            // Use defaults on error
            currentBrightness = 1.0;
            fullbrightEnabled = false;
            previousGamma = 1.0;
        }
    }
}
