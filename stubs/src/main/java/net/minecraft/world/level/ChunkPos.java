// Stand-in for Minecraft's ChunkPos, packed to a long as vanilla packs it.
package net.minecraft.world.level;

import net.minecraft.core.*;

public final class ChunkPos {
    public final int x, z;
    public ChunkPos(int x, int z) { this.x = x; this.z = z; }
    public ChunkPos(long packed) { this((int) packed, (int) (packed >>> 32)); }
    public ChunkPos(BlockPos pos) { this(pos.getX() >> 4, pos.getZ() >> 4); }
    public long toLong() { return asLong(x, z); }
    public static long asLong(int x, int z) { return x & 0xFFFFFFFFL | (z & 0xFFFFFFFFL) << 32; }
    public static long asLong(BlockPos pos) { return asLong(pos.getX() >> 4, pos.getZ() >> 4); }
    @Override public boolean equals(Object o) { return o instanceof ChunkPos c && c.x == x && c.z == z; }
    /**
     * Hashes the packed long; Minecraft's mixes x and z with its own formula, so hash values
     * differ.
     */
    @Override public int hashCode() { return Long.hashCode(toLong()); }
}
