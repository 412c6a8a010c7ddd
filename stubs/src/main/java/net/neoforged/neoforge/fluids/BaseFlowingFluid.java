// Stand-in for NeoForge's BaseFlowingFluid: source and flowing forms sharing one fluid type.
package net.neoforged.neoforge.fluids;

import java.util.function.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.material.*;

public abstract class BaseFlowingFluid extends Fluid {
    private final Supplier<? extends FluidType> fluidType;
    protected BaseFlowingFluid(Properties properties) { fluidType = properties.fluidType; }
    @Override public FluidType getFluidType() { return fluidType.get(); }

    public static class Source extends BaseFlowingFluid { public Source(Properties properties) { super(properties); } }
    public static class Flowing extends BaseFlowingFluid { public Flowing(Properties properties) { super(properties); } }

    public static class Properties {
        private final Supplier<? extends FluidType> fluidType;
        public Properties(Supplier<? extends FluidType> fluidType, Supplier<? extends Fluid> still, Supplier<? extends Fluid> flowing) { this.fluidType = fluidType; }
        /** The stand-in places no fluids and fills no buckets, so the forms and the bucket are not kept. */
        public Properties bucket(Supplier<? extends Item> bucket) { return this; }
    }
}
