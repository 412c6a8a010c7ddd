// Stand-in for Minecraft's LevelChunk: a sparse 16x16 column of block states (air by default) and its block entities.
package net.minecraft.world.level.chunk;

import it.unimi.dsi.fastutil.longs.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

/**
 * Keeps block states in one hash map keyed by packed position, where Minecraft's LevelChunk stores
 * them in sections.
 */
public class LevelChunk implements ChunkAccess {
    private final Level level;
    private final ChunkPos pos;
    private final Long2ObjectOpenHashMap<BlockState> states = new Long2ObjectOpenHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, CompoundTag> saved = new LinkedHashMap<>();

    public LevelChunk(Level level, ChunkPos pos) { this.level = level; this.pos = pos; }
    public Level getLevel() { return level; }
    @Override public ChunkPos getPos() { return pos; }
    public Map<BlockPos, BlockEntity> getBlockEntities() { return blockEntities; }
    @Override public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos.asLong(), Blocks.AIR.defaultBlockState()); }

    /**
     * Unlike Minecraft, this changes no heightmaps or lighting and calls no onRemove or onPlace,
     * and moving is ignored; only the state map and the block entity change.
     */
    public BlockState setBlockState(BlockPos pos, BlockState state, boolean moving) {
        BlockState old = getBlockState(pos);
        if (old == state) return null;
        pos = pos.immutable();
        if (state.isAir()) states.remove(pos.asLong()); else states.put(pos.asLong(), state);
        BlockEntity be = blockEntities.get(pos);
        if (old.getBlock() != state.getBlock()) {
            if (be != null) blockEntities.remove(pos).setRemoved();
            if (state.getBlock() instanceof EntityBlock block) add(block.newBlockEntity(pos, state));
        } else if (be != null) be.setBlockState(state);
        return old;
    }

    private BlockEntity add(BlockEntity be) {
        be.setLevel(level);
        blockEntities.put(be.getBlockPos(), be);
        return be;
    }

    /** Saves the block entities' data and removes them, as unloading a chunk does. */
    public void unload() {
        blockEntities.forEach((p, be) -> { saved.put(p, be.saveWithoutMetadata(level.registryAccess())); be.setRemoved(); });
        blockEntities.clear();
    }

    public void load() {
        saved.forEach((p, tag) -> add(((EntityBlock) getBlockState(p).getBlock()).newBlockEntity(p, getBlockState(p))).loadWithComponents(tag, level.registryAccess()));
        saved.clear();
    }
}
