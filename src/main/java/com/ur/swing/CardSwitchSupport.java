/*
 * Shows one card of a card area at a time through a CardLayout keyed by each card's class name. It
 * keeps a stack of the cards left behind, so back() can return to them. A switch calls exit on the
 * card it leaves and passes the result to enter on the card it shows.
 */
package com.ur.swing;

import java.awt.CardLayout;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.swing.JPanel;

/**
 * Switches the cards of one card area and keeps a stack of the cards switched away from.
 */
public class CardSwitchSupport {
    private final JPanel cardArea;
    private final CardLayout layout = new CardLayout();
    private final Deque<CardPanel> stack = new ArrayDeque<CardPanel>();
    private CardPanel current;

    public CardSwitchSupport(JPanel cardArea) {
        this.cardArea = cardArea;
        cardArea.setLayout(layout);
    }

    /**
     * The first card added is shown and entered.
     */
    public void addCard(CardPanel card) {
        card.switchSupport = this;
        cardArea.add(card, card.getClass().getName());
        if (current == null) {
            current = card;
            card.enter(null);
        }
    }

    public CardPanel getCurrentCard() {
        return current;
    }

    public void stackCurrentCardAndSwitchTo(Class<? extends CardPanel> cardClass) {
        for (java.awt.Component each : cardArea.getComponents()) {
            // The match is by exact class, not subclass; asking for the current card's class
            // switches nothing and pushes nothing.
            if (each.getClass() == cardClass && each != current) {
                stack.push(current);
                switchTo((CardPanel) each);
                return;
            }
        }
    }

    public void back() {
        if (!stack.isEmpty()) {
            switchTo(stack.pop());
        }
    }

    private void switchTo(CardPanel card) {
        Object state = current.exit();
        current = card;
        layout.show(cardArea, card.getClass().getName());
        card.enter(state);
    }
}
