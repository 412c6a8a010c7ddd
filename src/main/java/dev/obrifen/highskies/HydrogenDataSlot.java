package dev.obrifen.highskies;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.level.Level;

public final class HydrogenDataSlot extends DataSlot {
    private final Level level;
    private final BlockPos pos;
    private int amount;
    private final boolean ports;

    /** Reports the hydrogen tank amount of the electrolyzer at {@code pos}. */
    public HydrogenDataSlot(Level level, BlockPos pos) { this(level, pos, false); }

    /** @param ports true for the port count, false for the hydrogen tank amount. */
    public HydrogenDataSlot(Level level, BlockPos pos, boolean ports) {
        this.level = level;
        this.pos = pos;
        this.ports = ports;
    }

    @Override public int get() {
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof ElectrolyzerAccess access) {
            this.amount = ports ? access.highSkiesPorts() : access.highSkiesHydrogen().getFluidAmount();
        }
        return amount;
    }

    @Override public void set(int value) { this.amount = value; }
}
