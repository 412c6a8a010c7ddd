// Stand-in for Minecraft's StateDefinition: collects a block's properties.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.state.properties.*;

public final class StateDefinition {
    public static final class Builder<O, S> {
        public final List<Property<?>> properties = new ArrayList<>();
        /**
         * Accepts duplicates; Minecraft rejects a property added twice.
         */
        public Builder<O, S> add(Property<?>... added) { properties.addAll(Arrays.asList(added)); return this; }
    }
}
