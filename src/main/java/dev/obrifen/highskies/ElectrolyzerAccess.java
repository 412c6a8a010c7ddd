/*
 * Exposes an electrolyzer's added hydrogen tank and packed port sides.
 */
package dev.obrifen.highskies;

import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

public interface ElectrolyzerAccess { FluidTank highSkiesHydrogen(); int highSkiesPorts(); }
