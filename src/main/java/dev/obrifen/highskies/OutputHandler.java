/*
 * Wraps a fluid tank as a drain-only view: queries pass straight through, insertion is refused,
 * and drains that remove fluid notify the owner through the dirty callback.
 */
package dev.obrifen.highskies;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public final class OutputHandler implements IFluidHandler {
    private final IFluidHandler tank;
    private final Runnable dirty;

    public OutputHandler(IFluidHandler tank, Runnable dirty) {
        this.tank = tank;
        this.dirty = dirty;
    }

    @Override public int getTanks() { return tank.getTanks(); }
    @Override public FluidStack getFluidInTank(int slot) { return tank.getFluidInTank(slot); }
    @Override public int getTankCapacity(int slot) { return tank.getTankCapacity(slot); }
    /**
     * Reporting no valid fluid and filling nothing means outside code cannot insert through this
     * handler.
     */
    @Override public boolean isFluidValid(int slot, FluidStack stack) { return false; }
    @Override public int fill(FluidStack stack, FluidAction action) { return 0; }

    @Override public FluidStack drain(FluidStack stack, FluidAction action) {
        FluidStack out = tank.drain(stack, action);
        // Only an executed drain that removed fluid runs the callback; simulated drains or drains
        // that find nothing leave the owner unmarked.
        if (action.execute() && !out.isEmpty()) dirty.run();
        return out;
    }

    @Override public FluidStack drain(int count, FluidAction action) {
        FluidStack out = tank.drain(count, action);
        if (action.execute() && !out.isEmpty()) dirty.run();
        return out;
    }
}
