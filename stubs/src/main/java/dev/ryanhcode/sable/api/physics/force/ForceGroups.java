// Stand-in for Sable's ForceGroups.
package dev.ryanhcode.sable.api.physics.force;

import java.util.function.*;

public final class ForceGroups {
    private static final ForceGroup LIFT = new ForceGroup("balloon_lift");
    public static final Supplier<ForceGroup> BALLOON_LIFT = () -> LIFT;
}
