// Stand-in for NeoForge's FluidBucketWrapper: a filled bucket holds 1000 mB and becomes an empty bucket when drained.
package net.neoforged.neoforge.fluids.capability.wrappers;

import net.minecraft.world.item.*;
import net.neoforged.neoforge.fluids.*;
import net.neoforged.neoforge.fluids.capability.*;

public class FluidBucketWrapper implements IFluidHandlerItem {
    protected ItemStack container;
    public FluidBucketWrapper(ItemStack container) { this.container = container; }
    public FluidStack getFluid() { return container.getItem() instanceof BucketItem bucket ? new FluidStack(bucket.content, 1000) : FluidStack.EMPTY; }
    @Override public ItemStack getContainer() { return container; }
    @Override public int getTanks() { return 1; }
    @Override public FluidStack getFluidInTank(int tank) { return getFluid(); }
    @Override public int getTankCapacity(int tank) { return 1000; }
    @Override public boolean isFluidValid(int tank, FluidStack stack) { return true; }
    /** Only a full bucket is wrapped here, and a full bucket takes nothing more. */
    @Override public int fill(FluidStack resource, FluidAction action) { return 0; }
    @Override public FluidStack drain(FluidStack resource, FluidAction action) {
        return FluidStack.isSameFluidSameComponents(resource, getFluid()) ? drain(resource.getAmount(), action) : FluidStack.EMPTY;
    }
    @Override public FluidStack drain(int maxDrain, FluidAction action) {
        FluidStack fluid = getFluid();
        // A stack of several buckets is drained too in this stub; NeoForge returns nothing unless
        // the stack holds exactly one item.
        if (maxDrain < 1000 || fluid.isEmpty()) return FluidStack.EMPTY;
        if (action.execute()) container = new ItemStack(Items.BUCKET);
        return fluid;
    }
}
