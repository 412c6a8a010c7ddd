/*
 * Checks configurable lifting gases against a temporary two-profile HighConfig, then restores the
 * previous config even when a check fails. The checks cover per-gas lift lookup, refusal to mix
 * gases in a non-empty cell, tank fill filtering and save/load of gas amount and type in
 * GasPortEntity, retention of a gas whose profile was removed, and loading data that lacks a
 * GasType entry. Each failed check throws IllegalStateException naming the case.
 */
package dev.obrifen.highskies;

import java.util.LinkedHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public final class LiftingGasSelfTest {
    public static void run(HolderLookup.Provider registries) {
        HighConfig original = HighSkies.config;
        try {
            HighConfig config = new HighConfig();
            config.gases = new LinkedHashMap<>();
            config.gases.put("hydrogen", new HighConfig.GasProfile(3.0, new String[]{"high_skies:hydrogen"}));
            config.gases.put("arbitrary_fluid", new HighConfig.GasProfile(1.7, new String[]{"minecraft:water"}));
            // Validated before being installed as the live config.
            config.validate();
            HighSkies.config = config;

            FluidStack water = new FluidStack(Fluids.WATER, 100);
            FluidStack hydrogen = new FluidStack(HighSkies.HYDROGEN.get(), 100);
            check(LiftingGases.profile(water).liftPerFilledBlock == 1.7, "arbitrary fluid lift");
            check(LiftingGases.profile(hydrogen).liftPerFilledBlock == 3.0, "distinct lift");
            // With 100 units present, water and hydrogen must be incompatible; with 0, the same
            // pair must be allowed.
            check(!LiftingGases.compatible(100, water, hydrogen), "no mixing");
            check(LiftingGases.compatible(0, water, hydrogen), "empty cell permits new gas");

            GasPortEntity be = new GasPortEntity(BlockPos.ZERO, HighSkies.DIFFUSER.get().defaultBlockState());
            CompoundTag tag = new CompoundTag();
            // Loads 100 units with water as the stored gas type, so the following fills test type
            // filtering on a tank that already holds gas.
            tag.putLong("Hydrogen", 100);
            tag.put("GasType", water.copyWithAmount(1).save(registries));
            be.loadAdditional(tag, registries);
            check(be.input.fill(hydrogen, IFluidHandler.FluidAction.EXECUTE) == 0, "tank rejects a different gas");
            check(be.input.fill(water, IFluidHandler.FluidAction.EXECUTE) == 100, "tank accepts configured fluid");

            CompoundTag saved = new CompoundTag();
            be.saveAdditional(saved, registries);
            GasPortEntity restored = new GasPortEntity(BlockPos.ZERO, HighSkies.DIFFUSER.get().defaultBlockState());
            restored.loadAdditional(saved, registries);
            check(restored.gas() == 100 && restored.gasType().is(Fluids.WATER), "gas identity and amount persist");
            config.gases.remove("arbitrary_fluid");
            // After the water profile is removed, the stored amount and type must stay while
            // profile lookup returns null.
            check(restored.gas() == 100 && LiftingGases.profile(restored.gasType()) == null, "disabled gas retained");

            // Without GasType, loading must treat the stored Hydrogen amount as the mod's hydrogen
            // fluid.
            tag.remove("GasType");
            restored.loadAdditional(tag, registries);
            check(restored.gas() == 100 && restored.gasType().is(HighSkies.HYDROGEN.get()), "legacy hydrogen migration");
        } finally { HighSkies.config = original; }
    }
    /**
     * Throwing stops the run at the first failing case; the finally block in run still restores
     * the config.
     */
    private static void check(boolean ok, String name) { if (!ok) throw new IllegalStateException("Lifting gas: " + name); }
}
