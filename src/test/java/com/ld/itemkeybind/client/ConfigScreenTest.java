/*
 * Opens the config screen as Mod Menu would and drives its options and buttons through the
 * YetAnotherConfigLib stubs. It checks what reaches the shared ModConfig, the saved file and the
 * rebuilt screen. The static helpers are reused by the other screen tests: they find options by
 * their shown name and press buttons by calling the button's action with the screen. The client
 * and config are shared by all tests in the class, so each test first replaces the binds through
 * TestGame.binds.
 */
package com.ld.itemkeybind.client;

import com.ld.itemkeybind.config.EnchantFilter;
import com.ld.itemkeybind.config.ItemBind;
import com.ld.itemkeybind.config.ModConfig;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.gui.YACLScreen;

import example.ExampleHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;
import org.mockito.MockedStatic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mockStatic;

class ConfigScreenTest {

    private static class_310 client;

    @BeforeAll
    static void startGame(@TempDir Path gameDir) throws Exception {
        client = TestGame.start(gameDir, null);
    }

    /** Opens the config screen the way Mod Menu does. */
    static YACLScreen openFromModMenu(class_310 client) {
        // The factory gets a null parent. The new screen is read back from field_1755 after
        // method_1507 installs it.
        client.method_1507(new ModMenuIntegration().getModConfigScreenFactory().create(null));
        return (YACLScreen) client.field_1755;
    }

    /**
     * Both helpers read only the first category. Its own options hold Show HUD and the New bind
     * and HUD position buttons, and each of its groups holds one bind's options.
     */
    static List<Option<?>> topOptions(YACLScreen screen) {
        return screen.config.categories().get(0).options();
    }

    static List<OptionGroup> groups(YACLScreen screen) {
        return screen.config.categories().get(0).groups();
    }

    /**
     * Returns the first option whose name text equals name. orElseThrow fails the test with
     * NoSuchElementException when no option matches.
     */
    static Option<?> find(List<Option<?>> options, String name) {
        return options.stream().filter(o -> o.name().getString().equals(name)).findFirst().orElseThrow();
    }

    @SuppressWarnings("unchecked")
    static <T> Option<T> option(List<Option<?>> options, String name) {
        return (Option<T>) find(options, name);
    }

    /**
     * The cast throws ClassCastException if the named option is not a button.
     */
    static void press(YACLScreen screen, List<Option<?>> options, String name) {
        ButtonOption button = (ButtonOption) find(options, name);
        button.action().accept(screen, button);
    }

    private static String savedFile() throws Exception {
        return Files.readString(TestGame.configFile());
    }

    @Test
    void saveAppliesTrimmedEditsAndDropsBlankItems() throws Exception {
        ExampleHost.setUpPlayer(client, "minecraft:bow", "minecraft:arrow");
        TestGame.binds(new ItemBind("minecraft:bow", "key.keyboard.g"), new ItemBind("minecraft:stick", "key.keyboard.s"));
        YACLScreen screen = openFromModMenu(client);

        // These edits only set pending values. Nothing reaches ModConfig until screen.save()
        // pushes them through the bindings.
        ConfigScreenTest.<String>option(groups(screen).get(0).options(), "Item ID").requestSet(" minecraft:arrow ");
        ConfigScreenTest.<String>option(groups(screen).get(0).options(), "Key").requestSet("key.keyboard.h ");
        ConfigScreenTest.<String>option(groups(screen).get(1).options(), "Item ID").requestSet("  ");
        ConfigScreenTest.<Boolean>option(topOptions(screen), "Show HUD").requestSet(false);
        screen.save();

        // The item and key come back trimmed, and the bind whose item was set blank is dropped,
        // which leaves a single bind.
        assertEquals("[minecraft:arrow[] -> key.keyboard.h]", ModConfig.get().binds.toString());
        assertFalse(ModConfig.get().hud.enabled);
        assertTrue(savedFile().contains("\"itemId\": \"minecraft:arrow\""));
        assertTrue(savedFile().contains("\"enabled\": false"));
        assertFalse(savedFile().contains("minecraft:stick"));

        // Keys are ignored while a screen is open (see KeyBindManagerTest). So H selecting slot 1,
        // where the arrow sits, shows that method_25419 left no screen and that the saved bind is
        // already live.
        screen.method_25419();
        try (MockedStatic<GLFW> glfw = mockStatic(GLFW.class)) {
            glfw.when(() -> GLFW.glfwGetKey(TestGame.WINDOW, GLFW.GLFW_KEY_H)).thenReturn(GLFW.GLFW_PRESS);
            TestGame.tick(client);
        }
        assertEquals(1, TestGame.selectedSlot(client));
    }

    @Test
    void addBindAddsPlaceholderCentresHudAndRebuilds() throws Exception {
        TestGame.binds(new ItemBind("minecraft:bow", "key.keyboard.g"));
        YACLScreen screen = openFromModMenu(client);

        press(screen, topOptions(screen), "New bind");

        // New bind appends an air placeholder with the unknown key and saves at once. With two
        // binds the HUD is 2 * 18 + 2 = 38 wide, so it is centred at (320 - 38) / 2 = 141 and (240
        // - 18) / 2 = 111, and the screen is rebuilt with two groups.
        assertEquals("[minecraft:bow[] -> key.keyboard.g, minecraft:air[] -> key.keyboard.unknown]",
                ModConfig.get().binds.toString());
        assertEquals((320 - 38) / 2, ModConfig.get().hud.x);
        assertEquals((240 - 18) / 2, ModConfig.get().hud.y);
        assertTrue(savedFile().contains("minecraft:air"));
        assertEquals(2, groups((YACLScreen) client.field_1755).size());
    }

    @Test
    void deleteBindRemovesItsGroup() throws Exception {
        TestGame.binds(new ItemBind("minecraft:bow", "key.keyboard.g"), new ItemBind("minecraft:stick", "key.keyboard.s"));
        YACLScreen screen = openFromModMenu(client);

        press(screen, groups(screen).get(0).options(), "Delete bind");

        assertEquals("[minecraft:stick[] -> key.keyboard.s]", ModConfig.get().binds.toString());
        assertFalse(savedFile().contains("minecraft:bow"));
        // Groups are numbered from 1 again after the rebuild, so the remaining stick bind shows as
        // Bind #1.
        assertEquals(List.of("Bind #1"), groups((YACLScreen) client.field_1755).stream()
                .map(g -> g.name().getString()).toList());
    }

    @Test
    void deleteAfterSavingABlankBindRemovesTheBindOfItsGroup() throws Exception {
        TestGame.binds(new ItemBind("minecraft:bow", "key.keyboard.g"), new ItemBind("minecraft:stick", "key.keyboard.s"),
                new ItemBind("minecraft:arrow", "key.keyboard.a"));
        YACLScreen screen = openFromModMenu(client);
        ConfigScreenTest.<String>option(groups(screen).get(0).options(), "Item ID").requestSet("");
        screen.save();

        // The save drops the blank bow, so the list becomes [stick, arrow] while the screen still
        // shows three groups. Deleting group 1 must remove the stick that group was built for, not
        // list index 1, which is now the arrow.
        press(screen, groups(screen).get(1).options(), "Delete bind");

        assertEquals("[minecraft:arrow[] -> key.keyboard.a]", ModConfig.get().binds.toString());
    }

    @Test
    void removeFilterKeepsTheOthers() throws Exception {
        ItemBind sword = new ItemBind("minecraft:diamond_sword", "key.keyboard.g");
        sword.enchantments.add(new EnchantFilter("minecraft:sharpness", 2));
        sword.enchantments.add(new EnchantFilter("minecraft:mending", 1));
        TestGame.binds(sword);
        YACLScreen screen = openFromModMenu(client);

        // Each filter shows as a button named by formatFilter, placed between Key and Enchantment
        // filter. Pressing it removes just that filter, saves, and rebuilds the group.
        press(screen, groups(screen).get(0).options(), "Sharpness II");

        assertEquals("[minecraft:diamond_sword[minecraft:mending >= 1] -> key.keyboard.g]",
                ModConfig.get().binds.toString());
        assertFalse(savedFile().contains("sharpness"));
        assertEquals(List.of("Item ID", "Key", "Mending I", "Enchantment filter", "Delete bind"),
                groups((YACLScreen) client.field_1755).get(0).options().stream().map(o -> o.name().getString()).toList());
    }

    @Test
    void formatFilterShowsNameAndLevel() {
        // The namespace is dropped and the path is capitalised. Levels 1 and 3 come out as Roman
        // numerals but 7 as a digit, and an empty id still gives the space and the numeral.
        assertEquals("Sharpness III", ConfigScreen.formatFilter(new EnchantFilter("minecraft:sharpness", 3)));
        assertEquals("Looting 7", ConfigScreen.formatFilter(new EnchantFilter("looting", 7)));
        assertEquals(" I", ConfigScreen.formatFilter(new EnchantFilter("", 1)));
    }
}
