// Stand-in for Minecraft's BlockPlaceContext: where the placing player looks.
package net.minecraft.world.item.context;

import net.minecraft.core.*;

public final class BlockPlaceContext {
    private final Direction looking;
    public BlockPlaceContext(Direction looking) { this.looking = looking; }
    public Direction getNearestLookingDirection() { return looking; }
}
