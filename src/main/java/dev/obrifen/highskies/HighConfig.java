/*
 * Loads the mod's settings from high_skies.json in the config directory. load() parses the file
 * with Gson, or starts from the field defaults when the file is absent, then runs validate().
 * validate() rejects out-of-range numbers and bad gas entries. It first calls initializeGases(),
 * which fills an absent gas map with a hydrogen profile and a helium profile. When the file was
 * missing or had no gas map, load() writes the checked settings back out, pretty-printed.
 */
package dev.obrifen.highskies;

import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLPaths;

public final class HighConfig {
    public int mbPerBlock = 1000;
    public int fillPerTick = 100, ventPerTick = 100, leakPerTick = 100, extractPerTick = 25;
    public int maxCellBlocks = 2_097_152, maxCellSpan = 256;
    public int scanBudgetPerTick = 4096, rescanTicks = 40;
    public double liftPerFilledBlock = 3.0;
    public boolean ventExcessHydrogen = true, hydrogenFireExplosion = true;
    public double ignitionMinimumFill = 0.05, ignitionExplosionBasePower = 1.0,
            ignitionExplosionVolumeFactor = 0.32, ignitionExplosionMaximumPower = 10.0;
    public LinkedHashMap<String, GasProfile> gases;

    /**
     * One buoyant gas: the fluid ids or "#"-prefixed tags that count as it, its lift per filled
     * block, and whether an envelope fire ignites it. The empty constructor lets Gson build it
     * from JSON.
     */
    public static final class GasProfile {
        public List<String> fluids = new ArrayList<>();
        public double liftPerFilledBlock;
        public boolean ignitesOnEnvelopeFire;
        public double fireExplosionPowerMultiplier = 1.0;
        public GasProfile() {}
        public GasProfile(double lift, String... ids) { this(lift, false, ids); }
        public GasProfile(double lift, boolean ignitesOnEnvelopeFire, String... ids) {
            liftPerFilledBlock = lift;
            this.ignitesOnEnvelopeFire = ignitesOnEnvelopeFire;
            fluids = new ArrayList<>(List.of(ids));
        }
    }

    public void initializeGases() {
        // A gas map read from the file is kept as it is, so configured profiles are never merged
        // with these defaults.
        if (gases != null) return;
        gases = new LinkedHashMap<>();
        // Hydrogen's lift copies liftPerFilledBlock at call time. Because validate() runs this
        // after Gson has set the fields, a configured value such as 5.0 becomes hydrogen's lift.
        // Later edits to the field do not reach the profile.
        gases.put("hydrogen", new GasProfile(liftPerFilledBlock, true, "#high_skies:hydrogen"));
        gases.put("helium", new GasProfile(2.8, "gtceu:helium"));
    }

    public void validate() {
        if (extractPerTick < 1)
            throw new IllegalArgumentException("extractPerTick must be positive");
        // Each bound is inclusive at the edges shown. For example, maxCellSpan 4 passes and 3
        // fails. The maximum explosion power must also be at least the base power.
        if (mbPerBlock < 1 || mbPerBlock > 1_000_000 || fillPerTick < 1
                || ventPerTick < 1 || leakPerTick < 1 || maxCellBlocks < 1
                || maxCellBlocks > 16_777_216 || maxCellSpan < 4 || maxCellSpan > 1024
                || scanBudgetPerTick < 32 || scanBudgetPerTick > 8192 || rescanTicks < 1
                || !Double.isFinite(liftPerFilledBlock) || liftPerFilledBlock <= 0 || liftPerFilledBlock > 1_000_000
                || !Double.isFinite(ignitionMinimumFill) || ignitionMinimumFill < 0 || ignitionMinimumFill > 1
                || !Double.isFinite(ignitionExplosionBasePower) || ignitionExplosionBasePower < 0 || ignitionExplosionBasePower > 100
                || !Double.isFinite(ignitionExplosionVolumeFactor) || ignitionExplosionVolumeFactor < 0 || ignitionExplosionVolumeFactor > 100
                || !Double.isFinite(ignitionExplosionMaximumPower) || ignitionExplosionMaximumPower < 0 || ignitionExplosionMaximumPower > 100
                || ignitionExplosionMaximumPower < ignitionExplosionBasePower)
            throw new IllegalArgumentException("Invalid High Skies configuration");
        // The numeric checks come first, so hydrogen's default lift is already known to be finite
        // and within (0, 1,000,000].
        initializeGases();
        var exact = new HashSet<String>();
        for (var entry : gases.entrySet()) {
            var gas = entry.getValue();
            if (entry.getKey().isBlank() || gas == null || gas.fluids == null || gas.fluids.isEmpty()
                    || !Double.isFinite(gas.liftPerFilledBlock) || gas.liftPerFilledBlock < 0
                    || gas.liftPerFilledBlock > 1_000_000 || !Double.isFinite(gas.fireExplosionPowerMultiplier)
                    || gas.fireExplosionPowerMultiplier < 0 || gas.fireExplosionPowerMultiplier > 100)
                throw new IllegalArgumentException("Invalid gas profile: " + entry.getKey());
            for (String id : gas.fluids) {
                // The "#" is dropped only for parsing. tryParse yields null for a malformed id,
                // which is then rejected.
                if (id == null || ResourceLocation.tryParse(id.startsWith("#") ? id.substring(1) : id) == null)
                    throw new IllegalArgumentException("Invalid fluid/tag in " + entry.getKey() + ": " + id);
                // Tags may overlap; exact fluid ids must be unique across profiles
                if (!id.startsWith("#") && !exact.add(id))
                    throw new IllegalArgumentException("Duplicate gas fluid: " + id);
            }
        }
    }

    public static HighConfig load() {
        Path path = FMLPaths.CONFIGDIR.get().resolve("high_skies.json");
        var gson = new GsonBuilder().setPrettyPrinting().create();
        // Any read, parse, validation or write failure is rethrown as IllegalStateException, with
        // the original exception as its cause.
        try {
            var cfg = Files.exists(path) ? gson.fromJson(Files.readString(path), HighConfig.class) : new HighConfig();
            // This is captured before validate(), because validate() fills the gas map and it
            // would always be non-null afterwards.
            boolean migrate = cfg.gases == null;
            cfg.validate();
            if (!Files.exists(path) || migrate) Files.writeString(path, gson.toJson(cfg) + "\n");
            return cfg;
        } catch (Exception e) {
            throw new IllegalStateException("Invalid high_skies.json", e);
        }
    }
}
