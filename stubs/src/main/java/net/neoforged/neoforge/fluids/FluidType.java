// Stand-in for NeoForge's FluidType.
package net.neoforged.neoforge.fluids;

import java.util.function.*;
import net.minecraft.network.chat.*;
import net.neoforged.neoforge.client.extensions.common.*;

public class FluidType {
    private final String descriptionId;
    public FluidType(Properties properties) { descriptionId = properties.descriptionId; }
    public String getDescriptionId() { return descriptionId; }
    public Component getDescription() { return Component.translatable(descriptionId); }
    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) { }

    public static final class Properties {
        private String descriptionId = "fluid";
        public static Properties create() { return new Properties(); }
        public Properties descriptionId(String id) { descriptionId = id; return this; }
        /**
         * Density and viscosity are dropped in this stub; NeoForge keeps them on the type.
         */
        public Properties density(int density) { return this; }
        public Properties viscosity(int viscosity) { return this; }
    }
}
