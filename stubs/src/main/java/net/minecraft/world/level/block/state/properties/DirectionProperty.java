// Stand-in for Minecraft's DirectionProperty.
package net.minecraft.world.level.block.state.properties;

import java.util.*;
import net.minecraft.core.*;

public final class DirectionProperty extends Property<Direction> {
    private DirectionProperty(String name) { super(name, List.of(Direction.values())); }
    public static DirectionProperty create(String name) { return new DirectionProperty(name); }
}
