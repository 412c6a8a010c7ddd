/*
 * Finds the configured gas profile that a fluid stack belongs to, and uses that lookup to decide
 * whether incoming fluid may be added to a stored amount.
 */
package dev.obrifen.highskies;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.fluids.FluidStack;

public final class LiftingGases {
    public static HighConfig.GasProfile profile(FluidStack fluid) {
        if (fluid.isEmpty()) return null;
        HighSkies.config.initializeGases();
        String id = BuiltInRegistries.FLUID.getKey(fluid.getFluid()).toString();
        // Exact registry ids are checked across every gas before any "#" tag entry, so an explicit
        // id wins over a tag match.
        for (var gas : HighSkies.config.gases.values()) if (gas.fluids.contains(id)) return gas;
        for (var gas : HighSkies.config.gases.values()) for (String entry : gas.fluids)
            if (entry.startsWith("#") && fluid.is(TagKey.create(Registries.FLUID, ResourceLocation.parse(entry.substring(1))))) return gas;
        return null;
    }

    public static boolean compatible(long amount, FluidStack stored, FluidStack incoming) {
        // An empty store (amount 0) takes any lifting gas; otherwise fluid and components must
        // match the stored stack.
        return profile(incoming) != null
                && (amount == 0 || FluidStack.isSameFluidSameComponents(stored, incoming));
    }
}
