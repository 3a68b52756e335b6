/*
 * Wraps one flag, whether a safeguard-stop reset input is assigned, in a nested object whose
 * package-private constructor lets only this package create it.
 */
package com.ur.safety.io;

/**
 * The safety inputs and outputs; only the safeguard-stop reset input is modelled.
 */
public class SafetyIOConfiguration {
    private final SafeguardStopResetInputs safeguardStopResetInputs;

    public SafetyIOConfiguration(boolean safeguardStopResetInputAssigned) {
        safeguardStopResetInputs = new SafeguardStopResetInputs(safeguardStopResetInputAssigned);
    }

    public SafeguardStopResetInputs getSafeguardStopResetInputs() {
        return safeguardStopResetInputs;
    }

    /**
     * The flag is fixed at construction.
     */
    public static class SafeguardStopResetInputs {
        private final boolean assigned;

        SafeguardStopResetInputs(boolean assigned) {
            this.assigned = assigned;
        }

        public boolean isAssigned() {
            return assigned;
        }
    }
}
