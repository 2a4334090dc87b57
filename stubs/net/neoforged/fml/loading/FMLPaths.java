// Stand-in for FML's FMLPaths: folders under the game directory.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    /** The game directory, set by the start's --gameDir. */
    public static Path gameDir = Path.of("");

    /** The folder, created when missing. */
    public Path get() {
        try {
            // Created on every call; FML sets its paths up once at load.
            return Files.createDirectories(gameDir.resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
