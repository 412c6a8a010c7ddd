// Stand-in for Minecraft's Fluids.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.neoforged.neoforge.fluids.*;

/**
 * Only empty and water exist in this stub; Minecraft also has lava and the flowing forms.
 */
public final class Fluids {
    public static final Fluid EMPTY = register("empty", "block.minecraft.air");
    public static final Fluid WATER = register("water", "block.minecraft.water");
    private static Fluid register(String path, String description) {
        FluidType type = new FluidType(FluidType.Properties.create().descriptionId(description));
        return BuiltInRegistries.FLUID.register(ResourceLocation.withDefaultNamespace(path), new Fluid() {
            @Override public FluidType getFluidType() { return type; }
        });
    }
}
