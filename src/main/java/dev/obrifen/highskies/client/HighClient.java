/*
 * Client-only mod-bus hooks. When renderers are registered, they bind the port block entity type
 * to VentRenderer. During client setup, they add the HighPonder plugin to PonderIndex.
 */
package dev.obrifen.highskies.client;

import dev.obrifen.highskies.HighSkies;

import net.createmod.ponder.foundation.PonderIndex;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "high_skies", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class HighClient {
    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(HighSkies.PORT_BE.get(), VentRenderer::new);
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        VentRenderer.init();
        // enqueueWork runs the plugin registration on the main thread after the parallel setup
        // phase, rather than on a setup worker thread.
        event.enqueueWork(() -> PonderIndex.addPlugin(new HighPonder()));
    }
}
