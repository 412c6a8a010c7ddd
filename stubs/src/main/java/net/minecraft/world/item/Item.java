// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

public class Item {
    public Item(Properties properties) { }

    /** The stand-in has no inventories, so nothing reads a stack size. */
    public static class Properties {
        public Properties stacksTo(int size) { return this; }
    }
}
