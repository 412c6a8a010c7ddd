// Stand-in for Ponder's scene registration helper: adds storyboards to the index for each component.
package net.createmod.ponder.api.registration;

import java.util.*;
import net.createmod.ponder.foundation.*;
import net.createmod.ponder.foundation.PonderIndex.*;

public final class PonderSceneRegistrationHelper<T> {
    public MultiSceneBuilder forComponents(T... components) { return new MultiSceneBuilder(List.of(components)); }

    public final class MultiSceneBuilder {
        private final List<T> components;
        private MultiSceneBuilder(List<T> components) { this.components = components; }
        public MultiSceneBuilder addStoryBoard(String schematic, StoryBoard storyBoard) {
            components.forEach(c -> PonderIndex.add(c, schematic, storyBoard));
            return this;
        }
    }
}
