/*
 * Validates a text field by passing its current text to a strategy at each validate call and
 * reporting the strategy's result with a fixed level; JTtextFieldValidationWithPreConditions reads
 * a null result as a pass.
 */
package com.ur.safety.impl;

import com.ur.swing.validation.FormValidation;
import com.ur.swing.validation.ValidationStrategy;

import javax.swing.JTextField;

public class JTextFieldValidatorWithStrategy implements FormValidation.Validator {
    private final JTextField field;
    private final ValidationStrategy strategy;
    private final FormValidation.ValidationLevel level;

    public JTextFieldValidatorWithStrategy(JTextField field, ValidationStrategy strategy, FormValidation.ValidationLevel level) {
        this.field = field;
        this.strategy = strategy;
        this.level = level;
    }

    @Override
    public String validate() {
        return strategy.validate(field.getText());
    }

    @Override
    public FormValidation.ValidationLevel getLevel() {
        return level;
    }
}
