/*
 * Pairs the normal mode and reduced mode joint speed limits in one component, so that SafetySetup
 * can hold both under a single class key.
 */
package com.ur.safety.generallimits.core;

public class SafetyLimitsComponent {
    private final SafetyLimits normalLimits;
    private final SafetyLimits reducedLimits;

    public SafetyLimitsComponent(SafetyLimits normalLimits, SafetyLimits reducedLimits) {
        this.normalLimits = normalLimits;
        this.reducedLimits = reducedLimits;
    }

    public SafetyLimits getNormalLimits() {
        return normalLimits;
    }

    public SafetyLimits getReducedLimits() {
        return reducedLimits;
    }
}
