package com.ur.swing.validation;

/**
 * A form of validated components; its listeners hear whether it passes.
 */
public interface FormValidation<T> {
    void validate();

    interface FormListener<T> {
        void formValid();

        void formInvalid(T component, String message);
    }

    interface Validator {
        // The message, or null when it passes.
        String validate();

        ValidationLevel getLevel();
    }

    enum ValidationLevel {
        Error
    }
}
