/*
 * Exposes a gas port's input buffer and its sealed cell's gas through one fluid handler. Fills
 * always go into the input buffer. Drains take from the input first and then top up from the cell,
 * and the game time caps how much may leave per tick. The untyped drain picks a fluid and hands
 * off to the typed drain, which does all the accounting.
 */
package dev.obrifen.highskies;

import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Fluid handler for one gas port. Tank zero is the port's input buffer. Tank one exposes the sealed cell's gas for
 * extraction. Drains from both share one per-tick extraction budget.
 */
public final class GasPortFluids implements IFluidHandler {
    private final GasPortEntity port;
    private final ExtractionBudget budget = new ExtractionBudget();

    public GasPortFluids(final GasPortEntity port) {
        this.port = port;
    }

    @Override
    public int getTanks() {
        return 2;
    }

    @Override
    public FluidStack getFluidInTank(final int tank) {
        if (tank == 0) {
            return port.input.getFluid().copy();
        }
        // Cell gas is a long, so it is clamped and a huge cell reports Integer.MAX_VALUE instead
        // of overflowing.
        return tank == 1 && port.canExtractCell() ?
                port.gasType().copyWithAmount((int) Math.min(Integer.MAX_VALUE, port.gas())) :
                FluidStack.EMPTY;
    }

    @Override
    public int getTankCapacity(final int tank) {
        return tank == 0 ? port.input.getCapacity() :
                tank == 1 ? port.cellCapacity() : 0;
    }

    @Override
    public boolean isFluidValid(final int tank, final FluidStack fluid) {
        // Tank one is drain-only, so no fluid is ever valid for it, nor for any other index.
        return tank == 0 && port.input.isFluidValid(fluid);
    }

    @Override
    public int fill(final FluidStack resource, final FluidAction action) {
        return port.input.fill(resource, action);
    }

    @Override
    public FluidStack drain(final int maxDrain, final FluidAction action) {
        // The input's fluid wins: if the input holds water and the cell holds gas, a drain of 100
        // asks for 100 of water.
        FluidStack request = getFluidInTank(0);
        if (request.isEmpty()) {
            request = getFluidInTank(1);
        }
        return request.isEmpty() || maxDrain <= 0 ?
                FluidStack.EMPTY : drain(request.copyWithAmount(maxDrain), action);
    }

    @Override
    public FluidStack drain(final FluidStack resource, final FluidAction action) {
        final Level level = port.getLevel();
        // Client-side or removed ports drain nothing and never touch the budget.
        if (level == null || level.isClientSide() || port.isRemoved() || resource.isEmpty()) {
            return FluidStack.EMPTY;
        }
        final long now = level.getGameTime();
        final int available = budget.available(now, HighSkies.config.extractPerTick);
        final int wanted = Math.min(resource.getAmount(), available);
        if (wanted <= 0) {
            return FluidStack.EMPTY;
        }

        // A simulated drain sizes the input's share without changing it. If 200 is wanted and the
        // input holds 50, the cell may give up to 150, but only if its gas matches the resource.
        final int fromInput = port.input.drain(resource.copyWithAmount(wanted), FluidAction.SIMULATE).getAmount();
        final int fromCell = port.canExtractCell() && FluidStack.isSameFluidSameComponents(resource, port.gasType()) ?
                (int) Math.min(wanted - fromInput, port.gas()) : 0;
        final int total = fromInput + fromCell;
        if (total == 0) {
            return FluidStack.EMPTY;
        }
        if (action.execute()) {
            if (fromInput > 0) {
                port.input.drain(resource.copyWithAmount(fromInput), FluidAction.EXECUTE);
            }
            if (fromCell > 0) {
                port.extractCell(fromCell);
            }
            // Only executed drains spend the budget, and simulations leave it as it was.
            budget.consume(now, total);
        }
        return resource.copyWithAmount(total);
    }
}
