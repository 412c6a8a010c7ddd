// Stand-in for Minecraft's ChunkAccess.
package net.minecraft.world.level.chunk;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

/**
 * Gives only a chunk's position and block states, as an interface, where Minecraft's ChunkAccess
 * is an abstract class.
 */
public interface ChunkAccess {
    ChunkPos getPos();
    BlockState getBlockState(BlockPos pos);
}
