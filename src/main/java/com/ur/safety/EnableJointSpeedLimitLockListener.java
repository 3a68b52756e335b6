/*
 * Keeps the enabled state of two groups of Swing components in step with the safety lock. Each
 * component takes the lock's current state when it is added, and the whole group is switched by
 * doLock and doUnlock once this listener is registered with the lock. Reduced mode components also
 * need the current safety setup to define reduced mode.
 */
package com.ur.safety;

import com.ur.monitor.model.JointType;
import com.ur.safety.security.SafetyLock;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Enables the joint speed limit components while the safety lock is open; the reduced mode ones
 * only when reduced mode is defined. A component takes the lock's state when added.
 */
public class EnableJointSpeedLimitLockListener implements SafetyLock.SafetyLockListener {
    private final SafetyLock safetyLock;
    private final SafetySettingsLookupService lookupService;
    private final List<JComponent> components = new ArrayList<JComponent>();
    private final List<JComponent> reducedModeComponents = new ArrayList<JComponent>();

    public EnableJointSpeedLimitLockListener(SafetyLock safetyLock, SafetySettingsLookupService lookupService) {
        this.safetyLock = safetyLock;
        this.lookupService = lookupService;
    }

    public void addComponent(JComponent component, JointType joint) {
        components.add(component);
        component.setEnabled(!safetyLock.isLocked());
    }

    public void addReducedModeComponent(JComponent component, JointType joint) {
        reducedModeComponents.add(component);
        // Example: with the lock open but reduced mode not defined, the component is disabled.
        component.setEnabled(!safetyLock.isLocked() && lookupService.getSafetySetup().isReducedModeDefined());
    }

    @Override
    public void doUnlock() {
        setEnabled(components, true);
        // The setup is read again at each unlock rather than kept from the moment the component
        // was added.
        setEnabled(reducedModeComponents, lookupService.getSafetySetup().isReducedModeDefined());
    }

    @Override
    public void doLock() {
        setEnabled(components, false);
        setEnabled(reducedModeComponents, false);
    }

    private static void setEnabled(List<JComponent> components, boolean enabled) {
        for (JComponent each : components) {
            each.setEnabled(enabled);
        }
    }
}
