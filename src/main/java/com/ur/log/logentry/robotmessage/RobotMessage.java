package com.ur.log.logentry.robotmessage;

import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.view.constants.dev.SafetyMode;

/**
 * A safety message from the controller: the safety mode it came with, its code and argument.
 */
public class RobotMessage {
    public final ErrorCode errorCode;
    public final int errorArgument;
    public final SafetyMode safetyMode;

    public RobotMessage(ErrorCode errorCode, int errorArgument, SafetyMode safetyMode) {
        this.errorCode = errorCode;
        this.errorArgument = errorArgument;
        this.safetyMode = safetyMode;
    }
}
