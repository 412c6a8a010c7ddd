// Stand-in for Sable's plot: the chunks that hold a sub-level's blocks, addressed relative to its first chunk.
package dev.ryanhcode.sable.sublevel.plot;

import it.unimi.dsi.fastutil.longs.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.*;

public final class LevelPlot {
    private final Level level;
    private final ChunkPos origin;
    public final LongOpenHashSet chunks = new LongOpenHashSet();
    public LevelPlot(Level level, ChunkPos origin) { this.level = level; this.origin = origin; }
    public ChunkPos toLocal(ChunkPos global) { return new ChunkPos(global.x - origin.x, global.z - origin.z); }
    public LevelChunk getChunk(ChunkPos local) {
        long global = ChunkPos.asLong(local.x + origin.x, local.z + origin.z);
        return chunks.contains(global) ? level.getChunk(local.x + origin.x, local.z + origin.z) : null;
    }
}
