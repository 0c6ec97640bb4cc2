/* The example: plays the host's part that Fabric Loader and Minecraft play in the game. It opens a
   GLFW window, sets up the client and a player whose hotbar holds the items named on the command
   line, calls the mod's entrypoints from fabric.mod.json, then runs 20 ticks a second until the
   window closes, printing the HUD's draw lines when they change and the selected hotbar slot. */
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1041;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_638;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.class_9779;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;

/**
 * Plays the loader and the game loop: each pass fires the end-tick event, then the HUD event into
 * a fresh recording draw context, and prints the HUD and selected slot only when they differ from
 * the last print. The 50 ms sleep comes on top of each pass's own work, so the rate stays a little
 * below Minecraft's 20 ticks a second.
 */
public final class ExampleHost {

    /** namespace:item, then optionally [namespace:enchantment=level,...]. */
    private static final Pattern ITEM = Pattern.compile("([^\\[]+)(?:\\[(.+)])?");

    private ExampleHost() {
    }

    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().setGameDir(Path.of(System.getProperty("gameDir", "run")));
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start: is there a display?");
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GLFW.GLFW_FALSE);
        long handle = GLFW.glfwCreateWindow(854, 480, "Item Keybind example", 0, 0);
        if (handle == 0) throw new IllegalStateException("GLFW could not open a window");
        // GUI scale 2, as the game picks for this size
        class_310 client = new class_310(new class_1041(handle, 427, 240));
        setUpPlayer(client, args);
        callEntrypoints();

        class_9779 tickCounter = new class_9779() { };
        String shownHud = null;
        int shownSlot = -1;
        while (!GLFW.glfwWindowShouldClose(handle)) {
            GLFW.glfwPollEvents();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            class_332 context = new class_332();
            HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
            String hud = String.join("\n  ", context.lines());
            if (!hud.equals(shownHud)) {
                System.out.println("HUD:\n  " + hud);
                shownHud = hud;
            }
            int slot = client.field_1724.method_31548().getSelectedSlot();
            if (slot != shownSlot) {
                class_1799 stack = client.field_1724.method_31548().method_5438(slot);
                System.out.println("Selected slot " + slot + ": "
                        + (stack.method_7960() ? "empty" : class_7923.field_41178.method_10221(stack.method_7909())));
                shownSlot = slot;
            }
            Thread.sleep(50);
        }
        GLFW.glfwDestroyWindow(handle);
        GLFW.glfwTerminate();
    }

    /** A world with an enchantment registry, and a player whose hotbar holds the items, slot 0 first. */
    public static void setUpPlayer(class_310 client, String... items) {
        class_2378<class_1887> enchantments = new class_2378<>();
        client.field_1687 = new class_638();
        client.field_1687.method_30349().put(class_7924.field_41265, enchantments);
        client.field_1724 = new class_746();
        // The hotbar has nine slots, so a tenth item throws. An argument such as
        // minecraft:diamond_sword[minecraft:sharpness=5] splits into the item id and its
        // enchantment list.
        for (int slot = 0; slot < items.length; slot++) {
            Matcher m = ITEM.matcher(items[slot]);
            if (!m.matches()) throw new IllegalArgumentException("Not an item: " + items[slot]);
            class_2960 itemId = class_2960.method_12829(m.group(1));
            if (!class_7923.field_41178.method_10250(itemId)) class_7923.field_41178.register(itemId, new class_1792());
            class_1799 stack = new class_1799(class_7923.field_41178.method_63535(itemId));
            if (m.group(2) != null) {
                Map<class_6880<class_1887>, Integer> levels = new LinkedHashMap<>();
                for (String enchantment : m.group(2).split(",")) {
                    String[] idAndLevel = enchantment.split("=");
                    class_2960 id = class_2960.method_12829(idAndLevel[0]);
                    if (!enchantments.method_10250(id)) {
                        enchantments.register(id, new class_1887(
                                class_2561.method_43471("enchantment." + id.namespace() + "." + id.path())));
                    }
                    levels.put(enchantments.method_10223(id).get(), Integer.parseInt(idAndLevel[1]));
                }
                boolean book = itemId.toString().equals("minecraft:enchanted_book");
                stack.set(book ? class_9334.field_49643 : class_9334.field_49633, new class_9304(levels));
            }
            client.field_1724.method_31548().setStack(slot, stack);
        }
    }

    /** Calls the main, then the client entrypoints that fabric.mod.json names, as Fabric Loader does. */
    public static void callEntrypoints() throws Exception {
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(
                ExampleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Unlike Fabric Loader, only plain class names with a no-argument constructor work, and
        // both arrays must be present, since a missing one gives null here.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) newInstance(name)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) newInstance(name)).onInitializeClient();
        }
    }

    private static Object newInstance(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }
}
