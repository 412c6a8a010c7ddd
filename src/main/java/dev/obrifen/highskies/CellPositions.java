/*
 * Stores a set of block positions as 4×4×4 tiles, each held as a 64-bit mask in a long-keyed map.
 * size counts the distinct positions added, and tileCount counts the map entries.
 */
package dev.obrifen.highskies;

import it.unimi.dsi.fastutil.longs.Long2LongOpenHashMap;

final class CellPositions {
	private final Long2LongOpenHashMap tiles = new Long2LongOpenHashMap();
	private int size;

	private static long tile(int x, int y, int z) {
		return (x >> 2 & 0x3FF_FFFFL) << 38 | (z >> 2 & 0x3FF_FFFFL) << 12 | (y >> 2 & 0xFFFL);
	}

	private static long bit(int x, int y, int z) {
		// Bit index packs the low two bits of x, then z, then y; for example, local (1,0,2) gives
		// 16|8|0 = bit 24.
		return 1L << ((x & 3) << 4 | (z & 3) << 2 | y & 3);
	}

	boolean add(int x, int y, int z) {
		long tile = tile(x, y, z), bit = bit(x, y, z);
		long current = tiles.get(tile);
		if ((current & bit) != 0) return false;
		tiles.put(tile, current | bit);
		size++;
		return true;
	}

	boolean contains(int x, int y, int z) {
		return (tiles.get(tile(x, y, z)) & bit(x, y, z)) != 0;
	}

	int size() {
		return size;
	}

	int tileCount() {
		return tiles.size();
	}
}
