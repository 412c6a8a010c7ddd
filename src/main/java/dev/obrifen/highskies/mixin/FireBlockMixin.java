/*
 * Hooks fire spread. Just before FireBlock.checkBurnOut calls onCaughtFire on a block the fire is
 * consuming, HighSkies.igniteEnvelope receives the level and that block's position, which is a
 * neighbour of the fire.
 */
package dev.obrifen.highskies.mixin;

import dev.obrifen.highskies.HighSkies;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FireBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = FireBlock.class, remap = false)
public abstract class FireBlockMixin {
    /**
     * With remap = false, the method and target names are used exactly as written. The handler's
     * parameters must mirror checkBurnOut's, followed by the CallbackInfo.
     */
    @Inject(
        method = "checkBurnOut",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/level/block/state/BlockState;onCaughtFire(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/core/Direction;Lnet/minecraft/world/entity/LivingEntity;)V"
        )
    )
    private void hs$ignite(
        final Level level,
        final BlockPos pos,
        final int chance,
        final RandomSource random,
        final int age,
        final Direction face,
        final CallbackInfo ci
    ) {
        HighSkies.igniteEnvelope(level, pos);
    }
}
