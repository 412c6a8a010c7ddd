// Stand-in for NeoForge's ChunkEvent.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.chunk.*;

/**
 * Only Unload exists, and it needs a LevelChunk to find its level.
 */
public abstract class ChunkEvent extends LevelEvent {
    private final ChunkAccess chunk;
    protected ChunkEvent(LevelChunk chunk) { super(chunk.getLevel()); this.chunk = chunk; }
    public ChunkAccess getChunk() { return chunk; }

    public static final class Unload extends ChunkEvent { public Unload(LevelChunk chunk) { super(chunk); } }
}
