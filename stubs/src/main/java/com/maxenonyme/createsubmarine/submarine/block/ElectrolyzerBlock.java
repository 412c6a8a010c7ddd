// Stand-in for Create Submarine's electrolyzer block: POWERED while it works; a right-click opens its menu.
package com.maxenonyme.createsubmarine.submarine.block;

import com.maxenonyme.createsubmarine.*;
import com.maxenonyme.createsubmarine.submarine.block.entity.*;
import com.maxenonyme.createsubmarine.submarine.gui.*;
import net.minecraft.client.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.*;

public class ElectrolyzerBlock extends Block implements EntityBlock {
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;
    public ElectrolyzerBlock() { super(Properties.of()); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(POWERED); }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new ElectrolyzerBlockEntity(pos, state); }
    @Override public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide() || type != CreateSubmarine.ELECTROLYZER_BE.get() ? null : (l, p, s, be) -> ((ElectrolyzerBlockEntity) be).tick();
    }

    @Override protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof ElectrolyzerBlockEntity be)) return InteractionResult.PASS;
        var menu = new ElectrolyzerMenu(1, player.getInventory(), pos, level.isClientSide() ? new SimpleContainerData(8) : be.data);
        player.containerMenu = menu;
        if (level.isClientSide()) Minecraft.getInstance().setScreen(new ElectrolyzerScreen(menu, player.getInventory(), Component.translatable("block.create_submarine.electrolyzer")));
        return InteractionResult.SUCCESS;
    }
}
