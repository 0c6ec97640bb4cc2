/*
 * Checks how key and mouse binds select hotbar slots on a client tick, with GLFW's static key and
 * mouse queries mocked. A fresh static mock is opened before each test and closed after it, so
 * stubbed presses do not carry over. Unstubbed queries return 0, which is GLFW_RELEASE.
 */
package com.ld.itemkeybind.client;

import com.ld.itemkeybind.config.EnchantFilter;
import com.ld.itemkeybind.config.ItemBind;

import example.ExampleHost;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;
import org.mockito.MockedStatic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mockStatic;

class KeyBindManagerTest {

    private static class_310 client;
    private MockedStatic<GLFW> glfw;

    @BeforeAll
    static void startGame(@TempDir Path gameDir) throws Exception {
        client = TestGame.start(gameDir, null);
    }

    @BeforeEach
    void mockKeys() {
        glfw = mockStatic(GLFW.class);
    }

    @AfterEach
    void closeMock() {
        glfw.close();
    }

    /**
     * Stubs one key's state, then runs a single end-of-tick event, where the binds are checked.
     */
    private void press(int key, boolean down) {
        glfw.when(() -> GLFW.glfwGetKey(TestGame.WINDOW, key)).thenReturn(down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE);
        TestGame.tick(client);
    }

    private static ItemBind bind(String itemId, String keyName, EnchantFilter... filters) {
        ItemBind bind = new ItemBind(itemId, keyName);
        bind.enchantments.addAll(List.of(filters));
        return bind;
    }

    @Test
    void pressSelectsLowestMatchingSlotOnceAndSkipsUnknownKeys() {
        // The stick bind's key name does not resolve, so it is skipped without affecting the G
        // bind. With bows in slots 1 and 2, G picks the lower slot 1.
        ExampleHost.setUpPlayer(client, "minecraft:stick", "minecraft:bow", "minecraft:bow");
        TestGame.binds(bind("minecraft:stick", "key.keyboard.nosuchkey"), bind("minecraft:bow", "key.keyboard.g"));

        press(GLFW.GLFW_KEY_G, true);
        assertEquals(1, TestGame.selectedSlot(client));

        // After moving to slot 0, G stays down and nothing is re-selected. A bind acts only on the
        // tick its key goes from up to down.
        client.field_1724.method_31548().method_61496(0);
        press(GLFW.GLFW_KEY_G, true);
        assertEquals(0, TestGame.selectedSlot(client), "held key fires again");

        press(GLFW.GLFW_KEY_G, false);
        press(GLFW.GLFW_KEY_G, true);
        assertEquals(1, TestGame.selectedSlot(client));
    }

    @Test
    void mouseButtonAndEnchantmentFiltersPickTheMatchingStack() {
        ExampleHost.setUpPlayer(client, "minecraft:diamond_sword", "minecraft:diamond_sword[minecraft:sharpness=1]",
                "minecraft:diamond_sword[minecraft:sharpness=3]", "minecraft:enchanted_book",
                "minecraft:enchanted_book[minecraft:mending=1]");
        TestGame.binds(bind("minecraft:diamond_sword", "key.mouse.4", new EnchantFilter("minecraft:sharpness", 2)),
                bind("minecraft:enchanted_book", "key.keyboard.b", new EnchantFilter("minecraft:mending", 1)),
                bind("minecraft:diamond_sword", "key.keyboard.n", new EnchantFilter("minecraft:sharpness", 4)));

        // The mouse-4 bind needs sharpness of at least 2. Slot 1 has only level 1, so slot 2, with
        // level 3, is picked.
        glfw.when(() -> GLFW.glfwGetMouseButton(TestGame.WINDOW, GLFW.GLFW_MOUSE_BUTTON_4)).thenReturn(GLFW.GLFW_PRESS);
        TestGame.tick(client);
        assertEquals(2, TestGame.selectedSlot(client));

        // Mouse 4 is still stubbed as pressed but is already down, so only B acts. The plain book
        // in slot 3 fails the mending filter, which gives slot 4.
        press(GLFW.GLFW_KEY_B, true);
        assertEquals(4, TestGame.selectedSlot(client));

        // Sharpness 4 is above every sword, so N changes nothing.
        press(GLFW.GLFW_KEY_N, true);
        assertEquals(4, TestGame.selectedSlot(client), "no stack reaches level 4");
    }

    @Test
    void nothingHappensWhileAScreenIsOpen() {
        ExampleHost.setUpPlayer(client, "minecraft:stick", "minecraft:bow");
        TestGame.binds(bind("minecraft:bow", "key.keyboard.g"));
        // With a screen installed, the G press is ignored and the slot stays 0.
        client.method_1507(new BindHudMoveScreen(null));

        press(GLFW.GLFW_KEY_G, true);
        client.method_1507(null);
        assertEquals(0, TestGame.selectedSlot(client));
    }
}
