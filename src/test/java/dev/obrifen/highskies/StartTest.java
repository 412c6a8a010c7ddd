/*
 * Checks start-up registration of the hydrogen fluid, bucket, diffuser, vent, port block entity
 * type and creative tab, and the /highskies command: usage, config reload, inspect and fill.
 * placePorts() sets a diffuser and a vent with no envelope around them.
 */
package dev.obrifen.highskies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

class StartTest {
    private final Main game = new Main();

    @Test
    void registersFluidBucketBlocksEntityAndTab() {
        assertSame(HighSkies.HYDROGEN.get(), BuiltInRegistries.FLUID.get(HighSkies.id("hydrogen")));
        // The bucket must hold the very fluid instance that was registered.
        assertSame(HighSkies.HYDROGEN.get(), ((BucketItem) BuiltInRegistries.ITEM.get(HighSkies.id("hydrogen_bucket"))).content);
        assertSame(HighSkies.DIFFUSER.get(), BuiltInRegistries.BLOCK.get(HighSkies.id("hydrogen_diffuser")));
        assertSame(HighSkies.VENT.get(), BuiltInRegistries.BLOCK.get(HighSkies.id("hydrogen_vent")));
        assertTrue(HighSkies.PORT_BE.get().isValid(HighSkies.VENT.get().defaultBlockState()));
        var tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(HighSkies.id("main"));
        // The creative tab must list exactly these items, in this order.
        assertEquals(List.of(HighSkies.DIFFUSER_ITEM.get(), HighSkies.VENT_ITEM.get(), HighSkies.HYDROGEN_BUCKET.get()),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void usage() {
        assertEquals(List.of("/highskies inspect <pos> | fill <pos> <mB> | reload | selftest"), game.type("/highskies"));
    }

    @Test
    void reloadKeepsTheOldConfigWhenTheFileIsBad() throws Exception {
        var file = FMLPaths.CONFIGDIR.get().resolve("high_skies.json");
        assertEquals(List.of("High Skies config reloaded"), game.type("/highskies reload"));
        // The test reads the file only after a reload succeeds and relies on the file being in
        // place at that point.
        String good = Files.readString(file);
        assertTrue(good.contains("\"helium\""), good);
        var before = HighSkies.config;
        // Relies on the file spelling fillPerTick exactly this way; otherwise nothing is replaced,
        // the reload succeeds and the assertion below fails.
        Files.writeString(file, good.replace("\"fillPerTick\": 100", "\"fillPerTick\": 0"));
        try {
            assertEquals(List.of("Invalid high_skies.json"), game.type("/highskies reload"));
            // A rejected file must leave the previous config object in place.
            assertSame(before, HighSkies.config);
        } finally {
            // Restores the good file even when an assertion fails, so later reloads read valid
            // settings.
            Files.writeString(file, good);
        }
    }

    private void placePorts() {
        game.type("/setblock 0 64 0 high_skies:hydrogen_diffuser[facing=up]");
        game.type("/setblock 3 64 0 high_skies:hydrogen_vent[facing=up]");
    }

    @Test
    void inspect() {
        placePorts();
        // With no envelope the cell has no capacity, hence 0 / 0 mB.
        assertEquals(List.of("Gas cell: scanning | no gas 0 / 0 mB | input 0 mB | facing up"), game.type("/highskies inspect 0 64 0"));
        assertEquals(List.of("Hydrogen vent facing up"), game.type("/highskies inspect 3 64 0"));
        assertEquals(List.of("No High Skies block/electrolyzer at this position"), game.type("/highskies inspect 5 64 5"));
    }

    @Test
    void fill() {
        placePorts();
        assertEquals(List.of("Debug hydrogen added to input buffer: 500 mB; enable redstone to fill cell"), game.type("/highskies fill 0 64 0 500"));
        // Amounts below 1 are rejected by the command's integer argument, with Brigadier's
        // standard message.
        assertEquals(List.of("Integer must not be less than 1, found 0"), game.type("/highskies fill 0 64 0 0"));
        // Only diffusers take debug hydrogen.
        assertEquals(List.of("Expected a hydrogen diffuser"), game.type("/highskies fill 3 64 0 20"));
        assertTrue(game.type("/highskies inspect 0 64 0").get(0).contains("input 500 mB"));
    }
}
