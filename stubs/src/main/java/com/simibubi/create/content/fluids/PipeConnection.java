// Stand-in for Create's PipeConnection: one side of a pipe, with its inbound and outbound pressure.
package com.simibubi.create.content.fluids;

import net.createmod.catnip.data.*;

public final class PipeConnection {
    private final Couple<Float> pressure = Couple.create(0f, 0f);
    public Couple<Float> getPressure() { return pressure; }
}
