// Stand-in for Ponder's SceneBuildingUtil: selections and vectors in scene coordinates.
package net.createmod.ponder.api.scene;

import net.minecraft.world.phys.*;

public final class SceneBuildingUtil {
    public Selections select() { return new Selections(); }
    public Vectors vector() { return new Vectors(); }

    public static final class Selections {
        /**
         * Uses fixed 7-by-7 bounds here, whereas Ponder uses the scene's size.
         */
        public Selection layer(int y) { return new Selection(0, y, 0, 6, y, 6); }
        public Selection fromTo(int x1, int y1, int z1, int x2, int y2, int z2) { return new Selection(x1, y1, z1, x2, y2, z2); }
    }

    public static final class Vectors {
        public Vec3 centerOf(int x, int y, int z) { return new Vec3(x + 0.5, y + 0.5, z + 0.5); }
    }
}
