// Stand-in for Minecraft's Block: builds every state of its properties once.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class Block extends BlockBehaviour {
    public static final int UPDATE_CLIENTS = 2, UPDATE_ALL = 3;
    private final List<BlockState> states = new ArrayList<>();
    private BlockState defaultState;

    public Block(Properties properties) {
        var builder = new StateDefinition.Builder<Block, BlockState>();
        createBlockStateDefinition(builder);
        List<Map<Property<?>, Comparable<?>>> combos = List.of(new LinkedHashMap<>());
        for (Property<?> property : builder.properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (var combo : combos) for (Comparable<?> value : property.getPossibleValues()) {
                var extended = new LinkedHashMap<>(combo);
                extended.put(property, value);
                next.add(extended);
            }
            combos = next;
        }
        combos.forEach(values -> states.add(new BlockState(this, values)));
        // The default is the first combination, every property at its first value; there is no
        // registerDefaultState as in Minecraft.
        defaultState = states.get(0);
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { }
    public final BlockState defaultBlockState() { return defaultState; }
    public final List<BlockState> getPossibleStates() { return states; }
    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultState; }
}
