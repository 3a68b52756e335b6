/*
 * Holds one reported safety mode and answers whether the robot runs in normal or reduced mode, or
 * is safeguard stopped.
 */
package com.ur.safety.monitor.model;

import com.ur.view.constants.dev.SafetyMode;

/**
 * The safety mode that the controller's safety system last reported.
 */
public class SafetyMasterboard {
    private final SafetyMode safetyMode;

    public SafetyMasterboard(SafetyMode safetyMode) {
        this.safetyMode = safetyMode;
    }

    public SafetyMode getSafetyMode() {
        return safetyMode;
    }

    /**
     * Any other mode, such as a protective stop or a fault, gives false.
     */
    public boolean isNormalOrReducedMode() {
        return safetyMode == SafetyMode.NORMAL || safetyMode == SafetyMode.REDUCED;
    }

    public boolean isSafeguardStopped() {
        return safetyMode == SafetyMode.SAFEGUARD_STOP;
    }
}
