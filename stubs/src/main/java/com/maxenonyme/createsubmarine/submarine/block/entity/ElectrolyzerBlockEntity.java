// Stand-in for Create Submarine's electrolyzer block entity: water in, oxygen out, powered by FE while enabled.
package com.maxenonyme.createsubmarine.submarine.block.entity;

import com.maxenonyme.createsubmarine.*;
import com.simibubi.create.foundation.blockEntity.*;
import com.simibubi.create.foundation.blockEntity.behaviour.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.*;
import net.neoforged.neoforge.energy.*;
import net.neoforged.neoforge.fluids.*;
import net.neoforged.neoforge.fluids.capability.*;
import net.neoforged.neoforge.fluids.capability.templates.*;

public class ElectrolyzerBlockEntity extends SmartBlockEntity {
    public final FluidTank waterTank = new FluidTank(8000, s -> s.is(Fluids.WATER));
    public final FluidTank oxygenTank = new FluidTank(8000);
    public final EnergyStorage energyStorage = new EnergyStorage(100_000);
    public boolean isEnabled = true;
    private int progress;
    public final ContainerData data = new ContainerData() {
        @Override public int get(int i) { return switch (i) { case 0 -> waterTank.getFluidAmount(); case 1 -> oxygenTank.getFluidAmount(); case 2 -> energyStorage.getEnergyStored(); case 6 -> isEnabled ? 1 : 0; case 7 -> progress; default -> 0; }; }
        @Override public void set(int i, int value) { if (i == 6) isEnabled = value == 1; }
        @Override public int getCount() { return 8; }
    };
    /** Pipes fill the water tank and drain the oxygen tank. */
    public final IFluidHandler combinedFluidHandler = new IFluidHandler() {
        @Override public int getTanks() { return 2; }
        @Override public FluidStack getFluidInTank(int tank) { return tank == 0 ? waterTank.getFluid() : oxygenTank.getFluid(); }
        @Override public int getTankCapacity(int tank) { return 8000; }
        @Override public boolean isFluidValid(int tank, FluidStack stack) { return tank == 0 && waterTank.isFluidValid(stack); }
        @Override public int fill(FluidStack resource, FluidAction action) { return waterTank.fill(resource, action); }
        @Override public FluidStack drain(FluidStack resource, FluidAction action) { return oxygenTank.drain(resource, action); }
        @Override public FluidStack drain(int maxDrain, FluidAction action) { return oxygenTank.drain(maxDrain, action); }
    };

    public ElectrolyzerBlockEntity(BlockPos pos, BlockState state) { super(CreateSubmarine.ELECTROLYZER_BE.get(), pos, state); }
    @Override public void addBehaviours(List<BlockEntityBehaviour> behaviours) { }

    public void tick() {
        if (!isEnabled) return;
        if (waterTank.getFluidAmount() < 30 || energyStorage.getEnergyStored() < 250 || oxygenTank.getSpace() < 10) { progress = 0; return; }
        waterTank.drain(30, IFluidHandler.FluidAction.EXECUTE);
        energyStorage.extractEnergy(250, false);
        oxygenTank.fill(new FluidStack(CreateSubmarine.OXYGEN.get(), 10), IFluidHandler.FluidAction.EXECUTE);
        progress++;
        sendData();
    }

    @Override protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        tag.put("Water", waterTank.writeToNBT(registries, new CompoundTag()));
        tag.put("Oxygen", oxygenTank.writeToNBT(registries, new CompoundTag()));
        tag.putInt("Energy", energyStorage.getEnergyStored());
    }
    @Override protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        waterTank.readFromNBT(registries, tag.getCompound("Water"));
        oxygenTank.readFromNBT(registries, tag.getCompound("Oxygen"));
        energyStorage.extractEnergy(energyStorage.getEnergyStored(), false);
        energyStorage.receiveEnergy(tag.getInt("Energy"), false);
    }
}
