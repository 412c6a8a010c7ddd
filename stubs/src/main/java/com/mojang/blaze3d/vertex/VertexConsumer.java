// Stand-in for Blaze3D's VertexConsumer: records each model drawn into it with its pose (no vertices reach a screen).
package com.mojang.blaze3d.vertex;

import java.util.*;
import net.minecraft.resources.*;
import org.joml.*;

/**
 * Blaze3D's VertexConsumer is an interface.
 */
public final class VertexConsumer {
    public record Drawn(ResourceLocation model, Matrix4f pose, int light) { }
    public final List<Drawn> drawn = new ArrayList<>();
}
