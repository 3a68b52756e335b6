/*
 * Shared unit converters; radians per second are shown as degrees per second, so 1 rad/s ≈ 57.3
 * °/s.
 */
package com.ur.swing.units;

public final class Units {
    private static final UnitsConverter DEGREES_PER_SECOND = new UnitsConverter(180d / Math.PI, "\u00b0/s");

    private Units() {
    }

    public static UnitsConverter getDegreesPerSecondConverter() {
        return DEGREES_PER_SECOND;
    }
}
