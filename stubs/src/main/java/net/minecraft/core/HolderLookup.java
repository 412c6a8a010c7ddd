// Stand-in for Minecraft's HolderLookup: the stand-in's registries are global, so a provider carries nothing.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider { }
}
