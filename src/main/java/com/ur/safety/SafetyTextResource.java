/*
 * Declares the safety screen texts: column headers, six joint names numbered 0 to 5, validation
 * messages that take limits and units, and the labels of the lock, unlock and apply buttons.
 */
package com.ur.safety;

/**
 * Texts of the safety screens, read through ViewContext.getTextResource from
 * SafetyTextResource.properties (key = method name).
 */
public interface SafetyTextResource {
    String jointColumnHeader();

    String maximumColumnHeader();

    String normalModeColumnHeader();

    String reducedModeColumnHeader();

    String joint0Name();

    String joint1Name();

    String joint2Name();

    String joint3Name();

    String joint4Name();

    String joint5Name();

    String wholeNumberOutOfRange(long minimum, String unit, long maximum);

    String maximumNumericValue(double maximum, String unit);

    String minusToleranceNoDecimals(double tolerance, String unit);

    String valueIsLargerThanInNormalMode();

    String valueIsSmallerThanInReducedMode();

    String lockButton();

    String unlockButton();

    String applyButton();
}
