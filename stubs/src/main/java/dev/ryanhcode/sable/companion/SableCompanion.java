// Stand-in for Sable's companion API: the sub-levels of each level, and their physics tick.
package dev.ryanhcode.sable.companion;

import dev.ryanhcode.sable.api.block.*;
import dev.ryanhcode.sable.api.physics.handle.*;
import dev.ryanhcode.sable.sublevel.*;
import dev.ryanhcode.sable.sublevel.plot.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;

public final class SableCompanion {
    public static final SableCompanion INSTANCE = new SableCompanion();
    private final Map<Level, List<ServerSubLevel>> subLevels = new WeakHashMap<>();

    public Object getContaining(Level level, BlockPos pos) {
        return getAll(level).stream().filter(s -> s.getPlot().chunks.contains(ChunkPos.asLong(pos))).findFirst().orElse(null);
    }
    public List<ServerSubLevel> getAll(Level level) { return subLevels.computeIfAbsent(level, l -> new ArrayList<>()); }

    /** Makes the chunks that cover the box from {@code a} to {@code b} one sub-level. */
    public ServerSubLevel add(Level level, BlockPos a, BlockPos b) {
        var plot = new LevelPlot(level, new ChunkPos(Math.min(a.getX(), b.getX()) >> 4, Math.min(a.getZ(), b.getZ()) >> 4));
        for (int x = Math.min(a.getX(), b.getX()) >> 4; x <= Math.max(a.getX(), b.getX()) >> 4; x++)
            for (int z = Math.min(a.getZ(), b.getZ()) >> 4; z <= Math.max(a.getZ(), b.getZ()) >> 4; z++) plot.chunks.add(ChunkPos.asLong(x, z));
        var subLevel = new ServerSubLevel(level, plot);
        getAll(level).add(subLevel);
        return subLevel;
    }

    /** One physics tick of 1/20 s: clears the queued forces, then every actor in a loaded plot chunk acts. */
    public void physicsTick(Level level) {
        for (ServerSubLevel subLevel : getAll(level)) {
            subLevel.queued.clear();
            for (long key : subLevel.getPlot().chunks) {
                var pos = new ChunkPos(key);
                var chunk = level.getChunk(pos.x, pos.z);
                if (chunk != null) for (var be : List.copyOf(chunk.getBlockEntities().values()))
                    if (be instanceof BlockEntitySubLevelActor actor) actor.sable$physicsTick(subLevel, new RigidBodyHandle(), 1 / 20.0);
            }
        }
    }
}
