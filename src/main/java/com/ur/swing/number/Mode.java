/*
 * Keypad entry rules; here one to six digits above zero.
 */
package com.ur.swing.number;

public enum Mode {
    PositiveWholeNumbers;

    public boolean accepts(String text) {
        return text.matches("\\d{1,6}") && Integer.parseInt(text) > 0;
    }
}
