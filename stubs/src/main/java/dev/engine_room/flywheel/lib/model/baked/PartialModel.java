// Stand-in for Flywheel's PartialModel: a model named by its location.
package dev.engine_room.flywheel.lib.model.baked;

import net.minecraft.resources.*;

public record PartialModel(ResourceLocation modelLocation) {
    public static PartialModel of(ResourceLocation location) { return new PartialModel(location); }
}
