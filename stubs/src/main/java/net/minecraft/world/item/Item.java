// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

public class Item {
    private final int maxStackSize;
    public Item(Properties properties) { maxStackSize = properties.maxStackSize; }

    public static class Properties {
        private int maxStackSize = 64;
        public Properties stacksTo(int size) { maxStackSize = size; return this; }
    }
}
