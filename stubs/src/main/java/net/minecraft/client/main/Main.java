// Stand-in for the Minecraft client with its integrated server (no window): boots the mods, makes the overworld and its client copy, and reads chat lines from standard input.
package net.minecraft.client.main;

import com.maxenonyme.createsubmarine.*;
import com.mojang.brigadier.*;
import com.mojang.brigadier.exceptions.*;
import com.simibubi.create.*;
import com.simibubi.create.api.equipment.goggles.*;
import dev.eriksonn.aeronautics.*;
import dev.obrifen.highskies.*;
import dev.obrifen.highskies.client.*;
import dev.ryanhcode.sable.api.physics.force.*;
import dev.ryanhcode.sable.companion.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.fml.loading.*;
import net.neoforged.neoforge.capabilities.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.event.entity.player.*;
import net.neoforged.neoforge.event.level.*;
import net.neoforged.neoforge.event.server.*;
import net.neoforged.neoforge.registries.*;

public final class Main {
    private static boolean booted;
    public final Level client = new Level(true, null, 4), level = new Level(false, client, 4);
    private final List<String> printed = new ArrayList<>();
    public final ServerPlayer player = new ServerPlayer(level, this::say);
    public final Player clientPlayer = new Player(client, this::say);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final CommandSourceStack source = new CommandSourceStack(level, 4, this::say);

    public static void main(String[] args) throws IOException {
        Main game = new Main();
        var in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) if (!line.isBlank()) game.type(line);
        game.stop();
    }

    /** Boots the game once per process, then starts a new server with a fresh overworld. */
    public Main() {
        boot();
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    private static synchronized void boot() {
        if (booted) return;
        booted = true;
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        IEventBus modBus = BusBuilder.builder().build();
        new Create(modBus);
        new Aeronautics(modBus);
        new CreateSubmarine(modBus);
        new HighSkies(modBus);
        modBus.register(HighClient.class);
        for (var registry : List.of(NeoForgeRegistries.FLUID_TYPES, BuiltInRegistries.BLOCK, BuiltInRegistries.FLUID, BuiltInRegistries.ITEM,
                BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.MENU, BuiltInRegistries.CREATIVE_MODE_TAB)) modBus.post(new RegisterEvent(registry));
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new FMLClientSetupEvent()).runWork();
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        reloadTags();
        try { Files.createDirectories(FMLPaths.CONFIGDIR.get()); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    /** A data reload: tags are read again from the class path. */
    public static void reloadTags() {
        Registry.reloadTags();
        NeoForge.EVENT_BUS.post(new TagsUpdatedEvent(TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD));
    }

    public void stop() {
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(client));
    }

    private void say(Component message) {
        String text = message.getString();
        System.out.println(text);
        printed.add(text);
    }

    /** Runs one typed line and returns what it printed. */
    public List<String> type(String line) {
        printed.clear();
        String[] a = line.trim().split("\\s+");
        try {
            switch (a[0]) {
                // Only the state in the fourth argument is read. A trailing replace, keep or
                // destroy mode is ignored, unlike the game, and coordinates take no ~ or ^ forms.
                case "/setblock" -> say(Component.literal(setBlock(pos(a, 1), parseState(a[4]))
                        ? "Changed the block at " + pos(a, 1) : "Could not set the block"));
                // Only hollow is recognised: outline, keep and destroy fill every block, unlike
                // the game, where outline spares the inside and keep spares non-air blocks. There
                // is also no 32768-block cap.
                case "/fill" -> fill(pos(a, 1), pos(a, 4), parseState(a[7]), a.length > 8 && a[8].equals("hollow"));
                case "/tick" -> {
                    if (!a[1].equals("step")) throw new IllegalArgumentException("Expected: /tick step <n>");
                    // All steps run inside this call and the count is required, whereas the game's
                    // /tick step defaults to one and spreads the steps over later server ticks.
                    for (int i = Integer.parseInt(a[2]); i > 0; i--) tick();
                    say(Component.literal("Stepped " + a[2] + " tick(s)"));
                }
                // Loads a single chunk, whereas the game's /forceload also takes a second corner
                // to cover a range.
                case "/forceload" -> forceload(a[1].equals("add"), Integer.parseInt(a[2]) >> 4, Integer.parseInt(a[3]) >> 4);
                case "/sublevel" -> subLevel(a);
                case "use" -> use(pos(a, 1), a.length > 4 && a[4].equals("sneaking"));
                case "look" -> look(pos(a, 1));
                default -> {
                    if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown line: " + line);
                    dispatcher.execute(line.trim().substring(1), source);
                }
            }
        } catch (CommandSyntaxException e) {
            say(Component.literal(e.getMessage()));
        } catch (RuntimeException e) {
            say(Component.literal("Error: " + e.getMessage()));
        }
        return List.copyOf(printed);
    }

    private static BlockPos pos(String[] a, int i) { return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2])); }

    private static BlockState parseState(String text) {
        int bracket = text.indexOf('[');
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(bracket < 0 ? text : text.substring(0, bracket)));
        if (block == null) throw new IllegalArgumentException("Unknown block type '" + text + "'");
        BlockState state = block.defaultBlockState();
        if (bracket >= 0) for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
            String[] kv = pair.split("=");
            state = with(state, state.getValues().keySet().stream().filter(p -> p.getName().equals(kv[0])).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("Unknown property '" + kv[0] + "' of " + text)), kv[1]);
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return state.setValue(property, property.getValue(value).orElseThrow(() -> new IllegalArgumentException("Bad value '" + value + "' for " + property.getName())));
    }

    private boolean setBlock(BlockPos pos, BlockState state) {
        if (!level.hasChunk(pos.getX() >> 4, pos.getZ() >> 4)) throw new IllegalArgumentException("That position is not loaded");
        return level.setBlock(pos, state, Block.UPDATE_ALL);
    }

    private void fill(BlockPos a, BlockPos b, BlockState state, boolean hollow) {
        int count = 0;
        for (int x = Math.min(a.getX(), b.getX()); x <= Math.max(a.getX(), b.getX()); x++)
            for (int y = Math.min(a.getY(), b.getY()); y <= Math.max(a.getY(), b.getY()); y++)
                for (int z = Math.min(a.getZ(), b.getZ()); z <= Math.max(a.getZ(), b.getZ()); z++) {
                    boolean wall = x == a.getX() || x == b.getX() || y == a.getY() || y == b.getY() || z == a.getZ() || z == b.getZ();
                    // Loading is checked per block as it is set, so a box reaching an unloaded
                    // chunk errors after setting the blocks before it. The game checks the whole
                    // box first.
                    if (setBlock(new BlockPos(x, y, z), hollow && !wall ? Blocks.AIR.defaultBlockState() : state)) count++;
                }
        say(Component.literal(count == 0 ? "No blocks were filled" : "Successfully filled " + count + " block(s)"));
    }

    /** One game tick: the server, its client copy, Sable's physics, then the open menu's data slots. */
    public void tick() {
        level.tick();
        client.tick();
        SableCompanion.INSTANCE.physicsTick(level);
        if (player.containerMenu != null && clientPlayer.containerMenu != null) player.containerMenu.broadcastChanges(clientPlayer.containerMenu);
    }

    private void forceload(boolean add, int x, int z) {
        for (Level l : List.of(level, client)) if (add) l.loadChunk(x, z); else l.unloadChunk(x, z);
        say(Component.literal("Chunk [" + x + ", " + z + "] " + (add ? "loaded" : "unloaded")));
    }

    private void subLevel(String[] a) {
        var all = SableCompanion.INSTANCE.getAll(level);
        if (a[1].equals("add")) {
            SableCompanion.INSTANCE.add(level, pos(a, 2), pos(a, 5));
            say(Component.literal("Added sub-level " + all.size()));
        } else for (int i = 0; i < all.size(); i++) {
            var group = all.get(i).queued.get(ForceGroups.BALLOON_LIFT.get());
            var impulse = group == null ? new org.joml.Vector3d() : group.getForceTotal().linear;
            say(Component.literal(String.format("Sub-level %d: lift impulse %.3f %.3f %.3f", i + 1, impulse.x, impulse.y, impulse.z)));
        }
    }

    /** The player's right-click on a block, on the server and then on the client copy. */
    private void use(BlockPos pos, boolean sneaking) {
        for (Player p : List.of(player, clientPlayer)) {
            p.setShiftKeyDown(sneaking);
            // The event's cancellation is not checked, so useWithoutItem always runs, whereas the
            // game skips the block's use when a handler cancels the event.
            NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, pos));
            p.level().getBlockState(pos).useWithoutItem(p.level(), p, new BlockHitResult(pos));
        }
    }

    /** What Create's goggles show for a block, read from the client copy. */
    private void look(BlockPos pos) {
        List<Component> lines = new ArrayList<>();
        if (!(client.getBlockEntity(pos) instanceof IHaveGoggleInformation goggles) || !goggles.addToGoggleTooltip(lines, false))
            lines.add(Component.literal("Nothing to see at " + pos));
        lines.forEach(this::say);
    }
}
