package net.jalvaza.brighter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** What the game reads from the jar matches the code. */
class ResourcesTest {
    @Test
    void modsTomlAndMixinConfigMatchTheCode() throws Exception {
        assertTrue(Files.readString(Path.of("src/main/resources/META-INF/neoforge.mods.toml")).contains("modId=\"" + Brighter.MODID + "\""));
        String mixins = Files.readString(Path.of("src/main/resources/brighter.mixins.json"));
        String listed = mixins.substring(mixins.indexOf("\"client\""));
        try (Stream<Path> sources = Files.list(Path.of("src/main/java/net/jalvaza/brighter/mixin"))) {
            for (Path source : sources.toList()) {
                String name = source.getFileName().toString().replace(".java", "");
                assertEquals(Files.readString(source).contains("@Mixin("), listed.contains('"' + name + '"'), name);
            }
        }
    }
}
