/*
 * Covers the hydrogen handling added to the electrolyzer, reached by casting its block entity to
 * ElectrolyzerAccess: hydrogen made alongside oxygen, per-side pipe ports, saving across a chunk
 * reload, inspect output and the menu gauge. Each test instance places one electrolyzer at POS in
 * its constructor and keeps its block entity. side() fetches the block fluid capability for one
 * face.
 */
package dev.obrifen.highskies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.maxenonyme.createsubmarine.CreateSubmarine;
import com.maxenonyme.createsubmarine.submarine.block.ElectrolyzerBlock;
import com.maxenonyme.createsubmarine.submarine.block.entity.ElectrolyzerBlockEntity;
import com.simibubi.create.content.fluids.FluidTransportBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.Test;

class ElectrolyzerTest {
    private static final BlockPos POS = new BlockPos(5, 64, 5);
    private final Main game = new Main();
    /**
     * Fetched once; the reload test queries the level again rather than reusing it.
     */
    private final ElectrolyzerBlockEntity be;

    ElectrolyzerTest() {
        game.type("/setblock 5 64 5 create_submarine:electrolyzer");
        be = (ElectrolyzerBlockEntity) game.level.getBlockEntity(POS);
    }

    private IFluidHandler side(Direction side) { return game.level.getCapability(Capabilities.FluidHandler.BLOCK, POS, side); }
    private FluidStack hydrogen(int mb) { return new FluidStack(HighSkies.HYDROGEN.get(), mb); }
    private boolean powered() { return game.level.getBlockState(POS).getValue(ElectrolyzerBlock.POWERED); }

    @Test
    void electrolysisAndItsLimits() {
        assertEquals(1000, side(Direction.UP).fill(new FluidStack(Fluids.WATER, 1000), FluidAction.EXECUTE));
        // The top face takes water but refuses hydrogen.
        assertEquals(0, side(Direction.UP).fill(hydrogen(20), FluidAction.EXECUTE));
        be.energyStorage.receiveEnergy(500, false);
        game.type("/tick step 1");
        // One tick turns 30 mB of water and 250 energy into 10 mB of oxygen and 20 mB of hydrogen,
        // taking 1000 and 500 down to 970 and 250.
        assertEquals(List.of(970, 250, 10, 20), List.of(be.waterTank.getFluidAmount(), be.energyStorage.getEnergyStored(),
                be.oxygenTank.getFluidAmount(), ((ElectrolyzerAccess) be).highSkiesHydrogen().getFluidAmount()));
        assertTrue(powered());
        // Over two more ticks, the first spends the last 250 energy and the second finds too
        // little to run, so POWERED clears.
        game.type("/tick step 2");
        assertEquals(0, be.energyStorage.getEnergyStored());
        assertFalse(powered());
        be.energyStorage.receiveEnergy(500, false);
        ((ElectrolyzerAccess) be).highSkiesHydrogen().fill(hydrogen(8000), FluidAction.EXECUTE);
        HighSkies.config.ventExcessHydrogen = false;
        game.type("/tick step 1");
        assertFalse(powered());
        HighSkies.config.ventExcessHydrogen = true;
        game.type("/tick step 1");
        assertTrue(powered());
    }

    @Test
    void pullingPipesChoosePortsThatSurviveReload() {
        be.oxygenTank.fill(new FluidStack(CreateSubmarine.OXYGEN.get(), 100), FluidAction.EXECUTE);
        ((ElectrolyzerAccess) be).highSkiesHydrogen().fill(hydrogen(100), FluidAction.EXECUTE);
        for (Direction side : List.of(Direction.EAST, Direction.NORTH, Direction.DOWN)) {
            game.type("/setblock " + POS.relative(side) + " create:fluid_pipe");
            // The east and north pipes get pressure on the face toward the electrolyzer, so they
            // pull from it; the pipe below gets none.
            if (side != Direction.DOWN) BlockEntityBehaviour.get(game.level, POS.relative(side), FluidTransportBehaviour.TYPE)
                    .interfaces.get(side.getOpposite()).getPressure().setFirst(1f);
        }
        // Packed by Direction ordinal as NORTH 2 + 7 × EAST 5 = 37; the drains below show that
        // north refuses hydrogen and east gives it.
        assertEquals(Direction.NORTH.ordinal() + 7 * Direction.EAST.ordinal(), ((ElectrolyzerAccess) be).highSkiesPorts());
        assertTrue(side(Direction.NORTH).drain(hydrogen(10), FluidAction.EXECUTE).isEmpty());
        assertEquals(10, side(Direction.EAST).drain(hydrogen(10), FluidAction.EXECUTE).getAmount());
        assertEquals(10, side(Direction.NORTH).drain(10, FluidAction.EXECUTE).getAmount());
        // The pipe that does not pull gets no port, so draining downward yields nothing.
        assertTrue(side(Direction.DOWN).drain(10, FluidAction.EXECUTE).isEmpty());
        game.type("/forceload remove 5 5");
        game.type("/forceload add 5 5");
        var loaded = (ElectrolyzerAccess) game.level.getBlockEntity(POS);
        // 100 mB less the 10 mB drained east, kept through the chunk unloading and loading again.
        assertEquals(90, loaded.highSkiesHydrogen().getFluidAmount());
        assertEquals(Direction.NORTH.ordinal() + 7 * Direction.EAST.ordinal(), loaded.highSkiesPorts());
    }

    @Test
    void inspectAndSneakingRightClick() {
        ((ElectrolyzerAccess) be).highSkiesHydrogen().fill(hydrogen(300), FluidAction.EXECUTE);
        assertEquals(List.of("Electrolyzer hydrogen: 300 / 8000 mB"), game.type("/highskies inspect 5 64 5"));
        // A sneaking right-click prints the same line as inspect.
        assertEquals(List.of("Electrolyzer hydrogen: 300 / 8000 mB"), game.type("use 5 64 5 sneaking"));
    }

    @Test
    void menuSlotReachesTheScreensGauge() {
        ((ElectrolyzerAccess) be).highSkiesHydrogen().fill(hydrogen(4000), FluidAction.EXECUTE);
        game.type("use 5 64 5");
        game.type("/tick step 1");
        var graphics = new GuiGraphics();
        Minecraft.getInstance().screen.render(graphics, 145, 40, 0);
        // The gauge spans 14 by 20 pixels for 4000 of 8000 mB, with the H2 label, and a tooltip at
        // the mouse point.
        assertTrue(graphics.drawn.containsAll(List.of("fill 140,52 154,72 #aafff4ad", "text 140,79 H2",
                "tooltip 145,40 Hydrogen: 4000 / 8000 mB")), graphics.drawn.toString());
    }
}
