// Stand-in for the game client's start: loads the given @Mod classes as NeoForge does on the client,
// then plays the game's part from typed lines.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Main {
    /**
     * Takes mod class names and --gameDir, then reads commands from standard input, where the
     * game's main parses launch options and opens a window.
     */
    public static void main(String[] args) throws Exception {
        List<String> mods = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                FMLPaths.gameDir = Path.of(args[++i]);
            } else {
                mods.add(args[i]);
            }
        }
        load(mods);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println(run(line));
        }
    }

    /** Starts the game and constructs each mod meant for the client, then collects key mappings. */
    public static Minecraft load(List<String> modClasses) throws Exception {
        Minecraft client = new Minecraft();
        IEventBus modBus = BusBuilder.builder().build();
        for (String name : modClasses) {
            Class<?> mod = Class.forName(name);
            // Only dist is read; FML's loader also ties each @Mod value to a mod id declared in
            // mods.toml.
            if (Arrays.asList(mod.getAnnotation(Mod.class).dist()).contains(Dist.CLIENT)) {
                mod.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer());
            }
        }
        modBus.post(new RegisterKeyMappingsEvent(client.options));
        return client;
    }

    /** Does what one line asks, and tells the gamma and any message shown since. */
    public static String run(String line) {
        Minecraft client = Minecraft.getInstance();
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "join" -> client.player = client.level = new Object();
                case "leave" -> client.player = client.level = null;
                case "key" -> KeyMapping.click(Integer.parseInt(words[1]));
                case "gamma" -> client.options.gamma().set(Double.parseDouble(words[1]));
                case "tick" -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
                default -> throw new IllegalArgumentException();
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            return "usage: join | leave | key CODE | gamma VALUE | tick";
        }
        Component message = client.gui.hud.overlayMessage;
        client.gui.hud.overlayMessage = null;
        return "gamma " + client.options.gamma().get() + (message == null ? "" : "  " + message.getString());
    }
}
