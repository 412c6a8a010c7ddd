/*
 * Runs a gas port that fills a sealed envelope cell from its input tank, or, as a vent, reads its
 * redstone signal. Each server tick, a non-vent port advances an incremental CellScan within a
 * per-tick budget. A finished scan becomes the current cell and sets the diagnostics. The tick
 * then fills, vents or leaks the stored gas and publishes an immutable LiftSnapshot.
 * sable$physicsTick reads that snapshot to push the sub-level upward. Block changes reported
 * through cellBlockChanged reset the scan. Status fields reach the client only through
 * getUpdateTag, for the goggle and chat readouts.
 */
package dev.obrifen.highskies;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;

import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.map.BalloonMap;
import dev.ryanhcode.sable.api.block.BlockEntitySubLevelActor;
import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.physics.config.dimension_physics.DimensionPhysicsData;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import org.joml.Vector3d;

public final class GasPortEntity extends BlockEntity implements IHaveGoggleInformation, BlockEntitySubLevelActor {
    /**
     * Holds up to 10,000 mB of incoming fluid; the validator only admits fluid compatible with the
     * stored gas. Marking the entity changed on every content change keeps the tank persisted.
     */
    public final FluidTank input = new FluidTank(10_000, this::acceptGas) {
        @Override
        protected void onContentsChanged() {
            setChanged();
        }
    };
    /**
     * Amount of stored gas in mB, whatever its type. It is clamped to the cell's capacity each
     * sealed tick and never goes below zero.
     */
    private long hydrogen;
    /**
     * One-unit stack that only identifies the stored gas; each path that empties hydrogen resets
     * it to EMPTY.
     */
    private FluidStack gasType = FluidStack.EMPTY;
    /** Cached volume, refreshed by the scan; readable on the client for the HUD. */
    private int cellVolume;
    /**
     * Scan still in progress, or null when none is running.
     */
    private CellScan scan;
    /**
     * Last completed scan, in any end state.
     */
    private CellScan cell;
    /**
     * Most recent completed scan that was SEALED. Later leaking results do not replace it, so its
     * volume, center and envelope outlive rescans.
     */
    private CellScan lastSealedCell;
    /**
     * Config instance the cell was built under. tick compares it by identity, so any replaced
     * config forces a full invalidation.
     */
    private HighConfig cellConfig;

    public final GasPortFluids fluids = new GasPortFluids(this);

    private boolean acceptGas(final FluidStack fluid) {
        return LiftingGases.compatible(hydrogen, gasType, fluid);
    }

    public FluidStack gasType() {
        // Returns a copy so callers cannot change the stored stack.
        return gasType.copy();
    }

    // -- cell diagnostics, mirrored to the client for the GoggleHUD line --
    private final CellScanSchedule scanSchedule = new CellScanSchedule();
    private boolean leaking;
    /**
     * Starts true so no lift is produced before the first scan completes.
     */
    private boolean unavailable = true;
    private String status = "scanning";

    private String problem = "";

    private String problemBlock = "";
    private BlockPos problemPos;
    /**
     * Last redstone signal read by a vent. Mirrored to the client in {@link #getUpdateTag}.
     */
    public int signal;
    /**
     * Last game tick a vent actually released gas. Starts in the past so a vent never appears mid-release when it
     * loads in.
     */
    public long releasedAt = -100;

    /**
     * Client-side, interpolated 0 (closed) .. 1 (fully open) blade position for the vent's visual, easing toward the
     * signal-driven target each client tick so the blades slide open and shut smoothly rather than snapping.
     */
    public float visualOpening;

    /**
     * Immutable, so sable$physicsTick always sees a consistent position and strength; changes
     * replace the whole record.
     */
    private record LiftSnapshot(double x, double y, double z, double strength) {}

    private boolean hotAirConflict;
    private Vector3d lastSealedCenter;
    private CellPositions lastSealedEnvelope = new CellPositions();

    /**
     * Volatile so a snapshot written by tick is visible to sable$physicsTick whenever that runs.
     */
    private volatile LiftSnapshot lift;

    public GasPortEntity(final BlockPos pos, final BlockState state) {
        super(HighSkies.PORT_BE.get(), pos, state);
    }

    public boolean vent() {
        return ((GasPortBlock) getBlockState().getBlock()).vent;
    }

    public long gas() {
        return hydrogen;
    }

    /** Forgets the cell structure, its watches and its lift, so the cell is scanned from scratch. */
    public void invalidateCell() {
        // Beyond geometryChanged, this drops the sealed history as well, so capacity becomes 0
        // until a new scan seals.
        geometryChanged();
        lift = null;
        unavailable = true;
        leaking = false;
        lastSealedCell = null;
        lastSealedCenter = null;
        lastSealedEnvelope = new CellPositions();
        cellVolume = 0;
    }

    void geometryChanged() {
        // Removes this port's chunk watches, which tick registers again when it starts the next
        // scan.
        CellWatchIndex.forget(this);
        scan = null;
        cell = null;
        scanSchedule.invalidate();
        status = "scanning";
        problem = "";
        problemBlock = "";
        problemPos = null;
    }

    /**
     * Unlike invalidateCell, this keeps lastSealedCell, the center, the envelope and the volume,
     * so capacity survives while chunks are unloaded.
     */
    void cellUnavailable() {
        geometryChanged();
        unavailable = true;
        lift = null;
    }

    void cellBlockChanged(final BlockPos pos, final BlockState previous, final BlockState replacement) {
        // A removed port only drops its watches and ignores the change.
        if (isRemoved()) {
            CellWatchIndex.forget(this);
            return;
        }
        // Only positions watched by the running scan or the completed cell matter; other changes
        // return without a rescan.
        if (!(scan != null && scan.watches(pos) || cell != null && cell.watches(pos))) {
            return;
        }
        // material: the old block belonged to a cell (an envelope or a port); valid: the new block
        // does.
        final boolean material =
                previous.is(HighSkies.ENVELOPE) ||
                        previous.getBlock() instanceof GasPortBlock;
        final boolean valid =
                replacement.is(HighSkies.ENVELOPE) ||
                        replacement.getBlock() instanceof GasPortBlock;
        // Clears the problem fields, so the leak details set just below must come after it.
        geometryChanged();
        // Envelope to air: material and not valid, so a leak. Air to stone: non-air and not valid,
        // so a leak. Air to envelope: valid, so only a rescan.
        if (material && !valid || !replacement.isAir() && !valid) {
            leaking = true;
            problem = "invalid_block";
            problemPos = pos.immutable();
        }
    }

    @Override
    public void setRemoved() {
        // Drops watches and lift before the entity is untracked and removed.
        invalidateCell();
        HighSkies.untrack(this);
        super.setRemoved();
    }

    boolean canExtractCell() {
        // Allows extraction only on the server, for a non-vent port. The cell must be a completed
        // SEALED scan that still matches this position and facing, with its chunks loaded and some
        // typed gas stored.
        return level != null &&
                !level.isClientSide() &&
                !isRemoved() &&
                !vent() &&
                !unavailable &&
                cell != null &&
                cell.state == CellScan.State.SEALED &&
                cell.sameContext(
                        level,
                        worldPosition,
                        getBlockState()
                                .getValue(GasPortBlock.FACING)
                ) &&
                cell.chunksLoaded() &&
                hydrogen > 0 &&
                !gasType.isEmpty();
    }

    int cellCapacity() {
        // GasMath.capacity returns a long; this clamps it so int-based callers cannot overflow.
        return (int) Math.min(Integer.MAX_VALUE, GasMath.capacity(cellVolume, HighSkies.config.mbPerBlock));
    }

    void extractCell(final int amount) {
        // Captured before subtracting, to scale the lift by the fraction that remains.
        final long current = hydrogen;
        hydrogen -= amount;
        final LiftSnapshot snapshot = lift;
        if (hydrogen == 0) {
            gasType = FluidStack.EMPTY;
            lift = null;
        } else if (snapshot != null) {
            // Scales lift now instead of waiting for the next tick; for example, 1000 mB drained
            // to 750 mB multiplies strength by 0.75.
            lift = new LiftSnapshot(
                    snapshot.x,
                    snapshot.y,
                    snapshot.z,
                    snapshot.strength * hydrogen / current
            );
        }
        setChanged();
    }

    boolean igniteAt(final BlockPos envelope) {
        final HighConfig.GasProfile profile = LiftingGases.profile(gasType);
        // Ignites only on the server, with the option enabled, when the burning block belongs to
        // the last sealed envelope, gas is stored and its profile ignites.
        if (
                level != null &&
                        !level.isClientSide() &&
                        HighSkies.config.hydrogenFireExplosion &&
                        lastSealedEnvelope.contains(
                                envelope.getX(),
                                envelope.getY(),
                                envelope.getZ()
                        ) &&
                        hydrogen > 0 &&
                        profile != null &&
                        profile.ignitesOnEnvelopeFire
        ) {
            final long capacity = GasMath.capacity(cellVolume, HighSkies.config.mbPerBlock);
            // A zero capacity means no sealed volume is known, and it would also make the fill
            // ratio divide by zero.
            if (capacity <= 0) {
                return false;
            }
            // Fill is capped at 1 in case stored gas exceeds the current capacity.
            final double fill = Math.min(1D, (double) hydrogen / capacity);
            if (fill < HighSkies.config.ignitionMinimumFill) {
                return false;
            }
            // Power = min(max, (base + factor·√volume·fill²)·multiplier). Example: volume 100 and
            // fill 0.5 give √100·0.25 = 2.5, so base + 2.5·factor before the multiplier.
            final float power = (float) Math.min(
                    HighSkies.config.ignitionExplosionMaximumPower,
                    (
                            HighSkies.config.ignitionExplosionBasePower +
                                    HighSkies.config.ignitionExplosionVolumeFactor *
                                            Math.sqrt(cellVolume) *
                                            fill *
                                            fill
                    ) *
                            profile.fireExplosionPowerMultiplier
            );
            if (power <= 0) {
                return false;
            }
            // The charge is emptied before level.explode, so the same gas cannot ignite a second
            // time.
            hydrogen = 0;
            gasType = FluidStack.EMPTY;
            lift = null;
            setChanged();
            final Vec3 center = envelope.getCenter();
            level.explode(
                    null,
                    center.x,
                    center.y,
                    center.z,
                    power,
                    true,
                    Level.ExplosionInteraction.BLOCK
            );
            return true;
        }
        return false;
    }

    private void emitLeakEffects() {
        // Effects need a known problem position and gas left to escape.
        if (problemPos == null || hydrogen <= 0) {
            return;
        }
        final long gameTime = level.getGameTime();
        // Particles every 5 game ticks and the hiss every 20, both at the problem block.
        if (gameTime % 5 == 0) {
            level.levelEvent(2000, problemPos, Direction.UP.get3DDataValue());
        }
        if (gameTime % 20 == 0) {
            level.playSound(
                    null,
                    problemPos,
                    SoundEvents.FIRE_EXTINGUISH,
                    SoundSource.BLOCKS,
                    0.22F,
                    1.65F
            );
        }
    }

    /**
     * Client instances only animate; all gas and scan logic runs server-side.
     */
    public void tick() {
        if (level == null) {
            return;
        }
        if (level.isClientSide()) {
            // Moves 20% of the remaining gap each tick; from 0 toward signal 15 it reads 0.2, then
            // 0.36, then 0.488.
            visualOpening += (this.signal / 15F - visualOpening) * 0.2F;
            return;
        }
        // Registers the port every server tick; setRemoved untracks it.
        HighSkies.track(this);
        if (vent()) {
            // Vents only track their redstone signal and mirror it to the client when it changes.
            final int power = level.getBestNeighborSignal(worldPosition);
            // Only sends a client update when the signal changes, not on every tick.
            if (this.signal != power) {
                this.signal = power;
                level.sendBlockUpdated(
                        worldPosition,
                        getBlockState(),
                        getBlockState(),
                        Block.UPDATE_CLIENTS
                );
            }
            return;
        }
        // Rebuilding on a config change keeps budgets, volume math and capacity consistent with
        // the new values.
        if (cellConfig != HighSkies.config) {
            invalidateCell();
            cellConfig = HighSkies.config;
        }
        // Uses the freshest scan available. If the port has moved or its facing changed, that scan
        // describes the wrong cell and everything is reset.
        final CellScan context = scan != null ? scan :
                cell != null ? cell : lastSealedCell;
        if (
                context != null &&
                        !context.sameContext(
                                level,
                                worldPosition,
                                getBlockState()
                                        .getValue(GasPortBlock.FACING)
                        )
        ) {
            invalidateCell();
        }
        // Every 20 ticks this checks the last sealed cell's chunks; if any are unloaded the lift
        // is dropped and the cell rescanned.
        if (!unavailable && lastSealedCell != null && level.getGameTime() % 20 == 0 && !lastSealedCell.chunksLoaded()) {
            cellUnavailable();
        }
        // The scan is seeded with the sealed history, and its chunks are watched so block changes
        // there reach cellBlockChanged.
        if (scan == null && scanSchedule.start()) {
            CellWatchIndex.forget(this);
            scan = new CellScan(level, worldPosition, getBlockState().getValue(GasPortBlock.FACING));
            scan.useSealedHistory(lastSealedCell);
            scan.watchChunks(coordinate -> CellWatchIndex.watch(this, coordinate));
        }
        // step does at most scanBudgetPerTick units of work, so large cells take several ticks to
        // finish.
        if (scan != null && scan.step(HighSkies.config.scanBudgetPerTick) != CellScan.State.SCANNING) {
            cell = scan;
            scan = null;
            scanSchedule.completed(
                    cell.state == CellScan.State.UNLOADED,
                    HighSkies.config.rescanTicks
            );
            // The schedule is told whether the result was UNLOADED, along with the configured
            // rescan delay.
            unavailable = cell.state == CellScan.State.UNLOADED;
            // A non-sealed result is not trusted while the last sealed cell's chunks are not all loaded.
            if (!unavailable && cell.state != CellScan.State.SEALED && lastSealedCell != null && !lastSealedCell.chunksLoaded()) {
                unavailable = true;
                scanSchedule.completed(true, HighSkies.config.rescanTicks);
            }
            // Leaking only counts when the cell is not sealed and the result is trusted.
            leaking = cell.state != CellScan.State.SEALED && !unavailable;
            status = unavailable ? "unloaded" : cell.state.name().toLowerCase(Locale.ROOT);
            problem = cell.problem;
            problemPos = cell.problemPos;
            problemBlock = cell.problemBlock;
            // Only a sealed result updates the volume, center and envelope, so a leaking cell
            // keeps lifting from its last sealed center while it drains.
            if (cell.state == CellScan.State.SEALED) {
                lastSealedCell = cell;
                cellVolume = cell.volume;
                lastSealedCenter = cell.center();
                lastSealedEnvelope = cell.envelope;
            }
        }

        final long before = hydrogen;
        // Checks for a hot-air balloon at the block in front of the port; a conflict blocks
        // filling, venting and lift.
        hotAirConflict = lastSealedCenter != null &&
                BalloonMap.MAP.get(level).getBalloon(
                        worldPosition.relative(
                                getBlockState().getValue(GasPortBlock.FACING)
                        )
                ) != null;
        if (cell != null && cell.state == CellScan.State.SEALED) {
            if (hotAirConflict) {
                status = "hot_air_conflict";
            } else {
                status = "sealed";
                final long capacity = GasMath.capacity(cellVolume, HighSkies.config.mbPerBlock);
                // Stored gas never exceeds the current cell's capacity.
                hydrogen = Math.min(hydrogen, capacity);
                // Fill at a rate set by the redstone signal (0 when unpowered = the faucet doing nothing).
                final int signal = level.getBestNeighborSignal(worldPosition);
                // Rate = fillPerTick·signal/15, computed in long; for example, fillPerTick 100 at
                // signal 7 gives 46. Incompatible input transfers nothing.
                final int acceptable = acceptGas(input.getFluid()) ? GasMath.transfer(
                        hydrogen,
                        capacity,
                        input.getFluidAmount(),
                        (int) ((long) HighSkies.config.fillPerTick * signal / 15)
                ) : 0;
                if (acceptable > 0) {
                    // The first gas into an empty cell fixes its type as a one-unit copy.
                    if (hydrogen == 0) {
                        gasType = input.getFluid().copyWithAmount(1);
                    }
                    // Adds what the tank actually drained, not the requested amount.
                    hydrogen += input.drain(acceptable, IFluidHandler.FluidAction.EXECUTE).getAmount();
                }
                // Each vent vents at a rate set by its own redstone signal (0 = closed).
                for (final BlockPos position : cell.vents) {
                    final BlockState state = level.getBlockState(position);
                    if (state.getBlock() instanceof GasPortBlock vent && vent.vent) {
                        // Each vent removes ventPerTick·signal/15, applied in turn and floored at
                        // 0. releasedAt is only stamped when gas remains to release.
                        final long max = (long) HighSkies.config.ventPerTick * level.getBestNeighborSignal(position) / 15;
                        if (max > 0 && hydrogen > 0 && level.getBlockEntity(position) instanceof GasPortEntity outlet) {
                            outlet.releasedAt = level.getGameTime();
                        }
                        hydrogen = Math.max(0, hydrogen - max);
                    }
                }
            }
        } else if (leaking && !unavailable) {
            emitLeakEffects();
            // An unsealed cell that is not unavailable loses leakPerTick each tick, floored at 0.
            hydrogen = Math.max(0L, hydrogen - HighSkies.config.leakPerTick);
        }
        if (hydrogen == 0) {
            gasType = FluidStack.EMPTY;
        }
        final HighConfig.GasProfile profile = LiftingGases.profile(gasType);
        // A stored gas without a profile gets this status, and the null profile below also
        // withholds lift.
        if (hydrogen > 0 && profile == null) {
            status = "gas_disabled";
        }
        if (
                !unavailable &&
                        lastSealedCenter != null &&
                        !hotAirConflict &&
                        hydrogen > 0 &&
                        profile != null
        ) {
            // Strength = hydrogen / mbPerBlock · liftPerFilledBlock; for example, 5000 mB at 1000
            // mB per block and 2 per block gives 10.
            lift = new LiftSnapshot(
                    lastSealedCenter.x,
                    lastSealedCenter.y,
                    lastSealedCenter.z,
                    (double) hydrogen /
                            HighSkies.config.mbPerBlock *
                            profile.liftPerFilledBlock
            );
        } else {
            lift = null;
        }
        // Marks the entity dirty only when the amount actually changed.
        if (hydrogen != before) {
            setChanged();
        }
        // Syncs diagnostics to clients once a second for the HUD.
        if (level.getGameTime() % 20 == 0) {
            level.sendBlockUpdated(
                    worldPosition,
                    getBlockState(),
                    getBlockState(),
                    Block.UPDATE_CLIENTS
            );
        }
    }

    @Override
    public void sable$physicsTick(
            final ServerSubLevel sublevel,
            final RigidBodyHandle physics,
            final double delta
    ) {
        // Reads the volatile field once, so one tick uses a single snapshot even if tick replaces
        // it meanwhile.
        final LiftSnapshot snapshot = lift;
        if (
                snapshot == null ||
                        delta <= 0
        ) {
            return;
        }
        final Pose3d pose = sublevel.logicalPose();
        // The snapshot is in sub-level coordinates. It is offset from the rotation point, rotated,
        // then shifted by position to get the world center.
        final Vector3d localCenter = new Vector3d(
                snapshot.x,
                snapshot.y,
                snapshot.z
        )
                .sub(pose.rotationPoint());
        final Vector3d worldCenter = pose
                .orientation()
                .transform(new Vector3d(localCenter))
                .add(pose.position());
        final double pressure = DimensionPhysicsData.getAirPressure(
                sublevel.getLevel(),
                worldCenter
        );
        // A non-finite or non-positive air pressure gives no lift.
        if (!Double.isFinite(pressure) || pressure <= 0D) {
            return;
        }
        final Vector3d gravity = DimensionPhysicsData
                .getGravity(sublevel.getLevel(), worldCenter, new Vector3d());
        // Brings gravity into the sub-level's local frame, matching localCenter.
        pose.orientation().transformInverse(gravity);
        // Negated gravity points upward, scaled by strength, pressure and the step length.
        final Vector3d impulse = gravity.mul(-snapshot.strength * pressure * delta);
        // Torque about the rotation point from applying the impulse off-center.
        final Vector3d torque = new Vector3d(localCenter).cross(impulse);
        final QueuedForceGroup group = sublevel.getOrCreateQueuedForceGroup(
                ForceGroups.BALLOON_LIFT.get()
        );
        group
                .getForceTotal()
                .applyLinearAndAngularImpulse(impulse, torque);
        // Records the point force only when the sub-level tracks individual forces.
        if (sublevel.isTrackingIndividualQueuedForces()) {
            group.recordPointForce(
                    new Vector3d(snapshot.x, snapshot.y, snapshot.z),
                    new Vector3d(impulse)
            );
        }
    }

    public Component info() {
        // Vents only report their facing.
        if (vent()) {
            return Component.translatable(
                    "high_skies.vent_info",
                    getBlockState().getValue(GasPortBlock.FACING).getName()
            );
        }
        // Shows the stored gas, or the input fluid when the cell is empty.
        final FluidStack display = this.hydrogen > 0 ? this.gasType : input.getFluid();
        return Component.translatable(
                "high_skies.gas_cell_info",
                Component.translatable("high_skies.status." + status),
                display.isEmpty() ? Component.translatable("high_skies.no_gas") : display.getHoverName(),
                this.hydrogen,
                GasMath.capacity(cellVolume, HighSkies.config.mbPerBlock),
                input.getFluidAmount(),
                getBlockState().getValue(GasPortBlock.FACING).getName()
        );
    }

    public Component diagnostic() {
        // With no problem or no position known, the line is empty.
        if (problem.isEmpty() || problemPos == null) {
            return Component.empty();
        }
        // Gives absolute and port-relative positions; a problem at (10,65,3) with the port at
        // (8,64,3) reports an offset of 2,1,0.
        return Component.translatable("high_skies.problem." + problem)
                .append(" " + problemBlock + " ")
                .append(
                        Component.translatable(
                                "high_skies.problem_position",
                                problemPos.getX(),
                                problemPos.getY(),
                                problemPos.getZ(),
                                problemPos.getX() - worldPosition.getX(),
                                problemPos.getY() - worldPosition.getY(),
                                problemPos.getZ() - worldPosition.getZ()
                        )
                );
    }

    public void showDetails(final Player player) {
        if (!diagnostic().getString().isEmpty()) {
            player.displayClientMessage(diagnostic(), false);
        }
        player.displayClientMessage(
                Component.translatable(
                        "high_skies.port_directions",
                        Component.translatable(
                                "high_skies.side." +
                                        getBlockState()
                                                .getValue(GasPortBlock.FACING)
                                                .getName()
                        ),
                        Component.translatable(
                                "high_skies.side." +
                                        getBlockState()
                                                .getValue(GasPortBlock.FACING)
                                                .getOpposite()
                                                .getName()
                        )
                ),
                false
        );
        if (vent()) {
            // A vent reads ON for 5 ticks after its last release; the initial releasedAt of -100
            // makes it read OFF on load.
            player.displayClientMessage(
                    Component.translatable(
                            "high_skies.vent_state",
                            signal,
                            level != null &&
                                    level.getGameTime() - releasedAt < 5 ?
                                    "ON" : "OFF"
                    ),
                    false
            );
        }
    }

    @Override
    public boolean addToGoggleTooltip(final List<Component> tooltip, final boolean isPlayerSneaking) {
        tooltip.add(info());
        if (!problem.isEmpty()) {
            tooltip.add(diagnostic());
        }
        // Returning true always shows the tooltip.
        return true;
    }

    @Override
    protected void saveAdditional(final CompoundTag tag, final HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putLong("Hydrogen", hydrogen);
        // The type is written only when non-empty; loadAdditional falls back when it is absent.
        if (!gasType.isEmpty()) {
            tag.put("GasType", gasType.save(registries));
        }
        tag.put("Input", input.writeToNBT(registries, new CompoundTag()));
    }

    @Override
    protected void loadAdditional(final CompoundTag tag, final HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Negative stored amounts load as zero.
        hydrogen = Math.max(0, tag.getLong("Hydrogen"));
        // Positive gas with no saved type loads as hydrogen.
        gasType = tag.contains("GasType") ?
                FluidStack.parseOptional(registries, tag.getCompound("GasType")) :
                hydrogen > 0 ? new FluidStack(HighSkies.HYDROGEN.get(), 1) : FluidStack.EMPTY;
        input.readFromNBT(registries, tag.getCompound("Input"));
        // Only getUpdateTag writes CellVolume, so this block runs for client sync data and not for
        // disk loads.
        if (tag.contains("CellVolume")) {
            cellVolume = tag.getInt("CellVolume");
            status = tag.getString("CellStatus");
            problem = tag.getString("Problem");
            problemBlock = tag.getString("ProblemBlock");
            problemPos = tag.contains("ProblemPos") ?
                    BlockPos.of(tag.getLong("ProblemPos")) : null;
            signal = tag.getInt("Signal");
        }
    }

    @Override
    public CompoundTag getUpdateTag(final HolderLookup.Provider registries) {
        // Starts from the saved gas and tank data, then adds the client-only diagnostics.
        final CompoundTag tag = saveWithoutMetadata(registries);
        tag.putInt("CellVolume", cellVolume);
        tag.putString("CellStatus", status);
        tag.putString("Problem", problem);
        tag.putString("ProblemBlock", problemBlock);
        if (problemPos != null) {
            tag.putLong("ProblemPos", problemPos.asLong());
        }
        tag.putInt("Signal", signal);
        return tag;
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet carries the tag built by getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
