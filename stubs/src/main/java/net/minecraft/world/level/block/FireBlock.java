// Stand-in for Minecraft's FireBlock: each tick it may burn up each flammable neighbour, as vanilla's checkBurnOut does.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public class FireBlock extends Block {
    private final Map<Block, Integer> burnOdds = new IdentityHashMap<>();
    public FireBlock(Properties properties) { super(properties); }
    /**
     * The encouragement argument is dropped in this stub, while vanilla keeps it as the odds of
     * fire spreading into the block.
     */
    public void setFlammable(Block block, int encouragement, int flammability) { burnOdds.put(block, flammability); }

    public void tick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        for (Direction side : Direction.values()) checkBurnOut(level, pos.relative(side), side.getStepY() == 0 ? 300 : 250, random, 0, side.getOpposite());
    }

    private void checkBurnOut(Level level, BlockPos pos, int chance, RandomSource random, int age, Direction face) {
        if (random.nextInt(chance) < burnOdds.getOrDefault(level.getBlockState(pos).getBlock(), 0)) {
            BlockState burning = level.getBlockState(pos);
            burning.onCaughtFire(level, pos, face, null);
            level.setBlock(pos, random.nextInt(age + 10) < 5 ? defaultBlockState() : Blocks.AIR.defaultBlockState(), UPDATE_ALL);
        }
    }
}
