// Stand-in for NeoForge's FluidStack.
package net.neoforged.neoforge.fluids;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.level.material.*;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);
    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) { this.fluid = fluid; this.amount = amount; }
    public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }
    public int getAmount() { return isEmpty() ? 0 : amount; }
    public boolean isEmpty() { return amount <= 0 || fluid == Fluids.EMPTY; }
    public boolean is(Fluid other) { return getFluid() == other; }
    public boolean is(TagKey<Fluid> tag) { return !isEmpty() && BuiltInRegistries.FLUID.isIn(tag, fluid); }
    public FluidStack copy() { return copyWithAmount(getAmount()); }
    public FluidStack copyWithAmount(int amount) { return isEmpty() ? EMPTY : new FluidStack(fluid, amount); }
    public Component getHoverName() { return getFluid().getFluidType().getDescription(); }
    /**
     * Data components are not compared in this stub, since its stacks carry none.
     */
    public static boolean isSameFluidSameComponents(FluidStack a, FluidStack b) { return a.getFluid() == b.getFluid(); }

    /**
     * An empty stack is written like any other in this stub, while NeoForge's save throws for an
     * empty stack.
     */
    public Tag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.FLUID.getKey(fluid).toString());
        tag.putInt("amount", amount);
        return tag;
    }
    public static FluidStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        Fluid fluid = tag.contains("id") ? BuiltInRegistries.FLUID.get(ResourceLocation.parse(tag.getString("id"))) : null;
        return fluid == null ? EMPTY : new FluidStack(fluid, tag.getInt("amount"));
    }
}
