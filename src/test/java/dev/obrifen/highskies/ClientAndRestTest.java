/*
 * Checks port rendering, the Ponder scene, the hydrogen bucket, OutputHandler, and the rescan
 * after a tag reload. render() places a port, forces its visualOpening and runs the port renderer
 * into a recording VertexConsumer, so tests can read each drawn model and its pose matrix.
 */
package dev.obrifen.highskies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ClientAndRestTest {
    private final Main game = new Main();

    private List<VertexConsumer.Drawn> render(String block, float opening) {
        game.type("/setblock 1 64 1 " + block);
        var port = (GasPortEntity) game.client.getBlockEntity(new BlockPos(1, 64, 1));
        port.visualOpening = opening;
        var buffer = new VertexConsumer();
        // Every render type goes to the one recording buffer, with partial tick 0, light 15 and
        // overlay 0.
        BlockEntityRenderers.create(HighSkies.PORT_BE.get()).render(port, 0, new PoseStack(), type -> buffer, 15, 0);
        return buffer.drawn;
    }

    @Test
    void ventRendererTurnsTheGearByOpeningInThePoseOfItsFacing() {
        var up = render("high_skies:hydrogen_vent[facing=up]", 0).get(0);
        assertEquals("create_submarine:block/ballast_vent/gear", up.model().toString());
        // Facing up, the gear's local −z axis must map to world +y.
        Vector3f face = up.pose().transformDirection(new Vector3f(0, 0, -1));
        assertEquals(1, face.y, 1e-5);
        // Fully open and facing north, local (1, 0.5, 0) must land at x 0.5, y 1, which shows the
        // turn.
        Vector3f turned = render("high_skies:hydrogen_vent[facing=north]", 1).get(0).pose().transformPosition(new Vector3f(1, 0.5f, 0));
        assertEquals(0.5f, turned.x, 1e-5);
        assertEquals(1, turned.y, 1e-5);
        // A diffuser draws nothing.
        assertTrue(render("high_skies:hydrogen_diffuser", 1).isEmpty());
    }

    @Test
    void ponderSceneIsRegisteredAndPlays() {
        // The diffuser and the vent share one scene list.
        assertEquals(PonderIndex.getScenes(HighSkies.id("hydrogen_diffuser")), PonderIndex.getScenes(HighSkies.id("hydrogen_vent")));
        var entry = PonderIndex.getScenes(HighSkies.id("hydrogen_vent")).get(0);
        assertEquals("hydrogen_cell", entry.schematic());
        var scene = PonderIndex.play(entry);
        assertEquals("title hydrogen_cell: A sealed hydrogen envelope", scene.recorded.get(0));
        // Splitting each text entry on dots and spaces, the fourth piece must give the six section
        // keys in order.
        assertEquals(List.of("shell", "cutaway", "diffuser", "vent", "control", "diagnostic"), scene.recorded.stream()
                .filter(r -> r.startsWith("text ")).map(r -> r.split("[. ]")[3]).toList());
        assertTrue(scene.finished);
    }

    @Test
    void hydrogenBucketDrainsToAnEmptyBucket() {
        var handler = Capabilities.FluidHandler.ITEM.getCapability(new ItemStack(HighSkies.HYDROGEN_BUCKET.get()), null);
        // Draining the full 1000 mB leaves the item as an empty bucket.
        assertEquals(1000, handler.drain(1000, FluidAction.EXECUTE).getAmount());
        assertTrue(handler.getContainer().is(Items.BUCKET));
    }

    @Test
    void outputHandlerOnlyDrains() {
        var tank = new FluidTank(1000);
        tank.fill(new FluidStack(HighSkies.HYDROGEN.get(), 100), FluidAction.EXECUTE);
        int[] dirty = { 0 };
        // The callback bumps a counter so the test can see each time the tank is marked changed.
        var output = new OutputHandler(tank, () -> dirty[0]++);
        assertEquals(0, output.fill(new FluidStack(HighSkies.HYDROGEN.get(), 10), FluidAction.EXECUTE));
        // A simulated drain returns 10 mB but must not mark the tank changed.
        assertEquals(10, output.drain(10, FluidAction.SIMULATE).getAmount());
        assertEquals(0, dirty[0]);
        assertEquals(10, output.drain(new FluidStack(HighSkies.HYDROGEN.get(), 10), FluidAction.EXECUTE).getAmount());
        assertEquals(1, dirty[0]);
        // Draining water, which the tank does not hold, leaves the count at 1.
        output.drain(new FluidStack(Fluids.WATER, 10), FluidAction.EXECUTE);
        assertEquals(1, dirty[0]);
    }

    @Test
    void tagReloadRescansTrackedPorts() {
        game.type("/fill 0 60 0 4 64 4 aeronautics:white_envelope hollow");
        game.type("/setblock 2 60 2 high_skies:hydrogen_diffuser[facing=up]");
        game.type("/tick step 1");
        assertTrue(game.type("/highskies inspect 2 60 2").get(0).startsWith("Gas cell: sealed"));
        // Reloading tags sends tracked ports back to scanning, even when the cell was sealed.
        Main.reloadTags();
        assertTrue(game.type("/highskies inspect 2 60 2").get(0).startsWith("Gas cell: scanning"));
    }
}
