/*
 * Registers one Ponder storyboard, "hydrogen_cell", for both the hydrogen diffuser and the
 * hydrogen vent, and scripts it as a timed sequence. The scene lays a base plate and drops in the
 * cell structure. It then steps through text overlays. Each idle runs 10 ticks longer than the
 * text before it (90 then 100, 110 then 120), so no overlay starts while another is still showing.
 * The north wall is hidden for the interior texts and restored before the last one.
 */
package dev.obrifen.highskies.client;

import dev.obrifen.highskies.HighSkies;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

public final class HighPonder implements PonderPlugin {

    @Override
    public String getModId() {
        return "high_skies";
    }

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        // Both component ids share the one storyboard, so opening Ponder on either block plays the
        // same scene.
        helper.forComponents(HighSkies.id("hydrogen_diffuser"), HighSkies.id("hydrogen_vent"))
            .addStoryBoard("hydrogen_cell", HighPonder::cell);
    }

    public static void cell(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("hydrogen_cell", "A sealed hydrogen envelope");
        scene.configureBasePlate(0, 0, 7);
        scene.scaleSceneView(0.8f);
        // Layer 0 is the base plate set up above; the cell itself (1..5 on each axis) comes in
        // separately from above.
        scene.world().showSection(util.select().layer(0), Direction.UP);
        scene.idle(10);
        scene.world().showSection(util.select().fromTo(1, 1, 1, 5, 5, 5), Direction.DOWN);
        scene.idle(20);

        scene.overlay().showText(90).text("high_skies.ponder.shell").pointAt(util.vector().centerOf(3, 5, 3));
        scene.idle(100);
        // Hide the north wall to show the interior.
        scene.world().hideSection(util.select().fromTo(1, 2, 1, 5, 4, 1), Direction.NORTH);
        scene.idle(15);
        scene.overlay().showText(100).text("high_skies.ponder.cutaway").pointAt(util.vector().centerOf(3, 3, 3));
        scene.idle(110);

        // The diffuser is at (2,1,3) and the vent at (4,1,3); these block positions are what the
        // following texts point at.
        scene.overlay().showText(110).text("high_skies.ponder.diffuser").pointAt(util.vector().centerOf(2, 1, 3));
        scene.idle(120);

        scene.overlay().showText(110).text("high_skies.ponder.vent").pointAt(util.vector().centerOf(4, 1, 3));
        scene.idle(120);

        // The control text points at the same block as the vent text.
        scene.overlay().showText(100).text("high_skies.ponder.control").pointAt(util.vector().centerOf(4, 1, 3));
        scene.idle(110);
        // Put the north wall back before the diagnostic text.
        scene.world().showSection(util.select().fromTo(1, 2, 1, 5, 4, 1), Direction.SOUTH);
        scene.idle(15);
        scene.overlay().showText(100).text("high_skies.ponder.diagnostic").pointAt(util.vector().centerOf(2, 1, 3));
        scene.idle(110);
        scene.markAsFinished();
    }
}
