// Stand-in for Sable's ForceTotal: linear and angular impulse summed over a tick.
package dev.ryanhcode.sable.api.physics.force;

import org.joml.*;

public final class ForceTotal {
    public final Vector3d linear = new Vector3d(), angular = new Vector3d();
    public void applyLinearAndAngularImpulse(Vector3d impulse, Vector3d torque) { linear.add(impulse); angular.add(torque); }
}
