/* Stand-in for Minecraft's screen (intermediary class_437): a title, a size and child buttons;
   drawing goes to the draw context stand-in's record. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * A left click presses the first child under the pointer and does nothing more: no focus or
 * dragging, and drag and release events are never handled.
 */
public abstract class class_437 {

    private final class_2561 title;
    private final List<class_4185> children = new ArrayList<>();
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /** What the client does when it makes this screen current. */
    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_4185> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public List<class_4185> children() {
        return children;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4185 child : children) child.render(context);
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        if (click.method_74245() != 0) return false;
        for (class_4185 child : List.copyOf(children)) {
            if (child.isMouseOver(click.comp_4798(), click.comp_4799())) {
                child.press();
                return true;
            }
        }
        return false;
    }

    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        return false;
    }

    public boolean method_25406(class_11909 click) {
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    public class_2561 method_25440() {
        return title;
    }
}
