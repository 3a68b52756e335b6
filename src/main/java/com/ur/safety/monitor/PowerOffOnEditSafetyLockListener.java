/*
 * Reacts to the safety lock changing state. On unlock it vetoes robot-mode-change messages and
 * powers the robot off unless the robot is in one of the listed modes. On lock it cancels that
 * veto. The injected constructor registers the instance with the lock, so it gets these callbacks
 * without further wiring.
 */
package com.ur.safety.monitor;

import com.ur.monitor.RobotState;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.viewfacade.monitor.veto.VetoListener;
import com.ur.safety.security.SafetyLock;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.NotificationStrategy;

import javax.inject.Inject;

public class PowerOffOnEditSafetyLockListener implements SafetyLock.SafetyLockListener {
    private ControllerInterface controllerInterface;
    
    @Inject
    private PowerOffOnEditSafetyLockListener(SafetyLock safetyLock, ControllerInterface controllerInterface) {
        this.controllerInterface = controllerInterface;
        safetyLock.addSafetyLockListener(this);
    }

    @Override
    public void doUnlock() {
        // The veto is raised before the power off command, so it is already in place when the
        // robot mode changes.
        EventNotificationService.notify(VetoListener.class, new NotificationStrategy<VetoListener>() {
            @Override
            public void notify(VetoListener listener) {
                listener.veto(PowerOffOnEditSafetyLockListener.class, VetoListener.VetoType.ROBOTMODE_CHANGE_MESSAGES);
            }
        });
        // In the listed modes no command is sent; any mode not listed reaches default and sends
        // the power off script to the controller.
        switch(RobotState.getLatestRobotState().robotMode) {
        case NO_CONTROLLER: 
        case DISCONNECTED: 
        case CONFIRM_SAFETY: 
        case BOOTING: 
        case POWER_OFF:
            // Do nothing. 
            break; 
        default:
            controllerInterface.runScript("power off");
        }
    }

    @Override
    public void doLock() {
        EventNotificationService.notify(VetoListener.class, new NotificationStrategy<VetoListener>() {
            @Override
            public void notify(VetoListener listener) {
                listener.cancelVeto(PowerOffOnEditSafetyLockListener.class, VetoListener.VetoType.ROBOTMODE_CHANGE_MESSAGES);
            }
        });
    }
}
