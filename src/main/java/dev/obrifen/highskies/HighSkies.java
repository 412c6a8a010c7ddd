/*
 * Registers the hydrogen fluid type, its source and flowing fluids, the bucket, two gas-port
 * blocks with their items and one shared block entity type, and a creative tab, all through
 * deferred registers that the constructor attaches to the mod event bus. The constructor also
 * hooks game events. Server start reloads HighConfig and makes envelope-tagged blocks flammable. A
 * server data reload tells every tracked port to recompute its geometry, and chunk and level
 * unloads clear CellWatchIndex and port state. Ports enter and leave a per-level identity set
 * through track and untrack, and igniteEnvelope scans that set for a port that ignites a given
 * envelope position.
 */
package dev.obrifen.highskies;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.fluids.capability.wrappers.FluidBucketWrapper;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@Mod("high_skies") public final class HighSkies {
    public static final String ID = "high_skies";
    /**
     * Fluid tag in this mod's namespace; isHydrogen tests stacks against the tag, not against the
     * HYDROGEN fluid itself, so any fluid in the tag counts.
     */
    public static final TagKey<Fluid> HYDROGEN_TAG = TagKey.create(Registries.FLUID, id("hydrogen"));
    /**
     * Block tag from another namespace; its members are the only blocks igniteEnvelope acts on and
     * the blocks made flammable at server start.
     */
    public static final TagKey<Block> ENVELOPE = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("aeronautics", "envelope"));
    /**
     * Replaced by a freshly loaded HighConfig on each server start; because code reads it through
     * this static field, swapping it changes behavior everywhere at once.
     */
    public static HighConfig config = new HighConfig();

    /**
     * Keyed by identity rather than equals, so each Level object has its own port set; entries are
     * removed when a level unloads or its set becomes empty.
     */
    private static final Map<Level, Set<GasPortEntity>> ACTIVE_PORTS = new IdentityHashMap<>();

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, ID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, ID);
    public static final DeferredRegister<BlockEntityType<?>> BES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, ID);
    public static final DeferredRegister<FluidType> TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, ID);
    public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(Registries.FLUID, ID);
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, ID);

    /**
     * Negative density marks the gas as lighter than air; on the client it reuses the vanilla
     * water textures and applies its own tint.
     */
    public static final DeferredHolder<FluidType, FluidType> HYDROGEN_TYPE = TYPES.register("hydrogen", () -> new FluidType(FluidType.Properties.create()
            .descriptionId("fluid.high_skies.hydrogen").density(-1000).viscosity(1000)) {
        @Override public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
            consumer.accept(new IClientFluidTypeExtensions() {
                @Override public ResourceLocation getStillTexture() {
                    return ResourceLocation.withDefaultNamespace("block/water_still");
                }
                @Override public ResourceLocation getFlowingTexture() {
                    return ResourceLocation.withDefaultNamespace("block/water_flow");
                }
                @Override public int getTintColor() {
                    return 0xAAFFF4AD;
                }
            });
        }
    });

    /**
     * Both fluid variants build their Properties from props(), which passes the holders
     * themselves; they are resolved only when registration runs, so the forward references to
     * FLOWING and HYDROGEN_BUCKET hold by then.
     */
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> HYDROGEN = FLUIDS.register("hydrogen",
            () -> new BaseFlowingFluid.Source(props()));
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> FLOWING = FLUIDS.register("flowing_hydrogen",
            () -> new BaseFlowingFluid.Flowing(props()));
    public static final DeferredHolder<Item, BucketItem> HYDROGEN_BUCKET = ITEMS.register("hydrogen_bucket",
            HydrogenBucketItem::new);
    /**
     * Both port blocks use GasPortBlock; the boolean passed in is the only difference between
     * diffuser and vent here.
     */
    public static final DeferredHolder<Block, GasPortBlock> DIFFUSER = BLOCKS.register("hydrogen_diffuser",
            () -> new GasPortBlock(false));
    public static final DeferredHolder<Block, GasPortBlock> VENT = BLOCKS.register("hydrogen_vent",
            () -> new GasPortBlock(true));
    public static final DeferredHolder<Item, BlockItem> DIFFUSER_ITEM = ITEMS.register("hydrogen_diffuser",
            () -> new GasPortItem(DIFFUSER.get()));
    public static final DeferredHolder<Item, BlockItem> VENT_ITEM = ITEMS.register("hydrogen_vent",
            () -> new GasPortItem(VENT.get()));
    /**
     * One block entity type is shared by both port blocks.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GasPortEntity>> PORT_BE = BES.register("gas_port",
            () -> BlockEntityType.Builder.of(GasPortEntity::new, DIFFUSER.get(), VENT.get()).build(null));

    static {
        // Registered without keeping a holder, since nothing reads the tab back; it lists the
        // diffuser, vent and bucket in that order.
        TABS.register("main", () -> CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0)
                .title(Component.translatable("itemGroup.high_skies"))
                .icon(() -> new ItemStack(DIFFUSER_ITEM.get()))
                .displayItems((p, o) -> {
                    o.accept(DIFFUSER_ITEM.get());
                    o.accept(VENT_ITEM.get());
                    o.accept(HYDROGEN_BUCKET.get());
                }).build());
    }

    /**
     * Called once for each fluid variant; the bucket link makes both variants report
     * HYDROGEN_BUCKET as their bucket.
     */
    private static BaseFlowingFluid.Properties props() {
        return new BaseFlowingFluid.Properties(HYDROGEN_TYPE, HYDROGEN, FLOWING).bucket(HYDROGEN_BUCKET);
    }

    public static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath(ID, path); }
    public static boolean isHydrogen(FluidStack stack) { return stack.is(HYDROGEN_TAG); }

    public HighSkies(IEventBus bus) {
        // Each DeferredRegister must be attached to the mod bus here, before registry events fire;
        // otherwise its entries are never created.
        TYPES.register(bus); FLUIDS.register(bus); BLOCKS.register(bus); ITEMS.register(bus); BES.register(bus); TABS.register(bus);
        bus.addListener(HighSkies::capabilities);
        // The config is reloaded on every server start, and envelope flammability is reapplied at
        // the same time.
        NeoForge.EVENT_BUS.addListener((ServerStartingEvent e) -> { config = HighConfig.load(); makeEnvelopeFlammable(); });
        NeoForge.EVENT_BUS.addListener(HighCommands::register);
        NeoForge.EVENT_BUS.addListener((TagsUpdatedEvent e) -> {
            // Only server data reloads trigger the refresh; client tag syncs are ignored.
            if (e.getUpdateCause() != TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD) return;
            // Both the map values and each set are copied before iterating, so a geometryChanged
            // call that reaches track or untrack cannot disturb the loop.
            for (var set : List.copyOf(ACTIVE_PORTS.values())) for (var port : List.copyOf(set)) port.geometryChanged();
        });
        NeoForge.EVENT_BUS.addListener((ChunkEvent.Unload e) -> {
            // Client levels are skipped; the chunk position is packed into a long key for
            // CellWatchIndex.
            if (e.getLevel() instanceof Level level && !level.isClientSide()) CellWatchIndex.chunkUnloaded(level, e.getChunk().getPos().toLong());
        });
        NeoForge.EVENT_BUS.addListener((LevelEvent.Unload e) -> {
            // Watch data and the port set for the level are dropped together, so ACTIVE_PORTS
            // keeps no reference to an unloaded level.
            if (e.getLevel() instanceof Level level) { CellWatchIndex.unload(level); ACTIVE_PORTS.remove(level); }
        });
        // Acts only on the server and only while the player sneaks; the event is not cancelled, so
        // the normal right-click still proceeds.
        NeoForge.EVENT_BUS.addListener((PlayerInteractEvent.RightClickBlock e) -> {
            if (e.getEntity() instanceof ServerPlayer player && player.isShiftKeyDown()
                    && e.getLevel().getBlockEntity(e.getPos()) instanceof ElectrolyzerAccess access) {
                player.displayClientMessage(Component.translatable("high_skies.electrolyzer",
                        access.highSkiesHydrogen().getFluidAmount(), access.highSkiesHydrogen().getCapacity()), false);
            }
        });
    }

    private static void capabilities(RegisterCapabilitiesEvent e) {
        // Gives the hydrogen bucket the standard bucket fluid-handler wrapper, so fluid-handler
        // users can fill or drain it.
        e.registerItem(Capabilities.FluidHandler.ITEM, (s, c) -> new FluidBucketWrapper(s), HYDROGEN_BUCKET.get());
        // Vents return null and expose no fluid handler on any side; diffusers expose their fluids
        // handler on every side.
        e.registerBlockEntity(Capabilities.FluidHandler.BLOCK, PORT_BE.get(), (be, side) -> be.vent() ? null : be.fluids);
    }

    static void track(GasPortEntity port) {
        // Block entities without a level, and client-side ones, are ignored, so the map holds only
        // server levels.
        if (port.getLevel() == null || port.getLevel().isClientSide()) return;
        // The set is created on first use for a level; as an identity set, it ignores a second add
        // of the same port.
        ACTIVE_PORTS.computeIfAbsent(port.getLevel(), ignored -> Collections.newSetFromMap(new IdentityHashMap<>()))
                .add(port);
    }
    static void untrack(GasPortEntity port) {
        var set = ACTIVE_PORTS.get(port.getLevel());
        // Removing the last port also removes the level key; untracking a port whose level has no
        // set does nothing.
        if (set != null) { set.remove(port); if (set.isEmpty()) ACTIVE_PORTS.remove(port.getLevel()); }
    }

    /**
     * Non-envelope blocks are ignored. Ports in this same Level object are tried first; if none
     * ignites, other tracked Level objects with an equal dimension key are tried, stopping at the
     * first set where some port reports ignition.
     */
    public static void igniteEnvelope(Level level, BlockPos pos) {
        var set = ACTIVE_PORTS.get(level);
        if (!level.getBlockState(pos).is(ENVELOPE)) return;
        if (igniteEnvelope(set, level, pos)) return;
        for (var entry : ACTIVE_PORTS.entrySet())
            if (entry.getKey() != level && entry.getKey().dimension().equals(level.dimension())
                    && igniteEnvelope(entry.getValue(), entry.getKey(), pos)) return;
    }

    /**
     * Before trying, ports that are removed or whose level no longer matches this key are pruned.
     * Every remaining port is asked, and the result is true if at least one returned true.
     */
    private static boolean igniteEnvelope(Set<GasPortEntity> set, Level level, BlockPos pos) {
        if (set == null) return false;
        set.removeIf(port -> port.isRemoved() || port.getLevel() != level);
        boolean ignited = false;
        // The loop runs over a copy so that igniteAt can change the set; using |= instead of ||
        // means no port's igniteAt call is skipped.
        for (var port : List.copyOf(set)) ignited |= port.igniteAt(pos);
        return ignited;
    }

    private static void makeEnvelopeFlammable() {
        // If the fire block is not a FireBlock, nothing is made flammable.
        if (!(Blocks.FIRE instanceof FireBlock fire)) return;
        // Each tagged block gets encouragement 5 and flammability 20; an absent tag leaves all
        // blocks unchanged.
        BuiltInRegistries.BLOCK.getTag(ENVELOPE).ifPresent(tag -> tag.forEach(block -> fire.setFlammable(block.value(), 5, 20)));
    }
}
