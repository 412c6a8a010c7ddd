// Stand-in for Minecraft's CreativeModeTab: lists what its generator puts in.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.*;
import net.minecraft.network.chat.*;

public final class CreativeModeTab {
    private final DisplayItemsGenerator generator;
    private CreativeModeTab(Builder b) { generator = b.generator; }
    /**
     * Row and column are ignored in this stub, while Minecraft keeps them to place the tab.
     */
    public static Builder builder(Row row, int column) { return new Builder(); }
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        generator.accept(new ItemDisplayParameters(), item -> items.add(new ItemStack(item)));
        return items;
    }

    public enum Row { TOP, BOTTOM }
    public static final class ItemDisplayParameters { }
    public interface Output { void accept(Item item); }
    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }

    public static final class Builder {
        private DisplayItemsGenerator generator;
        /** The stand-in shows no creative screen, so the title and icon are not kept. */
        public Builder title(Component title) { return this; }
        public Builder icon(Supplier<ItemStack> icon) { return this; }
        public Builder displayItems(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(this); }
    }
}
