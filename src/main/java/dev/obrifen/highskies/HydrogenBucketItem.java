/*
 * A bucket of HighSkies.HYDROGEN that stacks to one.
 */
package dev.obrifen.highskies;

import net.minecraft.world.item.BucketItem;

public final class HydrogenBucketItem extends BucketItem {
    public HydrogenBucketItem() {
        super(HighSkies.HYDROGEN.get(), new Properties().stacksTo(1));
    }
}
