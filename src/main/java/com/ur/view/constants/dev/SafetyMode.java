/*
 * Safety modes that SafetyMasterboard and the safety message handler switch on.
 */
package com.ur.view.constants.dev;

public enum SafetyMode {
    NORMAL, REDUCED, PROTECTIVE_STOP, SAFEGUARD_STOP, TP_THREE_POSITION_ENABLING_STOP, VIOLATION, FAULT
}
