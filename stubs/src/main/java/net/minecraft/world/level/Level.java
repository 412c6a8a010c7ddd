// Stand-in for Minecraft's Level (server or client copy): loaded chunks, block changes synced to the client copy, ticks, fire, redstone and explosions.
package net.minecraft.world.level;

import it.unimi.dsi.fastutil.longs.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.chunk.*;
import net.neoforged.neoforge.capabilities.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.level.*;

/**
 * A small in-memory world with far less than Minecraft's: chunks exist only where built or loaded
 * by hand, a server copy writes block changes straight into its client copy instead of sending
 * packets, and redstone, fire and explosions follow the simple rules below.
 */
public class Level implements LevelAccessor {
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() { };
    private final Long2ObjectOpenHashMap<LevelChunk> chunks = new Long2ObjectOpenHashMap<>(), unloaded = new Long2ObjectOpenHashMap<>();
    private final boolean clientSide;
    private final Level client;
    private final Set<BlockPos> fires = new HashSet<>();
    private final RandomSource random = RandomSource.create(0);
    private long gameTime;

    /** A client copy when {@code client} is null and {@code clientSide}; a server level that syncs to {@code client} otherwise. */
    public Level(boolean clientSide, Level client, int radius) {
        this.clientSide = clientSide;
        this.client = client;
        // Chunks run from -radius to radius-1 on each axis (radius 2 gives 16 chunks) and are
        // never generated on demand, unlike Minecraft.
        for (int x = -radius; x < radius; x++) for (int z = -radius; z < radius; z++) chunks.put(ChunkPos.asLong(x, z), new LevelChunk(this, new ChunkPos(x, z)));
    }

    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.withDefaultNamespace("overworld"));
    /** The stand-in makes only the overworld. */
    public ResourceKey<Level> dimension() { return OVERWORLD; }
    @Override public boolean isClientSide() { return clientSide; }
    public long getGameTime() { return gameTime; }
    public HolderLookup.Provider registryAccess() { return REGISTRIES; }
    public boolean hasChunk(int x, int z) { return chunks.containsKey(ChunkPos.asLong(x, z)); }
    public LevelChunk getChunk(int x, int z) { return chunks.get(ChunkPos.asLong(x, z)); }
    public ChunkSource getChunkSource() { return (x, z, status, load) -> getChunk(x, z); }
    /**
     * Outside loaded chunks this gives air, where Minecraft's server level would load or generate
     * the chunk first.
     */
    public BlockState getBlockState(BlockPos pos) { LevelChunk c = getChunk(pos.getX() >> 4, pos.getZ() >> 4); return c == null ? Blocks.AIR.defaultBlockState() : c.getBlockState(pos); }
    public BlockEntity getBlockEntity(BlockPos pos) { LevelChunk c = getChunk(pos.getX() >> 4, pos.getZ() >> 4); return c == null ? null : c.getBlockEntities().get(pos); }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        LevelChunk chunk = getChunk(pos.getX() >> 4, pos.getZ() >> 4);
        BlockState old = chunk == null ? null : chunk.setBlockState(pos, state, false);
        // An unloaded chunk makes this return false without placing anything, where Minecraft
        // would load it.
        if (old == null) return false;
        if (!clientSide && state.getBlock() instanceof FireBlock) fires.add(pos.immutable()); else fires.remove(pos);
        // Only the UPDATE_CLIENTS bit is read; the neighbour bit in UPDATE_ALL and any other flags
        // have no effect here, unlike Minecraft.
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, state, flags);
        return true;
    }

    /** Sends the block and its block entity's update packet to the client copy. */
    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState now, int flags) {
        if (client == null) return;
        client.setBlock(pos, getBlockState(pos), flags);
        BlockEntity be = getBlockEntity(pos), copy = client.getBlockEntity(pos);
        var packet = be == null || copy == null ? null : be.getUpdatePacket();
        if (packet != null) copy.onDataPacket(packet, registryAccess());
    }

    public int getBestNeighborSignal(BlockPos pos) {
        // Gives 15 only when some neighbour is a redstone block and 0 otherwise; Minecraft also
        // counts wire, torches and other sources at their own levels.
        for (Direction side : Direction.values()) if (getBlockState(pos.relative(side)).is(Blocks.REDSTONE_BLOCK)) return 15;
        return 0;
    }

    /** Particles and sounds have no one to show them to in the stand-in. */
    public void levelEvent(int type, BlockPos pos, int data) { }
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { }

    public void explode(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        // Clears every non-air block within the sphere, ignoring blast resistance, randomness,
        // fire, entities, the source and the interaction mode, unlike Minecraft's explosions.
        int r = (int) Math.ceil(radius);
        BlockPos center = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++)
            if (dx * dx + dy * dy + dz * dz <= radius * radius && !getBlockState(center.offset(dx, dy, dz)).isAir())
                setBlock(center.offset(dx, dy, dz), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) { return capability.getCapability(this, pos, context); }

    /** One game tick: every loaded block entity's ticker, then fire. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        for (BlockEntity be : chunks.values().stream().flatMap(c -> c.getBlockEntities().values().stream()).toList()) {
            if (be.isRemoved() || !(be.getBlockState().getBlock() instanceof EntityBlock block)) continue;
            BlockEntityTicker ticker = block.getTicker(this, be.getBlockState(), (BlockEntityType) be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
        }
        // Fire ticks every game tick here, where Minecraft schedules each fire tick after a random
        // delay of many game ticks.
        for (BlockPos pos : List.copyOf(fires)) if (getBlockState(pos).getBlock() instanceof FireBlock fire) fire.tick(getBlockState(pos), this, pos, random);
    }

    public void unloadChunk(int x, int z) {
        LevelChunk chunk = chunks.remove(ChunkPos.asLong(x, z));
        if (chunk == null) return;
        chunk.unload();
        // Unloaded chunks stay in memory instead of being saved, and loadChunk brings back the
        // same object.
        unloaded.put(ChunkPos.asLong(x, z), chunk);
        NeoForge.EVENT_BUS.post(new ChunkEvent.Unload(chunk));
    }

    public void loadChunk(int x, int z) {
        if (hasChunk(x, z)) return;
        LevelChunk chunk = unloaded.remove(ChunkPos.asLong(x, z));
        if (chunk == null) chunk = new LevelChunk(this, new ChunkPos(x, z));
        chunks.put(ChunkPos.asLong(x, z), chunk);
        // No ChunkEvent.Load is posted here, unlike NeoForge, which posts one whenever a chunk
        // loads.
        chunk.load();
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }
}
