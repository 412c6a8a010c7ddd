// Stand-in for FML's FMLPaths: the game directory is the working directory.
package net.neoforged.fml.loading;

import java.nio.file.*;

public enum FMLPaths {
    CONFIGDIR("config");
    private final Path path;
    FMLPaths(String relative) { path = Path.of(relative).toAbsolutePath(); }
    public Path get() { return path; }
}
