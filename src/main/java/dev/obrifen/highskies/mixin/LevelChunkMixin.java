/*
 * Reports each block change made through LevelChunk.setBlockState to CellWatchIndex.changed,
 * passing the chunk's level, the position, the replaced state and the new one, in that order.
 */
package dev.obrifen.highskies.mixin;

import dev.obrifen.highskies.CellWatchIndex;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = LevelChunk.class, remap = false)
public abstract class LevelChunkMixin {
    @Inject(method = "setBlockState", at = @At("RETURN"))
    private void hs$changed(
        final BlockPos pos,
        final BlockState state,
        final boolean moving,
        final CallbackInfoReturnable<BlockState> ci
    ) {
        // setBlockState returns null when the state was not changed, so those calls are not
        // reported. @At RETURN covers every return point, including that one.
        if (ci.getReturnValue() != null) {
            CellWatchIndex.changed(((LevelChunk) (Object) this).getLevel(), pos, ci.getReturnValue(), state);
        }
    }
}
