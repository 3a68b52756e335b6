package com.ur.swing.units;

/**
 * Converts from the stored unit to the shown unit, and back (convertTo).
 */
public class UnitsConverter {
    private final double factor;
    private final String unit;

    UnitsConverter(double factor, String unit) {
        this.factor = factor;
        this.unit = unit;
    }

    public double convertFrom(double value) {
        return value * factor;
    }

    public double convertTo(double value) {
        return value / factor;
    }

    public String getUnit() {
        return unit;
    }
}
