// Stand-in for Sable's QueuedForceGroup: the forces of one group queued in one tick.
package dev.ryanhcode.sable.api.physics.force;

import java.util.*;
import org.joml.*;

public final class QueuedForceGroup {
    private final ForceTotal total = new ForceTotal();
    public final List<Vector3d[]> pointForces = new ArrayList<>();
    public ForceTotal getForceTotal() { return total; }
    public void recordPointForce(Vector3d point, Vector3d force) { pointForces.add(new Vector3d[] { point, force }); }
}
