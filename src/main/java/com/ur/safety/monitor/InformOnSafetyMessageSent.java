package com.ur.safety.monitor;

import com.ur.log.logentry.robotmessage.RobotMessage;

import javax.inject.Inject;

/**
 * Hands a safety message from the controller to the facade, by the safety mode it came with.
 */
public class InformOnSafetyMessageSent {

    public interface SafetyStopMessageListenerFacade {
        void informUserOfErrorState(RobotMessage message);

        void informUserOfProtectiveStop(RobotMessage message);
    }

    private final SafetyStopMessageListenerFacade facade;

    @Inject
    public InformOnSafetyMessageSent(SafetyStopMessageListenerFacade facade) {
        this.facade = facade;
    }

    public void safetyMessageSent(RobotMessage message) {
        switch (message.safetyMode) {
        case PROTECTIVE_STOP:
            facade.informUserOfProtectiveStop(message);
            break;
        case FAULT:
        case VIOLATION:
            facade.informUserOfErrorState(message);
            break;
        default:
            // Other modes are not shown to the user.
            break;
        }
    }
}
