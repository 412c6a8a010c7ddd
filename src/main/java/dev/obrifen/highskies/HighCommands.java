/*
 * Registers the operator-only `/highskies` command tree: a bare call prints usage, `reload` swaps
 * in a freshly loaded config, `inspect` reports on a gas port or electrolyzer at a position,
 * `fill` pushes debug hydrogen into a gas port's input buffer, and `selftest` chains fluid,
 * config, bucket and subsystem checks. Every subcommand hangs off one root node, so they share its
 * permission check and are registered with the dispatcher in a single call at the end.
 */
package dev.obrifen.highskies;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public final class HighCommands {
    public static void register(RegisterCommandsEvent event) {
        var root = Commands.literal("highskies")
                .requires(s -> s.hasPermission(2));
        root.executes(c -> {
            c.getSource().sendSuccess(() -> Component.literal(
                    "/highskies inspect <pos> | fill <pos> <mB> | reload | selftest"), false);
            return 1;
        });

        root.then(Commands.literal("reload").executes(c -> {
            try {
                // The shared config is replaced only if loading returns normally; on an exception
                // the previous config stays in place and the message is reported as a failure.
                HighSkies.config = HighConfig.load();
                c.getSource().sendSuccess(() -> Component.literal("High Skies config reloaded"), false);
                return 1;
            } catch (Exception e) {
                c.getSource().sendFailure(Component.literal(e.getMessage()));
                return 0;
            }
        }));

        root.then(Commands.literal("inspect").then(Commands.argument("pos", BlockPosArgument.blockPos())
                .executes(c -> {
                    // `getLoadedBlockPos` makes the command fail on its own when the position is
                    // not loaded, so `be` can only be null for a loaded block with no block
                    // entity.
                    BlockEntity be = c.getSource().getLevel().getBlockEntity(
                            BlockPosArgument.getLoadedBlockPos(c, "pos"));
                    // Gas ports are checked before electrolyzers, and the diagnostic line is sent
                    // only when it has text.
                    if (be instanceof GasPortEntity gas) {
                        c.getSource().sendSuccess(gas::info, false);
                        if (!gas.diagnostic().getString().isEmpty())
                            c.getSource().sendSuccess(gas::diagnostic, false);
                        return 1;
                    }
                    if (be instanceof ElectrolyzerAccess electrolyzer) {
                        // Shows the electrolyzer's hydrogen amount and capacity as arguments to a
                        // translatable message.
                        c.getSource().sendSuccess(() -> Component.translatable("high_skies.electrolyzer",
                                electrolyzer.highSkiesHydrogen().getFluidAmount(),
                                electrolyzer.highSkiesHydrogen().getCapacity()), false);
                        return 1;
                    }
                    c.getSource().sendFailure(Component.literal("No High Skies block/electrolyzer at this position"));
                    return 0;
                })));

        root.then(Commands.literal("fill").then(Commands.argument("pos", BlockPosArgument.blockPos())
                .then(Commands.argument("mb", IntegerArgumentType.integer(1, 10_000)).executes(c -> {
                    BlockEntity be = c.getSource().getLevel().getBlockEntity(
                            BlockPosArgument.getLoadedBlockPos(c, "pos"));
                    // Only a gas port whose `vent()` is false is accepted, which the failure
                    // message calls a diffuser.
                    if (be instanceof GasPortEntity gas && !gas.vent()) {
                        // EXECUTE commits the fill. The reported amount is what the buffer
                        // actually took, which can be less than the requested amount.
                        int filled = gas.input.fill(new FluidStack(HighSkies.HYDROGEN.get(),
                                IntegerArgumentType.getInteger(c, "mb")), IFluidHandler.FluidAction.EXECUTE);
                        c.getSource().sendSuccess(() -> Component.literal(
                                "Debug hydrogen added to input buffer: " + filled + " mB; enable redstone to fill cell"), false);
                        return 1;
                    }
                    c.getSource().sendFailure(Component.literal("Expected a hydrogen diffuser"));
                    return 0;
                }))));

        root.then(Commands.literal("selftest").executes(c -> {
            try {
                // A 20 mB stack is saved and parsed back with the server's registries. Any change
                // in the amount means the fluid codec did not round-trip.
                var stack = new FluidStack(HighSkies.HYDROGEN.get(), 20);
                if (!HighSkies.isHydrogen(stack)) throw new IllegalStateException("Hydrogen fluid tag missing");
                var saved = stack.save(c.getSource().registryAccess());
                // The cast relies on `save` producing a compound tag for a non-empty stack.
                if (FluidStack.parseOptional(c.getSource().registryAccess(),
                        (CompoundTag) saved).getAmount() != 20)
                    throw new IllegalStateException("Fluid codec failed");
                HighSkies.config.validate();
                var bucket = new ItemStack(HighSkies.HYDROGEN_BUCKET.get());
                var handler = Capabilities.FluidHandler.ITEM.getCapability(bucket, null);
                if (handler == null) throw new IllegalStateException("Hydrogen bucket fluid capability missing");
                // SIMULATE checks the bucket's contents without draining them. The EXECUTE drain
                // that follows acts only on this fresh local stack, never on a player's item.
                var drained = handler.drain(1000, IFluidHandler.FluidAction.SIMULATE);
                if (drained.getAmount() != 1000 || !drained.is(HighSkies.HYDROGEN.get()))
                    throw new IllegalStateException("Hydrogen bucket must contain 1000 mB");
                handler.drain(1000, IFluidHandler.FluidAction.EXECUTE);
                if (!handler.getContainer().is(Items.BUCKET))
                    throw new IllegalStateException("Drained hydrogen bucket must become empty bucket");
                // The three subsystem self-tests run in order. The first one that throws stops the
                // rest, and its exception reaches the catch below.
                CellSelfTest.run();
                ElectrolyzerFluidSelfTest.run();
                LiftingGasSelfTest.run(c.getSource().registryAccess());
                c.getSource().sendSuccess(() -> Component.literal(
                        "PASS: hydrogen, tags, persistence, config, 27-block/64^3/128^3 cells, scan budget, cache membership, volume/span limits, breach, unloaded chunk and duplicate diffuser; no world changes"), false);
                return 1;
            } catch (Exception e) {
                // `toString` includes the exception class, so failures that carry no message still
                // show which check failed.
                c.getSource().sendFailure(Component.literal(e.toString()));
                return 0;
            }
        }));

        // Registration happens only after every child is attached to `root`.
        event.getDispatcher().register(root);
    }
}
