/*
 * Queues a task on class_310.method_1551() that passes the screen to method_1507; the first
 * argument is never read.
 */
package com.ld.itemkeybind.client;

import net.minecraft.class_310;
import net.minecraft.class_437;

public final class MinecraftClientHelper {

    private MinecraftClientHelper() {
    }

    public static void setScreen(class_437 ignored, class_437 screen) {
        class_310.method_1551().execute(
                () -> class_310.method_1551().method_1507(screen)
        );
    }
}
