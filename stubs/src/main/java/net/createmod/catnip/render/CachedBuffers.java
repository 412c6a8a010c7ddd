// Stand-in for Catnip's CachedBuffers.
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.*;
import net.minecraft.world.level.block.state.*;

public final class CachedBuffers {
    /**
     * Builds a new buffer on every call, whereas Catnip returns cached ones.
     */
    public static SuperByteBuffer partial(PartialModel partial, BlockState state) { return new SuperByteBuffer(partial.modelLocation()); }
}
