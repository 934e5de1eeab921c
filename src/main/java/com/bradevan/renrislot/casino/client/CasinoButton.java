package com.bradevan.renrislot.casino.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Bespoke restrained-casino {@link Button}: a flat hairline-bordered panel cell in one of the
 * {@link CasinoTheme} button "flavors" (gold, felt, or a custom-colored cell) with an inset bottom
 * pin shadow, and never a hover lift or glow. Disabled state is drawn dimmed.
 */
public class CasinoButton extends Button {
    private final int bgBase, bgHover, borderBase, borderHover, textColor;

    /**
     * Shared casino constructor — every factory below delegates here with its own palette.
     */
    public CasinoButton(int x, int y, int w, int h, Component msg, Button.OnPress onPress,
                         int bgBase, int bgHover, int borderBase, int borderHover, int textColor) {
        super(x, y, w, h, msg, onPress, Button.DEFAULT_NARRATION);
        this.bgBase = bgBase;
        this.bgHover = bgHover;
        this.borderBase = borderBase;
        this.borderHover = borderHover;
        this.textColor = textColor;
    }

    /** Gold-bordered dark button. */
    public static CasinoButton gold(int x, int y, int w, int h, Component msg, Button.OnPress onPress) {
        return new CasinoButton(x, y, w, h, msg, onPress,
                0xFF2A1F14, 0xFF3D2E1C,
                CasinoTheme.PIN, CasinoTheme.GOLD, CasinoTheme.CREAM);
    }

    /** Dark felt-green button. */
    public static CasinoButton felt(int x, int y, int w, int h, Component msg, Button.OnPress onPress) {
        return new CasinoButton(x, y, w, h, msg, onPress,
                0xFF16281F, 0xFF224536,
                CasinoTheme.PIN, CasinoTheme.GOLD, CasinoTheme.CREAM);
    }

    /**
     * Board cell with custom base/hover fills and a dark border.
     */
    public static CasinoButton cell(int x, int y, int w, int h, Component msg, Button.OnPress onPress,
                                    int bgBase, int bgHover) {
        return new CasinoButton(x, y, w, h, msg, onPress,
                bgBase, bgHover,
                0xFF0B0B0B, CasinoTheme.GOLD, CasinoTheme.CREAM);
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = this.getX(), y = this.getY(), w = this.getWidth(), h = this.getHeight();
        // Hover counts only while active, so a disabled button never shows its hover colours.
        boolean hover = this.active && this.isHoveredOrFocused();

        // The disabled look overrides every factory palette. Colours are ARGB with opaque alpha.
        int bg = !this.active ? 0xFF241E17 : hover ? bgHover : bgBase;
        int bd = !this.active ? 0xFF56503F : hover ? borderHover : borderBase;
        g.fill(x, y, x + w, y + h, bg);
        CasinoTheme.ring(g, x, y, w, h, bd);

        // Inset bottom pin shadow (not a glow).
        if (this.active) {
            // A 1px translucent line one row above the bottom border and inset past the side
            // borders. It spans x+1..x+w-1 on row y+h-2, and alpha 0x33 is about 20% black.
            g.fill(x + 1, y + h - 2, x + w - 1, y + h - 1, 0x33000000);
        }

        // Disabled text uses a fixed dim colour, whatever textColor the factory passed.
        int tc = this.active ? textColor : 0xFF857B66;
        Font font = Minecraft.getInstance().font;
        // A 2px margin on each side. Labels wider than w-4 scroll instead of overflowing the cell.
        this.renderScrollingString(g, font, 2, tc);
    }
}
