// Stand-in for Ponder's SceneBuilder: records the scene's title, sections, waits and texts in order (nothing is drawn).
package net.createmod.ponder.api.scene;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.phys.*;

public final class SceneBuilder {
    public final List<String> recorded = new ArrayList<>();
    public boolean finished;

    public void title(String id, String title) { recorded.add("title " + id + ": " + title); }
    public void configureBasePlate(int x, int z, int size) { recorded.add("base " + x + "," + z + " " + size); }
    public void scaleSceneView(float scale) { recorded.add("scale " + scale); }
    public void idle(int ticks) { recorded.add("idle " + ticks); }
    public void markAsFinished() { finished = true; }
    public World world() { return new World(); }
    public Overlay overlay() { return new Overlay(); }

    public final class World {
        public void showSection(Selection selection, Direction from) { recorded.add("show " + selection + " from " + from); }
        public void hideSection(Selection selection, Direction to) { recorded.add("hide " + selection + " to " + to); }
    }

    public final class Overlay {
        public Text showText(int ticks) { return new Text(ticks); }
    }

    public final class Text {
        private final int ticks;
        private Text(int ticks) { this.ticks = ticks; }
        public Text text(String key) { recorded.add("text " + key + " for " + ticks); return this; }
        public Text pointAt(Vec3 at) { recorded.add("point " + at.x + "," + at.y + "," + at.z); return this; }
    }
}
