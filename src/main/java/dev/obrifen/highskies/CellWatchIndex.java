/*
 * Tracks, for each level, which gas ports watch which chunks. It keeps a port-to-chunks map and a
 * chunk-to-ports map in step, so block changes and chunk unloads reach only the ports watching
 * that chunk. Ports join with watch and leave with forget, while changed and chunkUnloaded look up
 * the chunk key and call back into each port.
 */
package dev.obrifen.highskies;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Per-level, chunk-keyed index of the gas ports watching block changes in each chunk. */
public final class CellWatchIndex {
    /**
     * Keyed by identity, so each Level instance has its own index; watch creates an entry lazily,
     * and forget of the last port or unload removes it.
     */
    private static final Map<Level, CellWatchIndex> LEVELS = new IdentityHashMap<>();
    private final Long2ObjectOpenHashMap<Set<GasPortEntity>> chunks = new Long2ObjectOpenHashMap<>();
    private final Map<GasPortEntity, LongOpenHashSet> ports = new IdentityHashMap<>();

    static void watch(GasPortEntity port, long chunk) {
        CellWatchIndex index = LEVELS.computeIfAbsent(port.getLevel(), ignored -> new CellWatchIndex());
        // The chunk-to-ports side is updated only when the chunk is new for this port, so
        // repeating watch for the same pair changes nothing.
        if (index.ports.computeIfAbsent(port, ignored -> new LongOpenHashSet()).add(chunk))
            index.chunks.computeIfAbsent(chunk, ignored -> new HashSet<>()).add(port);
    }

    static void forget(GasPortEntity port) {
        CellWatchIndex index = LEVELS.get(port.getLevel());
        if (index == null) return;
        LongOpenHashSet watched = index.ports.remove(port);
        if (watched == null) return;
        for (long chunk : watched) {
            Set<GasPortEntity> set = index.chunks.get(chunk);
            set.remove(port);
            // Dropping empty chunk entries lets changed and chunkUnloaded return early for chunks
            // that no port watches.
            if (set.isEmpty()) index.chunks.remove(chunk);
        }
        if (index.ports.isEmpty()) LEVELS.remove(port.getLevel());
    }

    public static void changed(Level level, BlockPos pos, BlockState oldState, BlockState newState) {
        if (level.isClientSide() || oldState == newState) return;
        CellWatchIndex index = LEVELS.get(level);
        if (index == null) return;
        Set<GasPortEntity> ports = index.chunks.get(ChunkPos.asLong(pos));
        if (ports == null) return;
        // Air replaced by air, or envelope replaced by envelope, is not reported to ports.
        if ((oldState.isAir() && newState.isAir())
                || (oldState.is(HighSkies.ENVELOPE) && newState.is(HighSkies.ENVELOPE))) return;
        // Iterates a copy so a port can call watch or forget during its callback without altering
        // the set being looped over.
        for (GasPortEntity port : Set.copyOf(ports)) port.cellBlockChanged(pos, oldState, newState);
    }

    static void chunkUnloaded(Level level, long chunk) {
        CellWatchIndex index = LEVELS.get(level);
        if (index == null) return;
        Set<GasPortEntity> ports = index.chunks.get(chunk);
        // Ports are told the chunk is gone but stay registered until forget removes them.
        if (ports != null) for (GasPortEntity port : Set.copyOf(ports)) port.cellUnavailable();
    }

    static void unload(Level level) { LEVELS.remove(level); }
    private CellWatchIndex() { }
}
