/*
 * Checks the Brighter mod against the stubbed game in two ways: some tests call Main.load in this
 * JVM and read the returned Minecraft, and others run Main.main in a child JVM through play and
 * compare the lines it prints. Each typed line yields one printed line with the current gamma and
 * any overlay message shown since, so the expected lists follow the input line by line.
 */
package net.jalvaza.brighter;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.resources.Identifier;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the mod through the stand-in start, in this JVM or as a user runs it. */
class BrighterTest {
    static final List<String> MODS = List.of(Brighter.class.getName(), BrighterClient.class.getName());

    static {
        // In-JVM loads get no --gameDir, so this keeps FMLPaths.CONFIGDIR under target/game rather
        // than the working directory.
        FMLPaths.gameDir = Path.of("target", "game");
    }

    @TempDir
    Path gameDir;

    /** Runs the start in gameDir with these typed lines; returns the lines that tell the gamma. */
    List<String> play(String... lines) throws Exception {
        // A fresh JVM for each call means static state such as NeoForge.EVENT_BUS and the
        // Minecraft instance starts empty; only files in gameDir carry over between runs.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), Main.class.getName(), "--gameDir", gameDir.toString()));
        command.addAll(MODS);
        Process game = new ProcessBuilder(command).start();
        // Closing stdin ends Main's readLine loop with null, so the child exits and readAllBytes
        // returns; the last line needs no newline.
        try (OutputStream in = game.getOutputStream()) {
            in.write(String.join("\n", lines).getBytes(UTF_8));
        }
        return new String(game.getInputStream().readAllBytes(), UTF_8).lines().filter(l -> l.startsWith("gamma")).toList();
    }

    @Test
    void loadsAndRegistersNamedKeyMappings() throws Exception {
        Minecraft client = Main.load(MODS);
        String lang = Files.readString(Path.of("src/main/resources/assets/brighter/lang/en_us.json"));
        List<String> names = new ArrayList<>();
        for (KeyMapping mapping : client.options.keyMappings) {
            if (mapping.getCategory().id().equals(Identifier.fromNamespaceAndPath("brighter", "category"))) {
                names.add(mapping.getName());
                assertTrue(lang.contains('"' + mapping.getName() + '"'));
            }
        }
        assertEquals(List.of("key.brighter.toggle_fullbright", "key.brighter.increase_brightness", "key.brighter.decrease_brightness"), names);
        assertTrue(lang.contains("\"key.category.brighter.category\""));
        // Each default is a GLFW key (space, 32, is the lowest) that none of the game's own keys uses.
        for (int code = 0; code <= 348; code++) {
            KeyMapping.click(code);
            // click queues a press in every mapping bound to the code, and consumeClick drains it
            // here, so nothing carries over to the next code.
            List<String> pressed = client.options.keyMappings.stream().filter(KeyMapping::consumeClick).map(KeyMapping::getName).toList();
            // For example, a mod key sharing 87 with forward would yield two names and fail,
            // reporting the code and the names.
            assertTrue(pressed.size() < 2 && (code >= 32 || pressed.isEmpty()), code + " " + pressed);
        }
    }

    @Test
    void modsTomlAndMixinConfigMatchTheCode() throws Exception {
        assertTrue(Files.readString(Path.of("src/main/resources/META-INF/neoforge.mods.toml")).contains("modId=\"" + Brighter.MODID + "\""));
        String mixins = Files.readString(Path.of("src/main/resources/brighter.mixins.json"));
        // If the JSON has no "client" key, indexOf gives -1 and substring throws.
        String listed = mixins.substring(mixins.indexOf("\"client\""));
        try (Stream<Path> sources = Files.list(Path.of("src/main/java/net/jalvaza/brighter/mixin"))) {
            for (Path source : sources.toList()) {
                String name = source.getFileName().toString().replace(".java", "");
                // The quotes keep a name from matching a longer listed name that contains it.
                assertEquals(Files.readString(source).contains("@Mixin("), listed.contains('"' + name + '"'), name);
            }
        }
    }

    @Test
    void toggleSetsFullbrightAndRestoresAtLeastOne() throws Exception {
        // Key 86 then a tick shows 50% OFF with gamma still 0.5; key 66 turns fullbright on at
        // 10.0, a tick puts a typed 0.3 back to 10.0, and switching off gives 1.0, not the earlier
        // 0.5.
        assertEquals(List.of("gamma 0.5", "gamma 0.5", "gamma 0.5  Brighter: §650% §c[OFF]", "gamma 0.5",
                "gamma 10.0  Brighter: §61000% §a[ON]", "gamma 0.3", "gamma 10.0", "gamma 10.0", "gamma 1.0  Brighter: §6100% §c[OFF]"),
                play("join", "key 86", "tick", "key 66", "tick", "gamma 0.3", "tick", "key 66", "tick"));
    }

    @Test
    void stepKeysMoveByHalfWithinZeroToTen() throws Exception {
        List<String> lines = new ArrayList<>(List.of("join", "key 82", "key 82", "key 82", "tick"));
        lines.addAll(Collections.nCopies(20, "key 82"));
        lines.addAll(List.of("tick", "key 86", "tick"));
        lines.addAll(Collections.nCopies(25, "key 86"));
        lines.add("tick");
        // Steps are 0.5 from 1.0: three presses give 2.5, 23 would give 12.5 but stop at 10.0, one
        // press of 86 gives 9.5, and 25 more stop at 0.0, which shows OFF.
        assertEquals(List.of("gamma 2.5  Brighter: §6250% §a[ON]", "gamma 10.0  Brighter: §61000% §a[ON]",
                "gamma 9.5  Brighter: §6950% §a[ON]", "gamma 0.0  Brighter: §60% §c[OFF]"),
                play(lines.toArray(String[]::new)).stream().filter(l -> l.contains("Brighter:")).toList());
    }

    @Test
    void tickPutsGammaBackOnlyInAWorld() throws Exception {
        // Before join the tick leaves the typed 0.3 alone; after join it gives 1.0.
        assertEquals(List.of("gamma 0.3", "gamma 0.3", "gamma 0.3", "gamma 1.0"), play("gamma 0.3", "tick", "join", "tick"));
    }

    @Test
    void settingsAreSavedAndAppliedAtTheNextStart() throws Exception {
        play("join", "key 82", "tick");
        Path config = gameDir.resolve("config/brighter.properties");
        String saved = Files.readString(config);
        assertTrue(saved.contains("brightness=1.5") && saved.contains("fullbrightEnabled=true") && saved.contains("previousGamma=1.0"), saved);
        // Index 1 is the tick's line, and it shows the saved 1.5 applied.
        assertEquals("gamma 1.5", play("join", "tick").get(1));
        Files.writeString(config, "brightness=bright\n");
        assertEquals("gamma 1.0", play("join", "tick").get(1));
    }

    @Test
    void otherModsCallsClampAndApply() throws Exception {
        Minecraft client = Main.load(MODS);
        // 12 is clamped to 10.0 and -1 to 0.0, and each change reaches gamma at once, with no tick
        // posted.
        BrighterClient.setBrightness(12);
        assertEquals(10.0, BrighterClient.getBrightness());
        BrighterClient.decreaseBrightness();
        assertEquals(9.5, client.options.gamma().get());
        BrighterClient.increaseBrightness();
        assertEquals(10.0, client.options.gamma().get());
        BrighterClient.setBrightness(-1);
        assertEquals(0.0, BrighterClient.getBrightness());
    }
}
