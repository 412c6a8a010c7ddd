// Stand-in for Sable's DimensionPhysicsData: sea-level air and Earth gravity everywhere.
package dev.ryanhcode.sable.physics.config.dimension_physics;

import net.minecraft.world.level.*;
import org.joml.*;

public final class DimensionPhysicsData {
    public static double getAirPressure(Level level, Vector3d position) { return 1.0; }
    public static Vector3d getGravity(Level level, Vector3d position, Vector3d dest) { return dest.set(0, -9.81, 0); }
}
