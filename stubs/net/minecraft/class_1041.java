/* Stand-in for Minecraft's window (intermediary class_1041): wraps a GLFW window handle that its
   creator gives it, with the scaled size the GUI is laid out in. */
package net.minecraft;

public class class_1041 {

    private final long handle;
    private final int scaledWidth;
    private final int scaledHeight;

    public class_1041(long handle, int scaledWidth, int scaledHeight) {
        this.handle = handle;
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
    }

    public long method_4490() {
        return handle;
    }

    public int method_4486() {
        return scaledWidth;
    }

    public int method_4502() {
        return scaledHeight;
    }
}
