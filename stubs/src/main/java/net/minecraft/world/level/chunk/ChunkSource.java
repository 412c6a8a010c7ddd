// Stand-in for Minecraft's ChunkSource: answers loaded chunks only.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.chunk.status.*;

public interface ChunkSource {
    ChunkAccess getChunk(int x, int z, ChunkStatus status, boolean load);
}
