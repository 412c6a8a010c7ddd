// Stand-in for Sable's ServerSubLevel: its pose (at rest) and the forces queued on it this tick.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.api.physics.force.*;
import dev.ryanhcode.sable.companion.math.*;
import dev.ryanhcode.sable.sublevel.plot.*;
import java.util.*;
import net.minecraft.world.level.*;
import org.joml.*;

public final class ServerSubLevel extends SubLevel {
    private final Level level;
    public final Map<ForceGroup, QueuedForceGroup> queued = new HashMap<>();
    public ServerSubLevel(Level level, LevelPlot plot) { super(plot); this.level = level; }
    public Level getLevel() { return level; }
    public Pose3d logicalPose() { return new Pose3d(new Vector3d(), new Quaterniond(), new Vector3d()); }
    public QueuedForceGroup getOrCreateQueuedForceGroup(ForceGroup group) { return queued.computeIfAbsent(group, g -> new QueuedForceGroup()); }
    public boolean isTrackingIndividualQueuedForces() { return false; }
}
