package com.ur.swing.validation;

public interface ValidationStrategy {
    /**
     * The message, or null when the text passes.
     */
    String validate(String text);

    /**
     * Passes when all its strategies pass; otherwise the first failure's message.
     */
    class Composite implements ValidationStrategy {
        private final ValidationStrategy[] strategies;

        public Composite(ValidationStrategy... strategies) {
            this.strategies = strategies;
        }

        @Override
        public String validate(String text) {
            for (ValidationStrategy each : strategies) {
                String message = each.validate(text);
                if (message != null) {
                    return message;
                }
            }
            return null;
        }
    }
}
