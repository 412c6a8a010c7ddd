// Stand-in for the Create mod: registers a fluid pipe (create:fluid_pipe) whose block entity has a FluidTransportBehaviour.
package com.simibubi.create;

import com.simibubi.create.content.fluids.*;
import com.simibubi.create.foundation.blockEntity.*;
import com.simibubi.create.foundation.blockEntity.behaviour.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.registries.*;

/**
 * Registers only one block and its block entity type, unlike Create, which registers many.
 */
public final class Create {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "create");
    private static final DeferredRegister<BlockEntityType<?>> BES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "create");
    public static final DeferredHolder<Block, FluidPipeBlock> FLUID_PIPE = BLOCKS.register("fluid_pipe", FluidPipeBlock::new);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FluidPipeBlockEntity>> FLUID_PIPE_BE = BES.register("fluid_pipe",
            () -> BlockEntityType.Builder.of(FluidPipeBlockEntity::new, FLUID_PIPE.get()).build(null));

    public Create(IEventBus bus) { BLOCKS.register(bus); BES.register(bus); }

    public static final class FluidPipeBlock extends Block implements EntityBlock {
        public FluidPipeBlock() { super(Properties.of()); }
        @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new FluidPipeBlockEntity(pos, state); }
    }

    public static final class FluidPipeBlockEntity extends SmartBlockEntity {
        public FluidPipeBlockEntity(BlockPos pos, BlockState state) { super(FLUID_PIPE_BE.get(), pos, state); }
        @Override public void addBehaviours(List<BlockEntityBehaviour> behaviours) { behaviours.add(new FluidTransportBehaviour(this)); }
    }
}
