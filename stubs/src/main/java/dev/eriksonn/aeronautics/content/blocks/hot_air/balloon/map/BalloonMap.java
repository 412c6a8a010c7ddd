// Stand-in for Aeronautics' BalloonMap: the hot-air balloons of a level by position (the stand-in has no burners that make one).
package dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.map;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;

public final class BalloonMap {
    public static final Levels MAP = new Levels();
    private final Map<BlockPos, Object> balloons = new HashMap<>();
    public Object getBalloon(BlockPos pos) { return balloons.get(pos); }

    public static final class Levels {
        private final Map<Level, BalloonMap> maps = new WeakHashMap<>();
        public BalloonMap get(Level level) { return maps.computeIfAbsent(level, l -> new BalloonMap()); }
    }
}
