package com.ur.swing.number;

import com.ur.swing.BindingRegistration;
import com.ur.swing.CompletedListener;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class NumberFieldUtils {
    // Client properties of a validated field: its error message while marked, and its text when
    // it last passed.
    public static final String ERROR_PROPERTY = "numberField.error";
    public static final String LAST_VALID_PROPERTY = "numberField.lastValid";
    private static final String BORDER_PROPERTY = "numberField.border";
    private static final Border ERROR_BORDER = BorderFactory.createLineBorder(Color.RED, 2);

    // A rule may read another field (reduced <= normal), so an edit of one re-checks them all;
    // only the edited field records its text as valid, as the others may pass only for a moment
    // (while setText has emptied the edited field).
    private static final Map<JTextField, List<ValidationStrategy>> VALIDATED_FIELDS = new HashMap<JTextField, List<ValidationStrategy>>();
    private static final DocumentListener RECHECK = new DocumentListener() {
        @Override
        public void insertUpdate(DocumentEvent e) {
            for (Map.Entry<JTextField, List<ValidationStrategy>> each : VALIDATED_FIELDS.entrySet()) {
                recheck(each.getKey(), each.getValue(), each.getKey().getDocument() == e.getDocument());
            }
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            insertUpdate(e);
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
        }
    };

    private NumberFieldUtils() {
    }

    public static void bindNumberPicker(JTextField field, Mode mode) {
        bindNumberPicker(field, new CompletedListener.Template(), mode);
    }

    /**
     * A click on the enabled field opens a keypad; an entry that fits the mode becomes the
     * field's text, and the listener is asked to apply it.
     */
    public static void bindNumberPicker(final JTextField field, final CompletedListener listener, final Mode mode) {
        field.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (field.isEnabled()) {
                    String entry = showKeypad(field);
                    if (entry != null && mode.accepts(entry)) {
                        field.setText(entry);
                        listener.requestApply();
                    }
                }
            }
        });
    }

    private static String showKeypad(JTextField field) {
        final JTextField display = new JTextField(8);
        display.setEditable(false);
        ActionListener keyListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String key = e.getActionCommand();
                display.setText(key.equals("C") ? "" : display.getText() + key);
            }
        };
        JPanel keys = new JPanel(new GridLayout(0, 3, 4, 4));
        for (String key : "7 8 9 4 5 6 1 2 3 C 0".split(" ")) {
            JButton button = new JButton(key);
            button.addActionListener(keyListener);
            keys.add(button);
        }
        int answer = JOptionPane.showConfirmDialog(field, new Object[] {display, keys}, null, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        return answer == JOptionPane.OK_OPTION ? display.getText() : null;
    }

    public static void updateFollowerWhenEnabled(JTextField leader, JTextField follower) {
        if (follower.isEnabled()) {
            follower.setText(leader.getText());
        }
    }

    /**
     * Marks the field (red border, the message as tooltip and ERROR_PROPERTY) while its text
     * fails one of its strategies; removing the registration drops the strategy.
     */
    public static BindingRegistration bindErrorValidator(final JTextField field, final ValidationStrategy strategy) {
        if (!VALIDATED_FIELDS.containsKey(field)) {
            VALIDATED_FIELDS.put(field, new ArrayList<ValidationStrategy>());
            field.getDocument().addDocumentListener(RECHECK);
        }
        final List<ValidationStrategy> strategies = VALIDATED_FIELDS.get(field);
        strategies.add(strategy);
        recheck(field, strategies, true);
        return new BindingRegistration() {
            @Override
            public void removeRegistration() {
                strategies.remove(strategy);
                recheck(field, strategies, false);
            }
        };
    }

    private static void recheck(JTextField field, List<ValidationStrategy> strategies, boolean edited) {
        String message = null;
        for (int i = 0; i < strategies.size() && message == null; i++) {
            message = strategies.get(i).validate(field.getText());
        }
        boolean marked = field.getClientProperty(ERROR_PROPERTY) != null;
        if (message == null) {
            if (edited) {
                field.putClientProperty(LAST_VALID_PROPERTY, field.getText());
            }
            if (marked) {
                field.setBorder((Border) field.getClientProperty(BORDER_PROPERTY));
            }
        } else if (!marked) {
            field.putClientProperty(BORDER_PROPERTY, field.getBorder());
            field.setBorder(ERROR_BORDER);
        }
        field.setToolTipText(message);
        field.putClientProperty(ERROR_PROPERTY, message);
    }
}
