// Stand-in for NeoForge's PlayerInteractEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.neoforged.bus.api.*;

public abstract class PlayerInteractEvent extends Event {
    private final Player player;
    private final BlockPos pos;
    protected PlayerInteractEvent(Player player, BlockPos pos) { this.player = player; this.pos = pos; }
    public Player getEntity() { return player; }
    public Level getLevel() { return player.level(); }
    public BlockPos getPos() { return pos; }

    /**
     * Carries no hand, face or hit vector in this stub, unlike NeoForge's RightClickBlock.
     */
    public static final class RightClickBlock extends PlayerInteractEvent { public RightClickBlock(Player player, BlockPos pos) { super(player, pos); } }
}
