// Stand-in for Create Submarine's electrolyzer menu: its data slots carry the block entity's ContainerData.
package com.maxenonyme.createsubmarine.submarine.gui;

import com.maxenonyme.createsubmarine.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public class ElectrolyzerMenu extends AbstractContainerMenu {
    public final ContainerData data;
    public ElectrolyzerMenu(int id, Inventory inventory, BlockPos pos, ContainerData data) {
        super(CreateSubmarine.ELECTROLYZER_MENU.get(), id);
        this.data = data;
        addDataSlots(data);
    }
}
