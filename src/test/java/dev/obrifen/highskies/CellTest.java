/*
 * Exercises a hydrogen gas cell by typing game commands and checking the cell's inspect report.
 * cell() builds a hollow envelope box, sets a diffuser into its west wall with a redstone block
 * behind it, buffers hydrogen and steps ticks. Tests then change walls, ports, power, chunk
 * loading or fire, and read the result through tick() or lift().
 */
package dev.obrifen.highskies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.Test;

class CellTest {
    private final Main game = new Main();
    private static final BlockPos DIFFUSER = new BlockPos(14, 62, 2);

    /** A 3x3x3 envelope cell across the chunk border at x 16, its diffuser in the west wall with redstone behind. */
    private String cell(int mb, int ticks) {
        // The hollow 5x5x5 box leaves 27 interior blocks, matching the 27000 mB capacity the
        // reports show.
        game.type("/fill 14 60 0 18 64 4 aeronautics:white_envelope hollow");
        game.type("/setblock 14 62 2 high_skies:hydrogen_diffuser[facing=east]");
        game.type("/setblock 13 62 2 minecraft:redstone_block");
        // The hydrogen goes to the input buffer and reaches the cell only while powered, 100 mB
        // per tick here, so cell(1000, 5) leaves 500 mB in each.
        game.type("/highskies fill 14 62 2 " + mb);
        return tick(ticks);
    }

    private String tick(int ticks) {
        game.type("/tick step " + ticks);
        // Lines are joined so that a multi-line report, the status plus the block that breaks the
        // seal, compares as one string.
        return String.join("\n", game.type("/highskies inspect 14 62 2"));
    }

    private double lift() {
        // Steps one tick so the value reflects the current gas, then takes the sixth word of the
        // first sub-level line as the lift.
        game.type("/tick step 1");
        return Double.parseDouble(game.type("/sublevel list").get(0).split(" ")[5]);
    }

    @Test
    void selftestPassesThroughTheMixins() {
        assertTrue(game.type("/highskies selftest").get(0).startsWith("PASS: hydrogen, tags"));
    }

    @Test
    void fillsOnlyWithRedstone() {
        assertEquals("Gas cell: sealed | Hydrogen 500 / 27000 mB | input 500 mB | facing east", cell(1000, 5));
        // Unpowered, the buffer stops feeding: five more ticks still leave 500 mB in the cell and
        // 500 mB in the input.
        game.type("/setblock 13 62 2 minecraft:air");
        assertTrue(tick(5).contains("Hydrogen 500 / 27000 mB | input 500 mB"));
        assertTrue(tick(15).contains("sealed"));
        assertTrue(game.type("look 14 62 2").get(0).startsWith("Gas cell: sealed | Hydrogen 500"));
    }

    @Test
    void wallChangesLeakAndReseal() {
        cell(1000, 10);
        game.type("/setblock 18 62 2 minecraft:air");
        // tick(0) reports before any tick runs; the gap is named by its offset from the diffuser,
        // 18 − 14 = 4 on x.
        assertEquals("Gas cell: scanning | Hydrogen 1000 / 27000 mB | input 0 mB | facing east\n"
                + "Not an envelope block:  18, 62, 2 (offset 4, 0, 0)", tick(0));
        // Three ticks of leaking cost 300 of the 1000 mB.
        assertTrue(tick(3).startsWith("Gas cell: leak | Hydrogen 700 "));
        game.type("/setblock 18 62 2 aeronautics:white_envelope");
        assertTrue(tick(2).startsWith("Gas cell: sealed | Hydrogen 700 "));
    }

    @Test
    void ventReleasesWithRedstone() {
        cell(1000, 10);
        game.type("/setblock 18 62 2 high_skies:hydrogen_vent[facing=west]");
        game.type("/setblock 19 62 2 minecraft:redstone_block");
        assertTrue(tick(3).contains("Hydrogen 700 / 27000"));
        assertEquals("Redstone signal 15, venting ON", game.type("use 18 62 2").get(1));
        assertTrue(((GasPortEntity) game.client.getBlockEntity(new BlockPos(18, 62, 2))).visualOpening > 0.4f);
        assertNull(game.level.getCapability(Capabilities.FluidHandler.BLOCK, new BlockPos(18, 62, 2), null));
    }

    @Test
    void otherPortsInTheWall() {
        cell(1000, 10);
        game.type("/setblock 16 64 2 high_skies:hydrogen_diffuser[facing=down]");
        // A second diffuser facing into the cell is reported as another feed, at offset (16 − 14,
        // 64 − 62, 0).
        assertTrue(tick(1).matches("Gas cell: multiple diffusers .*\nAnother diffuser feeds this cell at  16, 64, 2 \\(offset 2, 2, 0\\)"));
        game.type("/setblock 16 64 2 high_skies:hydrogen_diffuser[facing=up]");
        assertTrue(tick(1).endsWith("Port faces away from the cell at  16, 64, 2 (offset 2, 2, 0)"));
        assertTrue(game.type("use 14 62 2").contains("Gas flows out of the east side; pipes connect on the west side"));
    }

    @Test
    void liftGrowsWithGasAndStopsWhenUnloaded() {
        cell(1000, 5);
        game.type("/sublevel add 14 60 0 18 64 4");
        double half = lift();
        // The cell holds 500 mB here; the expected lift works out to about 0.8829.
        assertEquals(0.6 * 3.0 * 9.81 / 20, half, 1e-3);
        game.type("/tick step 4");
        assertTrue(lift() > half);
        // Unloads the chunk holding x 16 to 18, the east part of the cell.
        game.type("/forceload remove 18 0");
        assertTrue(tick(1).startsWith("Gas cell: unloaded"));
        assertEquals(0, lift());
        game.type("/forceload add 18 0");
        assertTrue(tick(45).startsWith("Gas cell: sealed"));
        game.type("/setblock 18 62 2 minecraft:air");
        tick(15);
        assertEquals(0, lift());
    }

    @Test
    void fluidCapabilitySharesOneBudgetPerTick() {
        cell(100, 1);
        game.type("/setblock 13 62 2 minecraft:air");
        var handler = game.level.getCapability(Capabilities.FluidHandler.BLOCK, DIFFUSER, null);
        assertEquals(10, handler.fill(new FluidStack(HighSkies.HYDROGEN.get(), 10), FluidAction.EXECUTE));
        game.type("/tick step 1");
        assertEquals(25, handler.drain(new FluidStack(HighSkies.HYDROGEN.get(), 100), FluidAction.EXECUTE).getAmount());
        // A second drain in the same tick gets nothing, because all drains share one 25 mB budget
        // per tick.
        assertEquals(0, handler.drain(100, FluidAction.EXECUTE).getAmount());
        // 100 mB from cell(), plus 10 filled, minus 25 drained gives 85; with the input at 0, the
        // fill went straight into the cell.
        assertTrue(tick(1).contains("Hydrogen 85 / 27000 mB | input 0 mB"));
        assertEquals(25, handler.drain(100, FluidAction.EXECUTE).getAmount());
    }

    @Test
    void fireOnTheEnvelopeExplodesTheGas() {
        cell(2000, 20);
        game.type("/setblock 16 65 2 minecraft:fire");
        // Runs at most 400 ticks and stops once the envelope under the fire is gone, so a cell
        // that never burns fails instead of hanging.
        for (int i = 0; i < 400 && game.level.getBlockState(new BlockPos(16, 64, 2)).is(HighSkies.ENVELOPE); i++) game.type("/tick step 1");
        assertTrue(tick(0).contains("no gas 0 / 27000"));
        assertTrue(game.level.getBlockState(new BlockPos(15, 64, 2)).isAir());
    }

    @Test
    void fireInAnotherDimensionLeavesTheCell() {
        cell(2000, 20);
        // A second level that reports the nether as its dimension, holding blocks at the cell's
        // own coordinates.
        var nether = new Level(false, null, 2) {
            @Override public ResourceKey<Level> dimension() { return new ResourceKey<>(ResourceLocation.withDefaultNamespace("the_nether")); }
        };
        nether.setBlock(new BlockPos(16, 64, 2), game.level.getBlockState(new BlockPos(16, 64, 2)), 3);
        nether.setBlock(new BlockPos(16, 65, 2), Blocks.FIRE.defaultBlockState(), 3);
        for (int i = 0; i < 400 && !nether.getBlockState(new BlockPos(16, 64, 2)).isAir(); i++) nether.tick();
        assertTrue(nether.getBlockState(new BlockPos(16, 64, 2)).isAir());
        assertTrue(tick(0).contains("Hydrogen 2000 / 27000"));
    }
}
