/*
 * Presents an electrolyzer as a three-tank fluid handler: water at index 0, oxygen at 1 and the
 * added hydrogen tank at 2. Water is always visible, while the output tanks show and drain only
 * from their packed side. Fills go to the block entity's combined handler, and an executed fill or
 * drain marks the block entity changed.
 */
package dev.obrifen.highskies;

import com.maxenonyme.createsubmarine.submarine.block.entity.ElectrolyzerBlockEntity;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Electrolyzer tanks, with an optional side restriction on the output tanks. */
public final class ElectrolyzerFluids implements IFluidHandler {
    private final ElectrolyzerBlockEntity be; private final Direction side;
    /**
     * A null side skips the side check, so every tank is exposed.
     */
    public ElectrolyzerFluids(ElectrolyzerBlockEntity be) { this(be, null); }
    public ElectrolyzerFluids(ElectrolyzerBlockEntity be, Direction side) { this.be = be; this.side = side; }
    // Port sides are packed as oxygen = ports % 7, hydrogen = ports / 7.
    private boolean allows(int tank) {
        int ports = ((ElectrolyzerAccess) be).highSkiesPorts();
        // For example, ports = 15 puts oxygen on the side with ordinal 1 and hydrogen on ordinal
        // 2.
        return side == null || side.ordinal() == (tank == 1 ? ports % 7 : ports / 7);
    }
    private FluidTank tank(int i) { return switch (i) {
        case 0 -> be.waterTank;
        case 1 -> be.oxygenTank;
        case 2 -> ((ElectrolyzerAccess) be).highSkiesHydrogen();
        default -> throw new IndexOutOfBoundsException(i);
    }; }
    public int getTanks() { return 3; }
    public FluidStack getFluidInTank(int i) { return i == 0 || allows(i) ? tank(i).getFluid() : FluidStack.EMPTY; }
    public int getTankCapacity(int i) { return tank(i).getCapacity(); }
    /**
     * Only the water tank reports accepting fluid.
     */
    public boolean isFluidValid(int i, FluidStack s) { return i == 0 && be.waterTank.isFluidValid(s); }
    public int fill(FluidStack stack, FluidAction action) {
        int d = be.combinedFluidHandler.fill(stack, action);
        if (d > 0 && action.execute()) be.setChanged();
        return d;
    }
    public FluidStack drain(FluidStack stack, FluidAction action) {
        if (stack.isEmpty()) return FluidStack.EMPTY;
        // Oxygen is tried before hydrogen; the first allowed tank with a matching fluid is
        // drained, and no later tank is tried.
        for (int i = 1; i < 3; i++) if (allows(i) && FluidStack.isSameFluidSameComponents(tank(i).getFluid(), stack)) {
            FluidStack d = tank(i).drain(stack, action);
            if (!d.isEmpty() && action.execute()) be.setChanged();
            return d;
        }
        return FluidStack.EMPTY;
    }
    public FluidStack drain(int amount, FluidAction action) {
        // Drains up to amount from the first allowed non-empty output tank.
        for (int i = 1; i < 3; i++) if (allows(i) && !tank(i).isEmpty()) return drain(tank(i).getFluid().copyWithAmount(amount), action);
        return FluidStack.EMPTY;
    }
}
