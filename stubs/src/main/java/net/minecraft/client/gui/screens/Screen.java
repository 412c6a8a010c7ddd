// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.*;

public abstract class Screen {
    protected final Component title;
    protected final Font font = new Font();
    protected Screen(Component title) { this.title = title; }
    /**
     * Abstract here, unlike Minecraft, whose Screen.render has a body that draws its widgets.
     */
    public abstract void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks);
}
