/*
 * Draws a gear model on port block entities whose vent() is true. The gear is first oriented to
 * the block's FACING, then turned about its own facing axis in proportion to visualOpening.
 */
package dev.obrifen.highskies.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.obrifen.highskies.GasPortBlock;
import dev.obrifen.highskies.GasPortEntity;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.createmod.catnip.render.CachedBuffers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public final class VentRenderer implements BlockEntityRenderer<GasPortEntity> {
    private static final PartialModel GEAR = PartialModel.of(ResourceLocation.fromNamespaceAndPath("create_submarine", "block/ballast_vent/gear"));

    public VentRenderer(BlockEntityRendererProvider.Context context) {}

    public static void init() {}

    @Override
    public void render(GasPortEntity be, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        // Ports that are not vents draw nothing here.
        if (!be.vent()) return;
        pose.pushPose();
        // Rotations pivot on the block centre. The pose moves to the centre, rotates, then moves
        // back so the model's 0..1 coordinates stay inside the block.
        pose.translate(0.5, 0.5, 0.5);
        // NORTH takes the default branch and uses the model as stored. Every other facing is a
        // single 90 or 180 degree turn from it.
        switch (be.getBlockState().getValue(GasPortBlock.FACING)) {
            case UP -> pose.mulPose(Axis.XP.rotationDegrees(90));
            case DOWN -> pose.mulPose(Axis.XP.rotationDegrees(-90));
            case SOUTH -> pose.mulPose(Axis.YP.rotationDegrees(180));
            case EAST -> pose.mulPose(Axis.YP.rotationDegrees(-90));
            case WEST -> pose.mulPose(Axis.YP.rotationDegrees(90));
            default -> {}
        }
        // This turn comes after the facing turn, so it is about the rotated local Z axis. A
        // visualOpening of 0 gives no turn, 0.5 gives 45 degrees and 1 gives 90.
        pose.mulPose(Axis.ZP.rotationDegrees(90 * be.visualOpening));
        pose.translate(-0.5, -0.5, -0.5);
        // The cached buffer is looked up by model and block state. Packed light is passed on; the
        // overlay argument is not applied.
        CachedBuffers.partial(GEAR, be.getBlockState()).light(light).renderInto(pose, buffers.getBuffer(RenderType.cutoutMipped()));
        pose.popPose();
    }
}
