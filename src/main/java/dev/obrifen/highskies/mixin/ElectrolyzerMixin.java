/*
 * Gives the electrolyzer block entity a hydrogen tank and an output-side mask, both saved to and
 * loaded from its NBT. It also replaces the working part of its tick. Each tick, water and energy
 * are converted into fixed amounts of oxygen and hydrogen when GasMath allows it. The POWERED
 * block property is then matched to whether work happened.
 */
package dev.obrifen.highskies.mixin;

import com.maxenonyme.createsubmarine.CreateSubmarine;
import com.maxenonyme.createsubmarine.submarine.block.ElectrolyzerBlock;
import com.maxenonyme.createsubmarine.submarine.block.entity.ElectrolyzerBlockEntity;

import dev.obrifen.highskies.AutoPortOrder;
import dev.obrifen.highskies.AutoPorts;
import dev.obrifen.highskies.ElectrolyzerAccess;
import dev.obrifen.highskies.GasMath;
import dev.obrifen.highskies.HighSkies;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ElectrolyzerBlockEntity.class, remap = false)
public abstract class ElectrolyzerMixin implements ElectrolyzerAccess {
    /**
     * Capacity is 8000 mB, and only fluids that HighSkies.isHydrogen accepts can be filled.
     */
    @Unique private final FluidTank hs$hydrogen = new FluidTank(8000, HighSkies::isHydrogen);

    /**
     * Only the low six bits survive loading.
     */
    @Unique private int hs$outputMask;

    @Override
    public int highSkiesPorts() {
        final var be = (ElectrolyzerBlockEntity) (Object) this;
        // AutoPorts receives the previous mask and returns the current one. A changed mask is
        // stored and setChanged marks the block entity dirty so the new mask gets saved.
        final var mask = AutoPorts.outputs(be, this.hs$outputMask);
        if (mask != this.hs$outputMask) {
            this.hs$outputMask = mask;
            be.setChanged();
        }
        return AutoPortOrder.select(mask);
    }

    @Override
    public FluidTank highSkiesHydrogen() {
        return this.hs$hydrogen;
    }

    @Inject(
        method = "tick()V",
        at = @At(value = "FIELD", target = "Lcom/maxenonyme/createsubmarine/submarine/block/entity/ElectrolyzerBlockEntity;isEnabled:Z"),
        cancellable = true,
        require = 1, allow = 1
    )
    private void hs$electrolysis(final CallbackInfo ci) {
        final var be = (ElectrolyzerBlockEntity) (Object) this;
        final var level = be.getLevel();
        final var pos = be.getBlockPos();
        final var state = be.getBlockState();
        // Cancelling at the isEnabled read skips the rest of the original tick, so the code below
        // is the whole remaining tick. require and allow set to 1 make the injection fail unless
        // exactly one such read is found.
        ci.cancel();

        // Work needs data slot 6 to equal 1 and GasMath.canElectrolyze to accept the stored water,
        // free oxygen and hydrogen space, stored energy and the venting setting. The amounts moved
        // below are GasMath's constants.
        final var working = be.data.get(6) == 1 && GasMath.canElectrolyze(
            be.waterTank.getFluidAmount(), be.oxygenTank.getSpace(), this.hs$hydrogen.getSpace(),
            be.energyStorage.getEnergyStored(), HighSkies.config.ventExcessHydrogen
        );
        if (working) {
            be.waterTank.drain(GasMath.WATER, IFluidHandler.FluidAction.EXECUTE);
            be.energyStorage.extractEnergy(GasMath.ENERGY, false);
            be.oxygenTank.fill(new FluidStack(CreateSubmarine.OXYGEN.get(), GasMath.OXYGEN), IFluidHandler.FluidAction.EXECUTE);
            this.hs$hydrogen.fill(new FluidStack(HighSkies.HYDROGEN.get(), GasMath.HYDROGEN), IFluidHandler.FluidAction.EXECUTE);
            // setChanged marks the new tank levels for saving, and sendData pushes them to
            // clients.
            be.setChanged();
            be.sendData();
        }
        // While idle, a positive data slot 7 still marks the block entity changed.
        if (!working && be.data.get(7) > 0) be.setChanged();
        // The block is only rewritten when POWERED differs, not every tick. UPDATE_ALL notifies
        // neighbours and clients.
        if (state.getValue(ElectrolyzerBlock.POWERED) != working) {
            level.setBlock(pos, state.setValue(ElectrolyzerBlock.POWERED, working), Block.UPDATE_ALL);
        }
    }

    @Inject(method = "write", at = @At("TAIL"))
    private void hs$save(final CompoundTag tag, final HolderLookup.Provider provider, final boolean clientPacket, final CallbackInfo ci) {
        // The clientPacket flag is not checked, so both disk saves and client packets carry these
        // keys.
        tag.put("HighSkiesHydrogen", this.hs$hydrogen.writeToNBT(provider, new CompoundTag()));
        tag.putInt("HighSkiesOutputMask", this.hs$outputMask);
    }

    @Inject(method = "read", at = @At("TAIL"))
    private void hs$load(final CompoundTag tag, final HolderLookup.Provider provider, final boolean clientPacket, final CallbackInfo ci) {
        this.hs$hydrogen.readFromNBT(provider, tag.getCompound("HighSkiesHydrogen"));
        // Missing keys read as an empty compound and 0, so tags without these entries load an
        // empty tank and an empty mask.
        this.hs$outputMask = tag.getInt("HighSkiesOutputMask") & 0b111111;
    }
}
