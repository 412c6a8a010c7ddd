// Stand-in for Minecraft's BlockHitResult: the block a click hit.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public final class BlockHitResult {
    private final BlockPos pos;
    public BlockHitResult(BlockPos pos) { this.pos = pos; }
    public BlockPos getBlockPos() { return pos; }
}
