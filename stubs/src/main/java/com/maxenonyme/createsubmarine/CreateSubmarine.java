// Stand-in for the Create Submarine mod: the electrolyzer (block, block entity, menu), oxygen, and the electrolyzer's fluid capability.
package com.maxenonyme.createsubmarine;

import com.maxenonyme.createsubmarine.submarine.block.*;
import com.maxenonyme.createsubmarine.submarine.block.entity.*;
import com.maxenonyme.createsubmarine.submarine.gui.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.material.*;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.capabilities.*;
import net.neoforged.neoforge.fluids.*;
import net.neoforged.neoforge.registries.*;

public final class CreateSubmarine {
    public static final String ID = "create_submarine";
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, ID);
    private static final DeferredRegister<BlockEntityType<?>> BES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, ID);
    private static final DeferredRegister<FluidType> TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, ID);
    private static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(Registries.FLUID, ID);
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, ID);

    public static final DeferredHolder<FluidType, FluidType> OXYGEN_TYPE = TYPES.register("oxygen",
            () -> new FluidType(FluidType.Properties.create().descriptionId("fluid.create_submarine.oxygen")));
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> OXYGEN = FLUIDS.register("oxygen",
            () -> new BaseFlowingFluid.Source(new BaseFlowingFluid.Properties(OXYGEN_TYPE, CreateSubmarine.OXYGEN, CreateSubmarine.OXYGEN)));
    public static final DeferredHolder<Block, ElectrolyzerBlock> ELECTROLYZER = BLOCKS.register("electrolyzer", ElectrolyzerBlock::new);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ElectrolyzerBlockEntity>> ELECTROLYZER_BE = BES.register("electrolyzer",
            () -> BlockEntityType.Builder.of(ElectrolyzerBlockEntity::new, ELECTROLYZER.get()).build(null));
    public static final DeferredHolder<MenuType<?>, MenuType<ElectrolyzerMenu>> ELECTROLYZER_MENU = MENUS.register("electrolyzer", MenuType::new);

    public CreateSubmarine(IEventBus bus) {
        TYPES.register(bus); FLUIDS.register(bus); BLOCKS.register(bus); BES.register(bus); MENUS.register(bus);
        bus.addListener(CreateSubmarine::capabilities);
    }

    private static void capabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ELECTROLYZER_BE.get(), (ElectrolyzerBlockEntity be, Direction side) -> be.combinedFluidHandler);
    }
}
