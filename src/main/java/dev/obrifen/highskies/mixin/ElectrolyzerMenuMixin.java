/*
 * Adds a hydrogen reading to the electrolyzer menu. When the menu's constructor returns, a
 * HydrogenDataSlot bound to the level and block position is created and registered with
 * addDataSlot, so the menu's data-slot sync carries it. highSkiesHydrogenAmount exposes it through
 * HydrogenMenu for the screen.
 */
package dev.obrifen.highskies.mixin;

import com.maxenonyme.createsubmarine.submarine.gui.ElectrolyzerMenu;

import dev.obrifen.highskies.HydrogenDataSlot;
import dev.obrifen.highskies.HydrogenMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ElectrolyzerMenu.class, remap = false)
public abstract class ElectrolyzerMenuMixin extends AbstractContainerMenu implements HydrogenMenu {
    /**
     * Stays null until the constructor injection runs.
     */
    @Unique private HydrogenDataSlot hs$hydrogen;

    /**
     * Exists only to satisfy AbstractContainerMenu's constructor; Mixin does not copy it into the
     * target.
     */
    protected ElectrolyzerMenuMixin(final MenuType<?> type, final int id) {
        super(type, id);
    }

    @Override
    public int highSkiesHydrogenAmount() {
        // Returns 0 while the slot is still unset.
        return this.hs$hydrogen == null ? 0 : this.hs$hydrogen.get();
    }

    @Inject(
        method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/inventory/ContainerData;)V",
        at = @At("RETURN")
    )
    private void hs$sync(final int id, final Inventory inv, final BlockPos pos, final ContainerData data, final CallbackInfo ci) {
        // The level comes from the opening player, so this runs on whichever side builds the menu.
        this.hs$hydrogen = new HydrogenDataSlot(inv.player.level(), pos);
        this.addDataSlot(this.hs$hydrogen);
    }
}
