// Stand-in for Sable's RigidBodyHandle: the stand-in has no physics engine behind it.
package dev.ryanhcode.sable.api.physics.handle;

public final class RigidBodyHandle { }
