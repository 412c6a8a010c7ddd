// Stand-in for Minecraft's ChunkStatus: every stand-in chunk is FULL.
package net.minecraft.world.level.chunk.status;

public final class ChunkStatus {
    public static final ChunkStatus FULL = new ChunkStatus();
}
