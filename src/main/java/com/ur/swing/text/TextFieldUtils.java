/*
 * Ties text fields to data: stored doubles are shown in display units with parsed edits written
 * back, a form is revalidated on each edit, and a field is restored to its last valid text when it
 * is disabled while NumberFieldUtils marks it in error. Each binding returns a registration that
 * detaches only the listeners it added, and edit hooks fire on document inserts and removals.
 */
package com.ur.swing.text;

import com.ur.lang.PrimitiveUtils;
import com.ur.swing.BindingRegistration;
import com.ur.swing.CompoundRegistration;
import com.ur.swing.number.NumberFieldUtils;
import com.ur.swing.units.UnitsConverter;
import com.ur.swing.validation.FormValidation;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public final class TextFieldUtils {
    private TextFieldUtils() {
    }

    /**
     * Shows values[i] converted in fields.get(i); then each edit that parses to a number other
     * than the one shown is written back converted and reported (source: the field).
     */
    public static BindingRegistration massBindToDoubleArray(List<JTextField> fields, final double[] values,
            final UnitsConverter converter, final DecimalFormat format, final PropertyChangeListener listener) {
        CompoundRegistration registration = new CompoundRegistration();
        // Fields and values pair by index, so values needs at least as many entries as fields.
        for (int i = 0; i < fields.size(); i++) {
            final int index = i;
            final JTextField field = fields.get(i);
            // The text is set before the edit hook is added, so showing the value fires no
            // write-back.
            field.setText(format.format(converter.convertFrom(values[i])));
            registration.add(onEdit(field, new Runnable() {
                @Override
                public void run() {
                    String text = field.getText();
                    ParsePosition position = new ParsePosition(0);
                    // Unparseable text, a partial parse such as "12abc", and the empty text that
                    // setText passes through are all ignored.
                    Number parsed = format.parse(text, position);
                    // An edit equal to the stored value converted and passed through the same
                    // format is not written back or reported.
                    if (parsed == null || position.getIndex() != text.length()
                            || parsed.doubleValue() == PrimitiveUtils.applyDecimalFormat(format, converter.convertFrom(values[index]))) {
                        return;
                    }
                    double oldValue = values[index];
                    // With the degrees converter, typing 90 stores 90 / (180/π) ≈ 1.5708.
                    values[index] = converter.convertTo(parsed.doubleValue());
                    listener.propertyChange(new PropertyChangeEvent(field, field.getName(), oldValue, values[index]));
                }
            }));
        }
        return registration;
    }

    public static BindingRegistration bindChangeListenersToForm(final FormValidation<?> form, JTextField... fields) {
        CompoundRegistration registration = new CompoundRegistration();
        for (JTextField each : fields) {
            registration.add(onEdit(each, new Runnable() {
                @Override
                public void run() {
                    // Runs on each insert and removal, so one setText that replaces text can
                    // validate twice.
                    form.validate();
                }
            }));
        }
        return registration;
    }

    /**
     * A field disabled while NumberFieldUtils marks it in error gets its last valid text back.
     */
    public static BindingRegistration resetValueOnError(final JTextField... fields) {
        final PropertyChangeListener reset = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                JTextField field = (JTextField) evt.getSource();
                Object lastValid = field.getClientProperty(NumberFieldUtils.LAST_VALID_PROPERTY);
                // Only a change to disabled, with a recorded last valid text and the field still
                // marked, restores the text; enabling, or disabling a passing field, keeps it.
                if (Boolean.FALSE.equals(evt.getNewValue()) && lastValid != null
                        && field.getClientProperty(NumberFieldUtils.ERROR_PROPERTY) != null) {
                    // The restored text goes through the NumberFieldUtils document listener, which
                    // rechecks the field and unmarks it if it passes.
                    field.setText((String) lastValid);
                }
            }
        };
        for (JTextField each : fields) {
            // setEnabled fires this "enabled" property change.
            each.addPropertyChangeListener("enabled", reset);
        }
        return new BindingRegistration() {
            @Override
            public void removeRegistration() {
                for (JTextField each : fields) {
                    each.removePropertyChangeListener("enabled", reset);
                }
            }
        };
    }

    /**
     * The document is captured at bind time, so removal detaches from the document that was
     * listened to.
     */
    private static BindingRegistration onEdit(JTextField field, final Runnable action) {
        final Document document = field.getDocument();
        final DocumentListener listener = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                action.run();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                action.run();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        };
        document.addDocumentListener(listener);
        return new BindingRegistration() {
            @Override
            public void removeRegistration() {
                document.removeDocumentListener(listener);
            }
        };
    }
}
