// Stand-in for Minecraft's block entity update packet: carries the entity's update tag to the client copy.
package net.minecraft.network.protocol.game;

import net.minecraft.nbt.*;
import net.minecraft.world.level.block.entity.*;

public final class ClientboundBlockEntityDataPacket {
    private final CompoundTag tag;
    private ClientboundBlockEntityDataPacket(CompoundTag tag) { this.tag = tag; }
    public static ClientboundBlockEntityDataPacket create(BlockEntity be) { return new ClientboundBlockEntityDataPacket(be.getUpdateTag(be.getLevel().registryAccess())); }
    public CompoundTag getTag() { return tag; }
}
