/*
 * Lets the user drag the bind HUD strip to a new spot while the game stays visible behind a
 * translucent layer. Each frame it rebuilds the slot entries from ModConfig and draws them at
 * config.hud.x/y through BindHudRenderer, so the preview matches the in-game layout. A primary
 * press inside the strip starts a drag and records where the strip was grabbed. Each drag event
 * writes clamped coordinates into the config, and release saves them. Closing, including through
 * the Done button, saves again and reopens the parent screen.
 */
package com.ld.itemkeybind.client;

import com.ld.itemkeybind.config.ModConfig;

import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * 覆盖式移动编辑界面：背景半透明叠加在游戏画面上，可直接看到当前 HUD 的真实位置，
 * 拖动轨道框记录坐标。点击"完成"返回并保存。
 */
public class BindHudMoveScreen extends class_437 {

    /**
     * These slot and gap sizes repeat BindHudRenderer's values and are used for slot placement and
     * the hit test, while the strip width comes from BindHudRenderer.totalWidth, so changing only
     * one side misaligns the highlight from the slots.
     */
    private static final int SLOT_SIZE = 18;
    private static final int GAP = 2;
    private static final int DONE_W = 100;
    private static final int DONE_H = 20;

    private final class_437 parent;
    private final ModConfig config;

    /**
     * dragOffsetX/Y hold the cursor position relative to the strip's top-left corner at press
     * time, so the strip does not jump under the cursor when dragging starts.
     */
    private boolean dragging = false;
    private int dragOffsetX = 0;
    private int dragOffsetY = 0;

    public BindHudMoveScreen(class_437 parent) {
        super(class_2561.method_43471("screen.itemkeybind.move_hud"));
        this.parent = parent;
        // Position edits are written directly into this config object and only persisted when save
        // is called.
        this.config = ModConfig.get();
    }

    @Override
    protected void method_25426() {
        // The Done button is centred and sits 10 pixels above the bottom edge; on a 400-wide
        // screen its x is 200 - 50 = 150.
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.done"), btn -> this.method_25419())
                .method_46434(field_22789 / 2 - DONE_W / 2, field_22790 - DONE_H - 10, DONE_W, DONE_H)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // 半透明背景叠加在游戏画面上
        context.method_25294(0, 0, field_22789, field_22790, 0x88000000);

        // 提示文字
        context.method_27534(field_22793,
                class_2561.method_43471("screen.itemkeybind.move_hud.hint"),
                field_22789 / 2, 10, 0xFFFFFF);

        // 绘制 HUD 预览（实时位置）
        List<BindHudRenderer.SlotEntry> entries = BindHudRenderer.buildEntries(config);
        // Slots step 20 pixels apart (18 plus a gap of 2); with hud.x = 10 the third slot starts
        // at 10 + 2 * 20 = 50.
        int startX = config.hud.x;
        int startY = config.hud.y;
        for (int i = 0; i < entries.size(); i++) {
            BindHudRenderer.SlotEntry e = entries.get(i);
            int slotX = startX + i * (SLOT_SIZE + GAP);
            BindHudRenderer.drawSlot(context, field_22793, slotX, startY, e.stack(), e.label());
        }

        // 轨道框：悬停或拖动时显示高亮边框
        if (!entries.isEmpty()) {
            int totalW = BindHudRenderer.totalWidth(entries.size());
            // The hover test includes both edges, like the press test in the mouse handler, so the
            // highlight appears exactly where a press would start a drag.
            boolean hover = mouseX >= startX && mouseX <= startX + totalW
                    && mouseY >= startY && mouseY <= startY + SLOT_SIZE;
            if (hover || dragging) {
                drawBorderRect(context, startX - 1, startY - 1, totalW + 2, SLOT_SIZE + 2, 0xFFFFFF00);
            }
        }

        // Called after the preview so the Done button is drawn over it.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Draws a one-pixel outline whose far edges sit at x + w - 1 and y + h - 1, so it covers
     * exactly w by h pixels; the caller passes a box one pixel larger than the strip on every
     * side.
     */
    private static void drawBorderRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_51738(x, x + w - 1, y, color);
        ctx.method_51738(x, x + w - 1, y + h - 1, color);
        ctx.method_51742(x, y, y + h - 1, color);
        ctx.method_51742(x + w - 1, y, y + h - 1, color);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Only button 0 can start a drag; other buttons and presses outside the strip fall through
        // to the superclass, which keeps the Done button clickable.
        if (click.method_74245() == 0) {
            List<BindHudRenderer.SlotEntry> entries = BindHudRenderer.buildEntries(config);
            if (!entries.isEmpty()) {
                int totalW = BindHudRenderer.totalWidth(entries.size());
                int sx = config.hud.x;
                int sy = config.hud.y;
                double mx = click.comp_4798();
                double my = click.comp_4799();
                if (mx >= sx && mx <= sx + totalW && my >= sy && my <= sy + SLOT_SIZE) {
                    dragging = true;
                    // The offset is taken after truncating the cursor to int; a press at 57.6 on a
                    // strip at x 40 gives an offset of 17.
                    dragOffsetX = (int) mx - sx;
                    dragOffsetY = (int) my - sy;
                    return true;
                }
            }
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        if (dragging && click.method_74245() == 0) {
            // New top-left is the cursor minus the grab offset; a cursor at 120 with offset 17
            // gives x 103.
            int newX = (int) click.comp_4798() - dragOffsetX;
            int newY = (int) click.comp_4799() - dragOffsetY;

            // 防止拖出屏幕
            int totalW = BindHudRenderer.totalWidth(BindHudRenderer.buildEntries(config).size());
            // Clamps x into 0 to width - totalW; if the strip is wider than the screen that bound
            // goes negative and Math.max pins x to 0.
            newX = Math.max(0, Math.min(field_22789 - totalW, newX));
            newY = Math.max(0, Math.min(field_22790 - SLOT_SIZE, newY));

            // Coordinates change on every drag event but are not saved here; saving happens on
            // release or close.
            config.hud.x = newX;
            config.hud.y = newY;
            return true;
        }
        return super.method_25403(click, offsetX, offsetY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Release saves only when a drag was active, so ordinary clicks do not write the config.
        if (click.method_74245() == 0 && dragging) {
            dragging = false;
            config.save();
            return true;
        }
        return super.method_25406(click);
    }

    @Override
    public void method_25419() {
        // Saving here also covers closing without a drag; the Done button reaches this method as
        // well.
        config.save();
        this.field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
