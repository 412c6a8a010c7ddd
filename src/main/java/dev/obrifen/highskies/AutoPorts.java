/*
 * Builds a six-bit mask with one bit per Direction ordinal, marking the electrolyzer's sides where
 * the neighbouring fluid transport behaviour's connection facing it has input pressure above
 * output pressure. A side whose pressures are both zero keeps its bit from the previous mask, so
 * an idle pipe does not clear its port.
 */
package dev.obrifen.highskies;

import com.maxenonyme.createsubmarine.submarine.block.entity.ElectrolyzerBlockEntity;
import com.simibubi.create.content.fluids.FluidTransportBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.Direction;

public final class AutoPorts {
	public static int outputs(ElectrolyzerBlockEntity electrolyzer, int previous) {
		if (electrolyzer.getLevel() == null) return 0;
		int result = 0;
		for (Direction side : Direction.values()) {
			var behavior = BlockEntityBehaviour.get(electrolyzer.getLevel(),
				electrolyzer.getBlockPos().relative(side), FluidTransportBehaviour.TYPE);
			if (behavior == null || behavior.interfaces == null) continue;
			var connection = behavior.interfaces.get(side.getOpposite());
			if (connection == null) continue;
			float input = connection.getPressure().getFirst();
			float output = connection.getPressure().getSecond();
			// For example, with previous = 0b000100 and 0/0 pressure on the side with ordinal 2,
			// bit 2 stays set.
			if (input > output || input == 0f && output == 0f && (previous & 1 << side.ordinal()) != 0)
				result |= 1 << side.ordinal();
		}
		return result;
	}
}
