// Stand-in for Sable's BlockEntitySubLevelActor: a block entity that acts on its sub-level each physics tick.
package dev.ryanhcode.sable.api.block;

import dev.ryanhcode.sable.api.physics.handle.*;
import dev.ryanhcode.sable.sublevel.*;

public interface BlockEntitySubLevelActor {
    void sable$physicsTick(ServerSubLevel subLevel, RigidBodyHandle handle, double delta);
}
