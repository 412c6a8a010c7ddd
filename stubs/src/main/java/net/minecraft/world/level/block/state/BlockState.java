// Stand-in for Minecraft's BlockState: one interned state per block and property values, so == holds.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.tags.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.*;

public final class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = values; }
    public Block getBlock() { return owner; }
    public Map<Property<?>, Comparable<?>> getValues() { return values; }
    public boolean is(Block block) { return owner == block; }
    public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.isIn(tag, owner); }
    public boolean isAir() { return owner == Blocks.AIR; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property.getName() + " as it does not exist in " + owner);
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        getValue(property);
        var wanted = new HashMap<>(values);
        wanted.put(property, value);
        // An unlisted value throws NoSuchElementException in this stub, where Minecraft throws
        // IllegalArgumentException.
        return owner.getPossibleStates().stream().filter(s -> s.values.equals(wanted)).findFirst().orElseThrow();
    }

    /**
     * Empty in this stub, while NeoForge hands this to the block, so TNT and other blocks that
     * react to catching fire do nothing here.
     */
    public void onCaughtFire(Level level, BlockPos pos, Direction face, LivingEntity igniter) { }
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit); }
}
