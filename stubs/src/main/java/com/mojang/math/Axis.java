// Stand-in for Mojang's Axis: rotations about the positive x, y and z axes.
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
    float RADIANS = (float) (java.lang.Math.PI / 180);
    Axis XP = degrees -> new Quaternionf().rotationX(degrees * RADIANS);
    Axis YP = degrees -> new Quaternionf().rotationY(degrees * RADIANS);
    Axis ZP = degrees -> new Quaternionf().rotationZ(degrees * RADIANS);
    Quaternionf rotationDegrees(float degrees);
}
