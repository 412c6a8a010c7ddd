// Stand-in for the Create Aeronautics mod: registers its envelope block (aeronautics:white_envelope, tagged aeronautics:envelope).
package dev.eriksonn.aeronautics;

import net.minecraft.core.registries.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.registries.*;

public final class Aeronautics {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "aeronautics");
    public static final DeferredHolder<Block, Block> WHITE_ENVELOPE = BLOCKS.register("white_envelope", () -> new Block(BlockBehaviour.Properties.of()));
    public Aeronautics(IEventBus bus) { BLOCKS.register(bus); }
}
