/*
 * Adds a hydrogen gauge to the electrolyzer screen. After renderBg, it calls the screen's own
 * private drawGauge through @Shadow at offset (140, 32) with a max of 8000, then draws an "H2"
 * label. After renderForeground, it shows a tooltip with the same amount and max when the cursor
 * is over the gauge area. Both read the amount by casting the menu to HydrogenMenu, which works
 * because ElectrolyzerMenuMixin adds that interface to ElectrolyzerMenu. The offset and the 8000
 * are repeated in both methods and must be changed together.
 */
package dev.obrifen.highskies.mixin;

import com.maxenonyme.createsubmarine.submarine.gui.ElectrolyzerMenu;
import com.maxenonyme.createsubmarine.submarine.gui.ElectrolyzerScreen;

import dev.obrifen.highskies.HydrogenMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ElectrolyzerScreen.class, remap = false)
public abstract class ElectrolyzerScreenMixin extends AbstractContainerScreen<ElectrolyzerMenu> {
    protected ElectrolyzerScreenMixin(final ElectrolyzerMenu menu, final Inventory inv, final Component title) {
        super(menu, inv, title);
    }

    /**
     * Mixin binds this to the target's drawGauge, so the body is never reached.
     */
    @Shadow
    private void drawGauge(final GuiGraphics graphics, final int x, final int y, final int amount, final int max, final int tint) {
        throw new AssertionError();
    }

    @Inject(method = "renderBg", at = @At("TAIL"))
    private void hs$gauge(final GuiGraphics graphics, final float partialTicks, final int mouseX, final int mouseY, final CallbackInfo ci) {
        this.drawGauge(graphics, this.leftPos + 140, this.topPos + 32, ((HydrogenMenu) this.menu).highSkiesHydrogenAmount(), 8000, 0xAAFFF4AD);
        // The tooltip box below spans y 32 to 72, so the label at 79 sits 7 pixels under the
        // gauge.
        graphics.drawString(this.font, "H2", this.leftPos + 140, this.topPos + 79, 0xFF423600, false);
    }

    @Inject(method = "renderForeground", at = @At("TAIL"))
    private void hs$tooltip(
        final GuiGraphics graphics,
        final int mouseX,
        final int mouseY,
        final float partialTicks,
        final CallbackInfo ci
    ) {
        // isHovering takes coordinates relative to leftPos and topPos, so (140, 32, 14, 40) covers
        // the gauge drawn at leftPos + 140, topPos + 32.
        if (this.isHovering(140, 32, 14, 40, mouseX, mouseY)) {
            graphics.renderTooltip(
                this.font,
                Component.translatable(
                    "high_skies.hydrogen_gauge",
                    ((HydrogenMenu) this.menu).highSkiesHydrogenAmount(),
                    8000
                ),
                mouseX,
                mouseY
            );
        }
    }
}
