/*
 * Routes safety stop messages to the user and tracks whether new safety settings are being
 * applied. Protective stops with one of two joint-position codes switch the main view to the
 * position verification panel on the Swing thread. Every other message becomes a safety mode
 * dialog shown from a new thread. While settings are being applied, the dialog is deferred: a
 * one-shot listener waits for the controller's confirmation, shows the message, then disposes its
 * subscription.
 */
package com.ur.safety.monitor;

import com.ur.i18n.TextResource;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.polyscope.initializerobot.RobotInitializationService;
import com.ur.safety.SafetyChangeListener;
import com.ur.safety.SafetySetup;
import com.ur.swing.SwingUtil;
import com.ur.util.event.EventManager;
import com.ur.util.event.Subscription;

import gui.main.MainView;
import gui.tools.URDialogCreator;

import javax.inject.Inject;

public final class SafetyStopMessageListenerFacadeImplementation extends SafetyChangeListener.Template implements InformOnSafetyMessageSent.SafetyStopMessageListenerFacade {
    private final MainView mainPanel;
    private final RobotPositionVerificationPanel positionVerificationPanel;
    private final RobotInitializationService robotInitializationService;
    private final EventManager eventManager;
    private final TextResource textResource;

    /**
     * True from safetyRequestedToBeApplied until safetyOnControllerConfirmed;
     * informUserOfErrorState reads it to decide whether to defer.
     */
    private boolean isSafetyBeingApplied = false;

    @Inject
    public SafetyStopMessageListenerFacadeImplementation(
            MainView mainPanel,
            RobotPositionVerificationPanel positionVerificationPanel,
            RobotInitializationService robotInitializationService,
            EventManager eventManager,
            TextResource textResource
            ) {
        this.mainPanel = mainPanel;
        this.positionVerificationPanel = positionVerificationPanel;
        this.robotInitializationService = robotInitializationService;
        this.eventManager = eventManager;
        this.textResource = textResource;
        // This subscription is what drives isSafetyBeingApplied through the two overrides below.
        eventManager.addStrongListener(SafetyChangeListener.class, this);
    }

    @Override
    public void informUserOfErrorState(final RobotMessage message) {
        if (isSafetyBeingApplied) {
            // While new safety settings are being applied, wait until the controller confirms them before showing the message.
            new ShowRobotMessageAfterConfirmedSafetyConfirmed(message);
        } else {
            showRobotMessage(message);
        }
    }

    @Override
    public void informUserOfProtectiveStop(final RobotMessage message) {
        final ErrorCode errorCode = message.errorCode;
        // Only these two codes need the user to confirm joint positions on the verification panel.
        // All other codes get the dialog, deferred like error states while settings are applied.
        if (errorCode == ErrorCode.ROBOT_RESTARTED_AFTER_JOINT_POSITION_DISAGREEMENT || errorCode == ErrorCode.ROBOT_MOVED_WHILE_UNPOWERED) {
            SwingUtil.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // The text is set before the switch, so the panel already shows this message
                    // when it is entered.
                    positionVerificationPanel.setProtectiveStopText(message);
                    mainPanel.getSwitchSupport().stackCurrentCardAndSwitchTo(RobotPositionVerificationPanel.class);
                }
            });
        } else {
            informUserOfErrorState(message);
        }
    }

    @Override
    public void safetyRequestedToBeApplied(SafetySetup setup) {
        isSafetyBeingApplied = true;
    }

    @Override
    public void safetyOnControllerConfirmed(SafetySetup setup) {
        isSafetyBeingApplied = false;
    }

    private void showRobotMessage(final RobotMessage message) {
        // The dialog is shown from a separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URDialogCreator.popupSafetyModeDialog(message, robotInitializationService, textResource);
            }
        }, "Invoke-SafetyViolation-Dialog").start();
    }

    private class ShowRobotMessageAfterConfirmedSafetyConfirmed extends SafetyChangeListener.Template {
        private final Subscription subscription;
        private final RobotMessage robotMessage;

        ShowRobotMessageAfterConfirmedSafetyConfirmed(RobotMessage message) {
            robotMessage = message;
            // Each deferred message gets its own listener, so several pending messages all show on
            // the next confirmation.
            subscription = eventManager.addStrongListener(SafetyChangeListener.class, this);
        }

        @Override
        public void safetyOnControllerConfirmed(SafetySetup setup) {
            showRobotMessage(robotMessage);
            // Disposing after showing removes this listener, so the message is shown once.
            subscription.dispose();
        }
    }
}
