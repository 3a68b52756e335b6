package com.ur.safety;

/**
 * Told when safety settings are sent to the controller, and when the controller confirms them.
 */
public interface SafetyChangeListener {
    void safetyRequestedToBeApplied(SafetySetup setup);

    void safetyOnControllerConfirmed(SafetySetup setup);

    class Template implements SafetyChangeListener {
        @Override
        public void safetyRequestedToBeApplied(SafetySetup setup) {
        }

        @Override
        public void safetyOnControllerConfirmed(SafetySetup setup) {
        }
    }
}
