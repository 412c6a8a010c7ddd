/*
 * Places its given block as an item with default item properties.
 */
package dev.obrifen.highskies;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

public final class GasPortItem extends BlockItem {
    public GasPortItem(Block block) {
        super(block, new Properties());
    }
}
