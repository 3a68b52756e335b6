package com.ur.swing;

import javax.swing.JPanel;

/**
 * A screen of the main window's card area. The switcher calls exit on the card it leaves and
 * enter on the card it shows.
 */
public abstract class CardPanel extends JPanel {
    CardSwitchSupport switchSupport;

    public void enter(Object o) {
    }

    public Object exit() {
        return null;
    }

    /**
     * Goes back to the card shown before this one.
     */
    public void navigateBack() {
        switchSupport.back();
    }
}
