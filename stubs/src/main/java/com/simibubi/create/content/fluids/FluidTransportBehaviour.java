// Stand-in for Create's FluidTransportBehaviour: a pipe's connections per side.
package com.simibubi.create.content.fluids;

import com.simibubi.create.foundation.blockEntity.*;
import com.simibubi.create.foundation.blockEntity.behaviour.*;
import java.util.*;
import net.minecraft.core.*;

public class FluidTransportBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<FluidTransportBehaviour> TYPE = new BehaviourType<>();
    public Map<Direction, PipeConnection> interfaces = new EnumMap<>(Direction.class);
    /**
     * Fills all six sides; Create adds only sides that connect.
     */
    public FluidTransportBehaviour(SmartBlockEntity be) { super(be); for (Direction side : Direction.values()) interfaces.put(side, new PipeConnection()); }
    @Override public BehaviourType<?> getType() { return TYPE; }
}
