// Stand-in for Minecraft's GuiGraphics: records what is drawn, one line each (nothing reaches a screen).
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.*;

public final class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();
    public void fill(int x1, int y1, int x2, int y2, int color) { drawn.add("fill " + x1 + "," + y1 + " " + x2 + "," + y2 + " #" + Integer.toHexString(color)); }
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) { drawn.add("text " + x + "," + y + " " + text); return x + text.length() * 6; }
    public void renderTooltip(Font font, Component text, int x, int y) { drawn.add("tooltip " + x + "," + y + " " + text.getString()); }
}
