// Stand-in for Catnip's SuperByteBuffer: a model with its light, drawn into a buffer in the current pose.
package net.createmod.catnip.render;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.resources.*;
import org.joml.*;

public final class SuperByteBuffer {
    private final ResourceLocation model;
    private int light;
    SuperByteBuffer(ResourceLocation model) { this.model = model; }
    public SuperByteBuffer light(int light) { this.light = light; return this; }
    public void renderInto(PoseStack pose, VertexConsumer buffer) { buffer.drawn.add(new VertexConsumer.Drawn(model, new Matrix4f(pose.pose()), light)); }
}
