// Stand-in for Sable's Pose3d.
package dev.ryanhcode.sable.companion.math;

import org.joml.*;

public record Pose3d(Vector3d position, Quaterniond orientation, Vector3d rotationPoint) { }
