/*
 * Opens the enchantment picker from a bind's Enchantment filter button and checks which buttons it
 * lists. It also checks that pressing a level adds a filter to the right bind and reopens a
 * rebuilt config screen, and that Cancel returns to the same config screen. Every test starts from
 * one diamond sword bound to G.
 */
package com.ld.itemkeybind.client;

import com.ld.itemkeybind.config.ItemBind;
import com.ld.itemkeybind.config.ModConfig;

import dev.isxander.yacl3.gui.YACLScreen;

import example.ExampleHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.ld.itemkeybind.client.ConfigScreenTest.groups;
import static com.ld.itemkeybind.client.ConfigScreenTest.openFromModMenu;
import static com.ld.itemkeybind.client.ConfigScreenTest.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EnchantPickerScreenTest {

    private static class_310 client;
    /**
     * Kept so the cancel test can check that the picker returns to this exact screen object.
     */
    private YACLScreen configScreen;

    @BeforeAll
    static void startGame(@TempDir Path gameDir) throws Exception {
        client = TestGame.start(gameDir, null);
    }

    @BeforeEach
    void bindSword() {
        TestGame.binds(new ItemBind("minecraft:diamond_sword", "key.keyboard.g"));
    }

    private List<String> openPicker() {
        configScreen = openFromModMenu(client);
        press(configScreen, groups(configScreen).get(0).options(), "Enchantment filter");
        return client.field_1755.children().stream().map(b -> b.getMessage().getString()).toList();
    }

    @Test
    void listsHeldAndHotbarEnchantmentsAtHighestLevelAndAddsTheChosenOne() throws Exception {
        ExampleHost.setUpPlayer(client, "minecraft:diamond_sword[minecraft:sharpness=2,minecraft:unbreaking=1]",
                "minecraft:bow[minecraft:power=2]", "minecraft:diamond_sword[minecraft:sharpness=3]",
                "minecraft:shield[minecraft:mending=1]");
        // Slot 1, the bow, becomes the held item. Power comes from the held item, while sharpness
        // and unbreaking come from hotbar swords matching the bind; the shield's mending comes
        // from neither, so it is left out.
        client.field_1724.method_31548().method_61496(1);

        // Enchantments are listed by id, with one button per level up to the highest level found;
        // sharpness reaches III because the slot 2 sword has level 3. The first button carries the
        // name and later ones only the numeral. An enchantment found only at level 1 gets a single
        // button with just its name.
        assertEquals(List.of("enchantment.minecraft.power I", "II",
                "enchantment.minecraft.sharpness I", "II", "III",
                "enchantment.minecraft.unbreaking", "gui.cancel"), openPicker());

        // Index 4 is sharpness III, counting power I, II, then sharpness I, II, III.
        class_4185 sharpness3 = client.field_1755.children().get(4);
        sharpness3.press();

        assertEquals("[minecraft:diamond_sword[minecraft:sharpness >= 3] -> key.keyboard.g]",
                ModConfig.get().binds.toString());
        assertTrue(Files.readString(TestGame.configFile()).contains("\"minLevel\": 3"));
        YACLScreen reopened = (YACLScreen) client.field_1755;
        assertEquals("Sharpness III", groups(reopened).get(0).options().get(2).name().getString());
    }

    @Test
    void addsToTheChosenBindAfterABlankOneWasSaved() {
        TestGame.binds(new ItemBind("minecraft:bow", "key.keyboard.b"), new ItemBind("minecraft:diamond_sword", "key.keyboard.g"),
                new ItemBind("minecraft:stick", "key.keyboard.s"));
        ExampleHost.setUpPlayer(client, "minecraft:diamond_sword[minecraft:sharpness=1]");
        configScreen = openFromModMenu(client);
        ConfigScreenTest.<String>option(groups(configScreen).get(0).options(), "Item ID").requestSet("");
        configScreen.save();

        press(configScreen, groups(configScreen).get(1).options(), "Enchantment filter");
        client.field_1755.children().get(0).press();

        assertEquals("[minecraft:diamond_sword[minecraft:sharpness >= 1] -> key.keyboard.g, minecraft:stick[] -> key.keyboard.s]",
                ModConfig.get().binds.toString());
    }

    @Test
    void withNoneFoundOnlyCancelWhichReturns() {
        ExampleHost.setUpPlayer(client, "minecraft:diamond_sword");

        assertEquals(List.of("gui.cancel"), openPicker());
        class_332 context = new class_332();
        client.field_1755.method_25394(context, 0, 0, 0);
        // 160 is the middle of the 320-wide window.
        assertTrue(context.lines().contains("centred text \"No enchantments found on the held item or matching "
                + "hotbar items\" 160 26 #FFAAAAAA"), context.lines().toString());

        // Child 0 is Cancel, the only button.
        client.field_1755.children().get(0).press();
        assertSame(configScreen, client.field_1755);
    }
}
