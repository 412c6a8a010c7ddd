/*
 * Replaces the fluid handler CreateSubmarine returns for an electrolyzer side. The injection
 * cancels the static method at its head and returns an ElectrolyzerFluids wrapper for that block
 * entity and direction instead. The selector gives only a descriptor, so require = 1 and allow = 1
 * make loading fail unless exactly one method matches it.
 */
package dev.obrifen.highskies.mixin;

import com.maxenonyme.createsubmarine.CreateSubmarine;
import com.maxenonyme.createsubmarine.submarine.block.entity.ElectrolyzerBlockEntity;

import dev.obrifen.highskies.ElectrolyzerFluids;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CreateSubmarine.class, remap = false)
public abstract class ElectrolyzerPortsMixin {
    @Inject(
        method = "(Lcom/maxenonyme/createsubmarine/submarine/block/entity/ElectrolyzerBlockEntity;Lnet/minecraft/core/Direction;)Lnet/neoforged/neoforge/fluids/capability/IFluidHandler;",
        at = @At("HEAD"), cancellable = true, require = 1, allow = 1
    )
    private static void hs$ports(
        final ElectrolyzerBlockEntity be,
        final Direction side,
        final CallbackInfoReturnable<IFluidHandler> ci
    ) {
        // Setting the return value cancels the call, so the original body never runs.
        ci.setReturnValue(new ElectrolyzerFluids(be, side));
    }
}
