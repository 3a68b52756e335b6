/*
 * Validates a field's text through a strategy only when the conditions allow it, and returns null,
 * taken as a pass, otherwise.
 */
package com.ur.safety.impl;

import com.ur.swing.validation.FormValidation;
import com.ur.swing.validation.ValidationStrategy;

import javax.swing.JTextField;

/**
 * Applies a strategy to a field's text, but passes while any precondition fails (that failure is
 * reported by its own validator) or while a field it depends on is disabled.
 */
public class JTtextFieldValidationWithPreConditions implements FormValidation.Validator {
    private final JTextField field;
    private final JTextField other;
    private final ValidationStrategy strategy;
    private final boolean onlyWhileFieldEnabled;
    private final boolean onlyWhileOtherEnabled;
    private final FormValidation.ValidationLevel level;
    /**
     * Checked in order before anything else; an empty array means there are no preconditions.
     */
    private final FormValidation.Validator[] preconditions;

    public JTtextFieldValidationWithPreConditions(JTextField field, JTextField other, ValidationStrategy strategy,
            boolean onlyWhileFieldEnabled, boolean onlyWhileOtherEnabled, FormValidation.ValidationLevel level,
            FormValidation.Validator... preconditions) {
        this.field = field;
        this.other = other;
        this.strategy = strategy;
        this.onlyWhileFieldEnabled = onlyWhileFieldEnabled;
        this.onlyWhileOtherEnabled = onlyWhileOtherEnabled;
        this.level = level;
        this.preconditions = preconditions;
    }

    @Override
    public String validate() {
        // The first precondition with a non-null result ends the check, so this validator adds no
        // second message for the same input.
        for (FormValidation.Validator each : preconditions) {
            if (each.validate() != null) {
                return null;
            }
        }
        // Example: with onlyWhileOtherEnabled true and other disabled, the result is null whatever
        // the text; other is read only when its flag is set.
        if ((onlyWhileFieldEnabled && !field.isEnabled()) || (onlyWhileOtherEnabled && !other.isEnabled())) {
            return null;
        }
        // The text is read at each validate call, so the result follows the field's current
        // content.
        return strategy.validate(field.getText());
    }

    @Override
    public FormValidation.ValidationLevel getLevel() {
        return level;
    }
}
