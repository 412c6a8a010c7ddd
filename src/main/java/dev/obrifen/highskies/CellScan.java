/*
 * Flood-fills air outward from the block in front of a gas port, dequeuing a bounded number of
 * positions per step call. It stops when the region closes, meets a foreign block, exceeds the
 * span or block limits, or reads an unavailable chunk. Envelope blocks bound the region and are
 * recorded, and ports facing into it are collected as vents or controllers. The result counts as
 * sealed only when the owner is the sole controller. Every read position and chunk is kept so
 * callers can test whether later changes affect the cell.
 */
package dev.obrifen.highskies;

import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.sublevel.SubLevel;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongArrayFIFOQueue;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;
import java.util.function.LongConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;

import org.joml.Vector3d;

/** Resumable flood-fill scan of the air cell in front of a gas port. */
public final class CellScan {
	/**
	 * SCANNING is the only non-terminal state; step returns any other state without further reads.
	 */
	public enum State {
		SCANNING, SEALED, LEAK, UNLOADED, MULTIPLE_DIFFUSERS
	}

	private final Level level;
	private final BlockPos owner, seed;
	private final SubLevel sub;
	/**
	 * When set by the package constructor, every read goes through it and chunksLoaded reports
	 * true.
	 */
	private Function<BlockPos, BlockState> testReader;

	/**
	 * visited holds positions already queued, seed included; watched holds every position passed
	 * to read.
	 */
	private CellPositions visited = new CellPositions(), watched = new CellPositions();
	private LongArrayFIFOQueue queue = new LongArrayFIFOQueue();
	private LongOpenHashSet chunks = new LongOpenHashSet(), lastSealedChunks;
	/**
	 * Cleared at the start and end of each step, so chunk references never outlive one call.
	 */
	private Long2ObjectOpenHashMap<LevelChunk> readCache = new Long2ObjectOpenHashMap<>();
	private LongConsumer chunkListener = key -> {};
	private final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(),
		neighborCursor = new BlockPos.MutableBlockPos();
	private static final Direction[] DIRECTIONS = Direction.values();
	private final Set<BlockPos> controllers = new HashSet<>();
	public final Set<BlockPos> vents = new HashSet<>();
	public final CellPositions envelope = new CellPositions();

	public State state = State.SCANNING;
	public int volume;
	/**
	 * Empty means no problem; a "port_direction" note can be set while the state stays SCANNING or
	 * later becomes SEALED.
	 */
	public String problem = "";
	public String problemBlock = "";
	public BlockPos problemPos;
	private double sumX, sumY, sumZ;

	private void problem(State result, String reason, BlockPos position, BlockState block) {
		state = result;
		problem = reason;
		problemPos = position.immutable();
		problemBlock = block == null ? "" : BuiltInRegistries.BLOCK.getKey(block.getBlock()).toString();
	}

	public CellScan(Level level, BlockPos owner, Direction facing) {
		this.level = level;
		this.owner = owner.immutable();
		seed = owner.relative(facing);
		// Null when the owner lies in the main level rather than a sublevel.
		sub = SableCompanion.INSTANCE.getContaining(level, owner) instanceof SubLevel s ? s : null;
		// Marking the seed visited before queuing keeps its neighbours from enqueuing it again.
		visited.add(seed.getX(), seed.getY(), seed.getZ());
		queue.enqueue(seed.asLong());
	}

	CellScan(BlockPos owner, Direction facing, Function<BlockPos, BlockState> reader) {
		level = null;
		this.owner = owner;
		seed = owner.relative(facing);
		sub = null;
		testReader = reader;
		visited.add(seed.getX(), seed.getY(), seed.getZ());
		queue.enqueue(seed.asLong());
	}

	public void watchChunks(LongConsumer listener) {
		chunkListener = listener;
	}

	/** Uses the chunks of a previous sealed scan to tell open exterior from unloaded data. */
	public void useSealedHistory(CellScan previous) {
		if (previous != null && previous.state != State.SEALED)
			throw new IllegalArgumentException("Expected sealed cell history");
		// Keeps a reference to the previous scan's chunk set, not a copy.
		lastSealedChunks = previous == null ? null : previous.chunks;
	}

	private void missingBlock(BlockPos position) {
		// A missing block outside every chunk of the last sealed scan means LEAK, while one inside
		// those chunks, or with no history, means UNLOADED.
		boolean breach = lastSealedChunks != null && !lastSealedChunks.contains(ChunkPos.asLong(position));
		problem(breach ? State.LEAK : State.UNLOADED, breach ? "open_exterior" : "unloaded", position, null);
	}

	/** Watched positions are every block read, a superset of the cell's shape. */
	public boolean watches(BlockPos position) {
		return watched.contains(position.getX(), position.getY(), position.getZ());
	}

	public boolean sameContext(Level candidateLevel, BlockPos blockPosition, Direction facing) {
		SubLevel current = SableCompanion.INSTANCE.getContaining(candidateLevel, blockPosition) instanceof SubLevel s
			? s : null;
		return candidateLevel == level && owner.equals(blockPosition) && seed.equals(blockPosition.relative(facing))
			&& current == sub;
	}

	public boolean chunksLoaded() {
		if (testReader != null) return true;
		for (long key : chunks) {
			ChunkPos pos = new ChunkPos(key);
			if (sub != null) {
				var plot = sub.getPlot();
				// Sublevel chunks are looked up through the plot after converting to local chunk
				// coordinates.
				if (plot == null || plot.getChunk(plot.toLocal(pos)) == null) return false;
			} else if (!level.hasChunk(pos.x, pos.z)) return false;
		}
		return true;
	}

	private BlockState read(BlockPos blockPosition) {
		// Recorded before any null return, so even unreadable positions are watched.
		watched.add(blockPosition.getX(), blockPosition.getY(), blockPosition.getZ());
		long chunkKey = ChunkPos.asLong(blockPosition);
		// Report each newly touched chunk to the listener.
		if (chunks.add(chunkKey)) chunkListener.accept(chunkKey);
		if (testReader != null) return testReader.apply(blockPosition);
		LevelChunk cached = readCache.get(chunkKey);
		if (cached != null) return cached.getBlockState(blockPosition);
		if (sub != null) {
			var plot = sub.getPlot();
			if (plot == null) return null;
			LevelChunk chunk = plot.getChunk(plot.toLocal(new ChunkPos(blockPosition)));
			if (chunk != null) readCache.put(chunkKey, chunk);
			return chunk == null ? null : chunk.getBlockState(blockPosition);
		}
		// Passing false means only chunks already loaded to FULL are returned, so the scan never
		// causes loading.
		var loadedChunk = level.getChunkSource().getChunk(
			blockPosition.getX() >> 4, blockPosition.getZ() >> 4, ChunkStatus.FULL, false);
		if (loadedChunk instanceof LevelChunk chunk) {
			readCache.put(chunkKey, chunk);
			return chunk.getBlockState(blockPosition);
		}
		return null;
	}

	/** Completed shapes are immutable; repeated calls return the result without reading. */
	public State step(int budget) {
		if (state != State.SCANNING) return state;
		readCache.clear();
		// The budget counts dequeued cells, and each one can read up to six neighbours.
		while (state == State.SCANNING && budget-- > 0 && !queue.isEmpty()) {
			BlockPos.MutableBlockPos current = cursor.set(queue.dequeueLong());
			BlockState currentState = read(current);
			if (currentState == null) {
				missingBlock(current);
				break;
			}
			if (!currentState.isAir()) {
				problem(State.LEAK, current.equals(seed) ? "blocked_inlet" : "invalid_block", current, currentState);
				break;
			}
			// volume counts processed air cells, and the sums of their centres feed center().
			volume++;
			sumX += current.getX() + 0.5;
			sumY += current.getY() + 0.5;
			sumZ += current.getZ() + 0.5;
			for (Direction direction : DIRECTIONS) {
				BlockPos.MutableBlockPos next = neighborCursor.set(current.getX() + direction.getStepX(),
					current.getY() + direction.getStepY(), current.getZ() + direction.getStepZ());
				// Envelope and port blocks are never marked visited, so they can be read again
				// from other cells; envelope.add ignores duplicates.
				if (visited.contains(next.getX(), next.getY(), next.getZ())) continue;
				BlockState nextState = read(next);
				if (nextState == null) {
					missingBlock(next);
					// Leaves the direction loop; the outer loop then stops because the state is no
					// longer SCANNING.
					break;
				}
				if (nextState.is(HighSkies.ENVELOPE)) {
					envelope.add(next.getX(), next.getY(), next.getZ());
					continue;
				}
				if (nextState.getBlock() instanceof GasPortBlock port) {
					// A port counts only if its FACING points back into the current air cell; a
					// misfacing port is noted only when no problem is recorded yet.
					if (next.relative(nextState.getValue(GasPortBlock.FACING)).equals(current)) {
						if (port.vent) vents.add(next.immutable());
						else controllers.add(next.immutable());
					} else if (problem.isEmpty()) {
						problem = "port_direction";
						problemPos = next.immutable();
						problemBlock = "";
					}
					continue;
				}
				if (!nextState.isAir()) {
					problem(State.LEAK, "invalid_block", next, nextState);
					break;
				}
				// Span is checked per axis against the seed; with maxCellSpan 16 and seed x 0, a
				// neighbour at x 17 fails.
				if (Math.abs(next.getX() - seed.getX()) > HighSkies.config.maxCellSpan ||
					Math.abs(next.getY() - seed.getY()) > HighSkies.config.maxCellSpan ||
					Math.abs(next.getZ() - seed.getZ()) > HighSkies.config.maxCellSpan) {
					problem(State.LEAK, "span_limit", next, null);
					break;
				}
				if (visited.add(next.getX(), next.getY(), next.getZ()))
					queue.enqueue(next.asLong());
				// The limit counts queued plus processed cells, so it can trip before that many
				// cells are filled.
				if (visited.size() > HighSkies.config.maxCellBlocks) {
					problem(State.LEAK, "volume_limit", next, null);
					break;
				}
			}
		}
		// An empty queue means the fill closed; any controller set other than exactly {owner},
		// including an empty one, yields MULTIPLE_DIFFUSERS.
		if (state == State.SCANNING && queue.isEmpty())
			state = controllers.size() == 1 && controllers.contains(owner) ? State.SEALED
				: State.MULTIPLE_DIFFUSERS;
		if (state == State.MULTIPLE_DIFFUSERS)
			problem(state, "multiple", controllers.stream().filter(position -> !position.equals(owner))
				.findFirst().orElse(owner), null);
		readCache.clear();
		// Release scan-only state once a result is known.
		if (state != State.SCANNING) {
			// The scan-only buffers are no longer needed, since step returns early from here on;
			// watched and chunks stay for watches and useSealedHistory.
			visited = null;
			queue = null;
			readCache = null;
			lastSealedChunks = null;
		}
		return state;
	}

	public Vector3d center() {
		// Centroid of the processed air cells; cells at x 0 and 1 give (0.5 + 1.5) / 2 = 1.0, and
		// before any cell is processed the seed's centre is returned.
		return volume > 0 ? new Vector3d(sumX / volume, sumY / volume, sumZ / volume)
			: new Vector3d(seed.getX() + .5, seed.getY() + .5, seed.getZ() + .5);
	}

	public BlockPos seed() {
		return seed;
	}
}
