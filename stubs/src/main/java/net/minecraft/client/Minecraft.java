// Stand-in for the Minecraft client: holds the open screen (there is no window).
package net.minecraft.client;

import net.minecraft.client.gui.screens.*;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Screen screen;
    public static Minecraft getInstance() { return INSTANCE; }
    public void setScreen(Screen screen) { this.screen = screen; }
}
