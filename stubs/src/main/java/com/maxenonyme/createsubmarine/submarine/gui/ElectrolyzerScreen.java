// Stand-in for Create Submarine's electrolyzer screen: water and oxygen gauges.
package com.maxenonyme.createsubmarine.submarine.gui;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.inventory.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.*;

public class ElectrolyzerScreen extends AbstractContainerScreen<ElectrolyzerMenu> {
    public ElectrolyzerScreen(ElectrolyzerMenu menu, Inventory inventory, Component title) { super(menu, inventory, title); }

    @Override protected void renderBg(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
        drawGauge(graphics, leftPos + 20, topPos + 32, menu.data.get(0), 8000, 0xFF3F76E4);
        drawGauge(graphics, leftPos + 40, topPos + 32, menu.data.get(1), 8000, 0xFFFFFFFF);
    }

    protected void renderForeground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        graphics.drawString(font, title.getString(), leftPos + 8, topPos + 6, 0xFF404040, false);
    }

    /**
     * Draws only the two gauges and the title; AbstractContainerScreen's own render, which also
     * draws slots, labels and hovered-slot tooltips, is never called.
     */
    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        renderBg(graphics, partialTicks, mouseX, mouseY);
        renderForeground(graphics, mouseX, mouseY, partialTicks);
    }

    private void drawGauge(GuiGraphics graphics, int x, int y, int amount, int max, int tint) {
        int height = max <= 0 ? 0 : 40 * Math.min(amount, max) / max;
        graphics.fill(x, y + 40 - height, x + 14, y + 40, tint);
    }
}
