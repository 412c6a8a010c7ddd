// Stand-in for Ponder's index: the storyboards that plugins register, per component.
package net.createmod.ponder.foundation;

import java.util.*;
import net.createmod.ponder.api.registration.*;
import net.createmod.ponder.api.scene.*;

public final class PonderIndex {
    public interface StoryBoard { void program(SceneBuilder scene, SceneBuildingUtil util); }
    public record Entry(String schematic, StoryBoard storyBoard) { }
    private static final Map<Object, List<Entry>> SCENES = new HashMap<>();

    public static void addPlugin(PonderPlugin plugin) { plugin.registerScenes(new PonderSceneRegistrationHelper<>()); }
    public static void add(Object component, String schematic, StoryBoard storyBoard) { SCENES.computeIfAbsent(component, c -> new ArrayList<>()).add(new Entry(schematic, storyBoard)); }
    public static List<Entry> getScenes(Object component) { return SCENES.getOrDefault(component, List.of()); }

    /** Plays a storyboard into a recording scene. */
    public static SceneBuilder play(Entry entry) {
        SceneBuilder scene = new SceneBuilder();
        entry.storyBoard().program(scene, new SceneBuildingUtil());
        return scene;
    }
}
