/* Stand-in for Minecraft's client (intermediary class_310): holds the player, world, options and
   current screen for the mod's code; no game runs behind it. */
package net.minecraft;

public class class_310 {

    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    private final class_1041 window;

    /** The client with its window (null for none); it becomes the one instance. */
    public class_310(class_1041 window) {
        this.window = window;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen == null) return;
        if (window == null) screen.init(this, 320, 240);
        else screen.init(this, window.method_4486(), window.method_4502());
    }

    public void execute(Runnable task) {
        task.run();
    }
}
