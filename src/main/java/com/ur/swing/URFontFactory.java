/*
 * Derives fonts from a 14-point sans-serif default, enlarged by the chosen size's step.
 */
package com.ur.swing;

import java.awt.Font;

/**
 * Fonts relative to the program's default font.
 */
public class URFontFactory {
    public enum Style {
        BOLD
    }

    public enum Size {
        DEFAULT(0f), MAIN_HEADING_SIZE(8f);

        private final float increase;

        Size(float increase) {
            this.increase = increase;
        }
    }

    private final Font defaultFont = new Font(Font.SANS_SERIF, Font.PLAIN, 14);

    public Font getDefaultFont() {
        return defaultFont;
    }

    public Font getRelativeFont(Style style) {
        return getRelativeFont(style, Size.DEFAULT);
    }

    public Font getRelativeFont(Style style, Size size) {
        // Every result is bold; MAIN_HEADING_SIZE gives 14 + 8 = 22 points, and DEFAULT keeps 14.
        return defaultFont.deriveFont(Font.BOLD, defaultFont.getSize2D() + size.increase);
    }
}
