// Stand-in for Sable's ForceGroup: a named kind of force.
package dev.ryanhcode.sable.api.physics.force;

public record ForceGroup(String name) { }
