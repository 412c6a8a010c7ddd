/*
 * Checks CellScan against made-up worlds, each given as a function from position to block state,
 * and throws IllegalStateException at the first mismatch. run first makes sure the envelope block
 * carries the envelope tag. It then runs six small scenarios on a 5x5x5 shell, then largeCells and
 * breachAtPlotEdge. Each scan is stepped until it leaves SCANNING, and its state, volume, problem,
 * problemPos and vents are compared with fixed expectations. largeCells swaps HighSkies.config for
 * a fresh HighConfig and restores the previous one in finally, so the limits it lowers do not
 * outlive the test.
 */
package dev.obrifen.highskies;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class CellSelfTest {
	public static void run() {
		// Every fixture wall uses this state, so the tag check below stops the run before any scan
		// result could be misread.
		var white = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("aeronautics", "white_envelope"))
			.defaultBlockState();
		if (!white.is(HighSkies.ENVELOPE)) throw new IllegalStateException("Envelope tag missing");
		// In the shell, coordinate 0 or 4 on any axis is envelope and 1..3 is air, giving 3x3x3 =
		// 27 interior blocks; the owner at (2,2,0) sits in the z=0 wall and faces south into the
		// cell.
		BlockPos owner = new BlockPos(2, 2, 0);
		// Scenarios: 0 plain sealed cell, 1 air hole at (2,2,4), 2 missing block at (1,1,1), 3
		// second diffuser in the far wall, 4 envelope directly in front of the inlet, 5 vent at
		// (2,2,4) facing south, away from the cell.
		for (int scenario = 0; scenario < 6; scenario++) {
			// The loop counter is copied into an effectively final local so the lambda can capture
			// it.
			int test = scenario;
			CellScan scan = new CellScan(owner, Direction.SOUTH, pos -> {
				if (test == 4 && pos.equals(owner.relative(Direction.SOUTH))) return white;
				if (test == 5 && pos.equals(new BlockPos(2, 2, 4)))
					return HighSkies.VENT.get().defaultBlockState().setValue(GasPortBlock.FACING, Direction.SOUTH);
				if (test == 2 && pos.equals(new BlockPos(1, 1, 1))) return null;
				if (pos.equals(owner)) return HighSkies.DIFFUSER.get().defaultBlockState()
					.setValue(GasPortBlock.FACING, Direction.SOUTH);
				if (test == 3 && pos.equals(new BlockPos(2, 2, 4)))
					return HighSkies.DIFFUSER.get().defaultBlockState().setValue(GasPortBlock.FACING, Direction.NORTH);
				if (test == 1 && pos.equals(new BlockPos(2, 2, 4))) return Blocks.AIR.defaultBlockState();
				if (pos.getX() < 0 || pos.getX() > 4 || pos.getY() < 0 || pos.getY() > 4
					|| pos.getZ() < 0 || pos.getZ() > 4) return Blocks.STONE.defaultBlockState();
				if (pos.getX() == 0 || pos.getX() == 4 || pos.getY() == 0 || pos.getY() == 4
					|| pos.getZ() == 0 || pos.getZ() == 4) return white;
				return Blocks.AIR.defaultBlockState();
			});
			int steps = 0;
			// One block of budget per step, with a cap of 1000 loops, so a scan that never
			// finishes falls through to the state check instead of hanging.
			while (scan.step(1) == CellScan.State.SCANNING && ++steps < 1_000) {}
			var expected = switch (test) {
				case 0, 5 -> CellScan.State.SEALED;
				case 1, 4 -> CellScan.State.LEAK;
				case 2 -> CellScan.State.UNLOADED;
				default -> CellScan.State.MULTIPLE_DIFFUSERS;
			};
			// && binds tighter than ||, so the volume of 27 is required only in scenario 0.
			if (scan.state != expected || test == 0 && scan.volume != 27)
				throw new IllegalStateException("Cell scan scenario " + test + ": " + scan.state
					+ ", volume " + scan.volume);
			// Each non-sealed scenario, and the misoriented vent, must report both a problem code
			// and a position.
			if (test > 0 && (scan.problem.isEmpty() || scan.problemPos == null))
				throw new IllegalStateException("Missing scan diagnostic " + test);
			if (test == 4 && (!scan.problem.equals("blocked_inlet") || !scan.problemPos.equals(owner.relative(Direction.SOUTH))))
				throw new IllegalStateException("Wrong blocked inlet diagnostic");
			// The outward-facing vent still gives SEALED, but it must be flagged and left out of
			// the vent list.
			if (test == 5 && (!scan.problem.equals("port_direction") || !scan.vents.isEmpty()))
				throw new IllegalStateException("Wrong vent orientation diagnostic");
		}
		largeCells(white);
		breachAtPlotEdge(white);
	}

	private static void breachAtPlotEdge(BlockState white) {
		// Only chunk (0, 0) is present; everything beyond it reads as missing.
		BlockPos owner = new BlockPos(6, 6, 10);
		// One-element arrays serve as mutable flags that the lambda reads, so a single world
		// function covers every phase.
		boolean[] breach = { false };
		boolean[] missingInterior = { false };
		Function<BlockPos, BlockState> world = pos -> {
			// A shift by 4 gives the chunk coordinate, so z=16 and beyond reads as null.
			if ((pos.getX() >> 4) != 0 || (pos.getZ() >> 4) != 0) return null;
			if (missingInterior[0] && pos.equals(new BlockPos(6, 6, 12))) return null;
			if (pos.equals(owner)) return HighSkies.DIFFUSER.get().defaultBlockState()
				.setValue(GasPortBlock.FACING, Direction.SOUTH);
			if (breach[0] && pos.equals(new BlockPos(6, 6, 14))) return Blocks.AIR.defaultBlockState();
			int x = pos.getX(), y = pos.getY(), z = pos.getZ();
			if (x < 4 || x > 8 || y < 4 || y > 8 || z < 10 || z > 14) return Blocks.AIR.defaultBlockState();
			return x == 4 || x == 8 || y == 4 || y == 8 || z == 10 || z == 14
				? white : Blocks.AIR.defaultBlockState();
		};
		CellScan sealed = new CellScan(owner, Direction.SOUTH, world);
		finish(sealed);
		if (sealed.state != CellScan.State.SEALED || sealed.volume != 27)
			throw new IllegalStateException("Plot fixture must start sealed");
		// The hole at (6,6,14) lets the flood pass through air at z=15 into null data at z=16;
		// with sealed history, that must count as open exterior.
		breach[0] = true;
		CellScan leaking = new CellScan(owner, Direction.SOUTH, world);
		leaking.useSealedHistory(sealed);
		finish(leaking);
		if (leaking.state != CellScan.State.LEAK || !leaking.problem.equals("open_exterior"))
			throw new IllegalStateException("Exterior sky must leak, not suspend lift: " + leaking.state);
		CellScanSchedule schedule = new CellScanSchedule();
		// The first start uses up the initial pending flag; completed with unloaded false then
		// clears it for good.
		schedule.start();
		schedule.completed(leaking.state == CellScan.State.UNLOADED, 40);
		for (int i = 0; i < 200; i++)
			if (schedule.start()) throw new IllegalStateException("Open sky must not cause repeated full scans");

		// Without sealed history, missing data must stay unloaded rather than count as exterior.
		CellScan unverified = new CellScan(owner, Direction.SOUTH, world);
		finish(unverified);
		if (unverified.state != CellScan.State.UNLOADED)
			throw new IllegalStateException("Unverified cell must not assume exterior sky");
		breach[0] = false;
		// A null inside the previously sealed interior must suspend the scan even with history.
		missingInterior[0] = true;
		CellScan unloaded = new CellScan(owner, Direction.SOUTH, world);
		unloaded.useSealedHistory(sealed);
		finish(unloaded);
		if (unloaded.state != CellScan.State.UNLOADED)
			throw new IllegalStateException("Missing original cell data must still suspend lift");
		missingInterior[0] = false;
		CellScan repaired = new CellScan(owner, Direction.SOUTH, world);
		repaired.useSealedHistory(sealed);
		finish(repaired);
		if (repaired.state != CellScan.State.SEALED || repaired.volume != 27)
			throw new IllegalStateException("Repaired cell must seal again");
	}

	private static void finish(CellScan scan) {
		// Sixteen blocks per step for up to 10,000 steps, then the test fails.
		for (int i = 0; i < 10_000; i++)
			if (scan.step(16) != CellScan.State.SCANNING) return;
		throw new IllegalStateException("Plot breach test did not finish");
	}

	private static void largeCells(BlockState white) {
		HighConfig previous = HighSkies.config;
		try {
			HighConfig config = new HighConfig();
			HighSkies.config = config;
			// The origin sits far out horizontally and below zero, to test scans at large
			// coordinates.
			int ox = 29_000_000, oy = -80, oz = -29_000_000;
			for (int side : new int[]{64, 128}) {
				// The interior is 1..side on each axis, so the volume is side cubed, for example
				// 64^3 = 262,144.
				BlockPos local = new BlockPos(side / 2, side / 2, 0);
				BlockPos owner = new BlockPos(ox + local.getX(), oy + local.getY(), oz + local.getZ());
				int[] reads = { 0 };
				CellScan scan = new CellScan(owner, Direction.SOUTH, pos -> {
					reads[0]++;
					if (pos.equals(owner)) return HighSkies.DIFFUSER.get().defaultBlockState()
						.setValue(GasPortBlock.FACING, Direction.SOUTH);
					int x = pos.getX() - ox, y = pos.getY() - oy, z = pos.getZ() - oz;
					if (x < 1 || x > side || y < 1 || y > side || z < 1 || z > side) return white;
					return Blocks.AIR.defaultBlockState();
				});
				int steps = 0;
				do {
					int before = scan.volume;
					scan.step(4096);
					steps++;
					// The volume may not grow by more than the 4096-block budget in one step.
					if (scan.volume - before > 4096)
						throw new IllegalStateException("Scan exceeded tick budget");
					// For side 64 the limit is 262,144 / 4096 + 1 = 65 steps.
					if (steps > side * side * side / 4096 + 1)
						throw new IllegalStateException("Large scan did not finish");
				} while (scan.state == CellScan.State.SCANNING);
				if (scan.state != CellScan.State.SEALED || scan.volume != side * side * side)
					throw new IllegalStateException("Wrong large cell volume: " + scan.volume);
				if (!scan.watches(owner) || !scan.watches(owner.relative(Direction.SOUTH))
					|| scan.watches(owner.offset(side * 2, 0, 0)))
					throw new IllegalStateException("Wrong invalidation membership");
				// Once the scan is complete, another step must read no blocks at all.
				int completedReads = reads[0];
				scan.step(4096);
				if (reads[0] != completedReads)
					throw new IllegalStateException("Completed scan read blocks again");
				// The interior x centers run from 1.5 to side+0.5, so the mean is side/2 + 1; for
				// side 64 that is ox + 33.
				double centerX = 29_000_000 + side / 2.0 + 1.0;
				if (Math.abs(scan.center().x - centerX) > 1.0e-5)
					throw new IllegalStateException("Wrong large cell center");
				// Reads are capped at three per counted interior block.
				if (reads[0] > 3L * scan.volume)
					throw new IllegalStateException("Excessive large cell block reads");
			}
			config.maxCellBlocks = 8;
			// Open air from the origin grows past 8 blocks at once, so the scan must stop with
			// volume_limit.
			CellScan bounded = new CellScan(new BlockPos(0, 0, 0), Direction.UP, pos -> Blocks.AIR.defaultBlockState());
			bounded.step(100);
			if (bounded.state != CellScan.State.LEAK || !bounded.problem.equals("volume_limit"))
				throw new IllegalStateException("Open-space volume guard failed");
			config.maxCellBlocks = 100_000;
			// With a large block cap, the extent of 4 must trip first, giving span_limit.
			config.maxCellSpan = 4;
			CellScan wide = new CellScan(new BlockPos(0, 0, 0), Direction.UP,
				pos -> Blocks.AIR.defaultBlockState());
			wide.step(10_000);
			if (wide.state != CellScan.State.LEAK || !wide.problem.equals("span_limit"))
				throw new IllegalStateException("Open-space span guard failed");
		} finally {
			HighSkies.config = previous;
		}
	}

	private CellSelfTest() {}
}
