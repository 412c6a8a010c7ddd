/*
 * Declares a block whose state carries a FACING direction chosen at placement, and which owns a
 * GasPortEntity. The entity is ticked through the ticker handed out by getTicker. A right click on
 * the server hands the clicking player to the entity's showDetails.
 */
package dev.obrifen.highskies;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/** A hydrogen diffuser or vent: a port in an envelope wall that faces into the cell it serves. */
public final class GasPortBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    /**
     * This is fixed per block instance rather than held in the block state, so ports with each
     * value need separately registered blocks.
     */
    public final boolean vent;

    public GasPortBlock(boolean vent) {
        super(Properties.of());
        this.vent = vent;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The port faces where the placer looks: looking down at the floor gives DOWN, so FACING
        // points away from the player.
        return defaultBlockState().setValue(FACING, context.getNearestLookingDirection());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new GasPortEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The level side is not checked, so the ticker runs on client and server alike. Types
        // other than PORT_BE get null, so no ticker is attached.
        return type == HighSkies.PORT_BE.get() ? (l, pos, s, be) -> ((GasPortEntity) be).tick() : null;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // SUCCESS is returned on both sides, even when no GasPortEntity is found, so the click
        // always counts as handled.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof GasPortEntity port) port.showDetails(player);
        return InteractionResult.SUCCESS;
    }
}
