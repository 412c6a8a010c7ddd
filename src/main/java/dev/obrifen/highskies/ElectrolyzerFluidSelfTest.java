/*
 * Checks the fill and drain rules that ElectrolyzerFluids puts on a bare electrolyzer block
 * entity. Water is accepted as input and hydrogen is rejected; stored hydrogen and oxygen can be
 * drained by type; water cannot be drained; a simulated drain changes nothing. Each failed check
 * throws an IllegalStateException naming the case, so run stops at the first failure.
 */
package dev.obrifen.highskies;

import com.maxenonyme.createsubmarine.CreateSubmarine;
import com.maxenonyme.createsubmarine.submarine.block.entity.ElectrolyzerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public final class ElectrolyzerFluidSelfTest {
    public static void run() {
        ElectrolyzerBlockEntity be = new ElectrolyzerBlockEntity(BlockPos.ZERO, Blocks.AIR.defaultBlockState());
        ElectrolyzerFluids fluids = new ElectrolyzerFluids(be);
        check(fluids.fill(new FluidStack(Fluids.WATER, 1000), IFluidHandler.FluidAction.EXECUTE) == 1000, "water input");
        check(fluids.fill(new FluidStack(HighSkies.HYDROGEN.get(), 20), IFluidHandler.FluidAction.EXECUTE) == 0, "gas input rejected");
        // Gas is seeded directly into the block entity's tanks, bypassing the wrapper, because the
        // wrapper refuses hydrogen as input.
        be.oxygenTank.fill(new FluidStack(CreateSubmarine.OXYGEN.get(), 100), IFluidHandler.FluidAction.EXECUTE);
        ((ElectrolyzerAccess) be).highSkiesHydrogen().fill(new FluidStack(HighSkies.HYDROGEN.get(), 200), IFluidHandler.FluidAction.EXECUTE);
        FluidStack h = new FluidStack(HighSkies.HYDROGEN.get(), 20);
        check(fluids.drain(h, IFluidHandler.FluidAction.SIMULATE).getAmount() == 20, "filtered hydrogen simulation");
        check(((ElectrolyzerAccess) be).highSkiesHydrogen().getFluidAmount() == 200, "simulation preserves gas");
        // The 20 units come only from the 200-unit hydrogen tank, so the next check expects oxygen
        // to stay at 100.
        check(fluids.drain(h, IFluidHandler.FluidAction.EXECUTE).getAmount() == 20, "filtered hydrogen extraction");
        check(be.oxygenTank.getFluidAmount() == 100, "hydrogen extraction preserves oxygen");
        check(fluids.drain(new FluidStack(CreateSubmarine.OXYGEN.get(), 10), IFluidHandler.FluidAction.EXECUTE).getAmount() == 10, "oxygen extraction");
        // The 1000 units of water filled earlier still yield an empty stack here.
        check(fluids.drain(new FluidStack(Fluids.WATER, 1000), IFluidHandler.FluidAction.EXECUTE).isEmpty(), "water extraction rejected");
    }
    private static void check(boolean ok, String name) { if (!ok) throw new IllegalStateException("Electrolyzer: " + name); }
}
