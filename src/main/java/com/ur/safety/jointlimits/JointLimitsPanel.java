/*
 * Builds the joint speed limits card and ties its parts together. The lock button toggles the
 * shared SafetyLock, and its label follows the lock through a lock listener. Apply is enabled only
 * when a property change on the safety setup has marked the settings as changed and form
 * validation last reported the form as valid. Entering the card activates the inner limits table
 * and binds its validation to this panel's form listener, which shows the first error in red.
 * Apply notifies the safety change listeners, sends one script line with both sets of limits, and
 * clears the changed flag.
 */
package com.ur.safety.jointlimits;

import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.robot.configuration.joint.JointConfigurationSettings;
import com.ur.safety.SafetyChangeListener;
import com.ur.safety.SafetySettingsLookupService;
import com.ur.safety.SafetySetup;
import com.ur.safety.SafetyTextResource;
import com.ur.safety.generallimits.core.SafetyLimits;
import com.ur.safety.generallimits.core.SafetyLimitsComponent;
import com.ur.safety.security.SafetyLock;
import com.ur.swing.CardPanel;
import com.ur.swing.ViewContext;
import com.ur.swing.validation.FormValidation;
import com.ur.util.event.EventManager;
import com.ur.util.event.NotificationStrategy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The joint speed limits card: the limits table, the safety lock button, Apply, and the form's
 * first error.
 */
@Singleton
public class JointLimitsPanel extends CardPanel {
    // Component names per joint and mode; element 0 is the speed field's.
    public static final String[] BASE_NORMAL_MODE = {"baseNormalModeSpeed"};
    public static final String[] SHOULDER_NORMAL_MODE = {"shoulderNormalModeSpeed"};
    public static final String[] ELBOW_NORMAL_MODE = {"elbowNormalModeSpeed"};
    public static final String[] WRIST_1_NORMAL_MODE = {"wrist1NormalModeSpeed"};
    public static final String[] WRIST_2_NORMAL_MODE = {"wrist2NormalModeSpeed"};
    public static final String[] WRIST_3_NORMAL_MODE = {"wrist3NormalModeSpeed"};
    public static final String[] BASE_REDUCED_MODE = {"baseReducedModeSpeed"};
    public static final String[] SHOULDER_REDUCED_MODE = {"shoulderReducedModeSpeed"};
    public static final String[] ELBOW_REDUCED_MODE = {"elbowReducedModeSpeed"};
    public static final String[] WRIST_1_REDUCED_MODE = {"wrist1ReducedModeSpeed"};
    public static final String[] WRIST_2_REDUCED_MODE = {"wrist2ReducedModeSpeed"};
    public static final String[] WRIST_3_REDUCED_MODE = {"wrist3ReducedModeSpeed"};

    private final SafetySettingsLookupService lookupService;
    private final SafetyLock safetyLock;
    private final EventManager eventManager;
    private final ControllerInterface controllerInterface;
    private final SafetyTextResource textResource;
    private final JointSpeedLimitsPanel speedLimitsPanel;
    private final JButton lockButton = new JButton();
    private final JButton applyButton = new JButton();
    /**
     * A single space rather than empty text, so the label keeps its height in the flow layout when
     * there is no error.
     */
    private final JLabel formErrorLabel = new JLabel(" ");

    // True once a limit was edited since the last Apply.
    private boolean changed;
    /**
     * Set by the form listener; it starts false, so until validation is bound, Apply depends only
     * on changed.
     */
    private boolean formInvalid;

    private final FormValidation.FormListener<JComponent> formListener = new FormValidation.FormListener<JComponent>() {
        @Override
        public void formValid() {
            // Each validation result updates Apply at once, so an invalid entry disables it even
            // when there are unapplied changes.
            formInvalid = false;
            formErrorLabel.setText(" ");
            updateApplyButton();
        }

        @Override
        public void formInvalid(JComponent component, String message) {
            formInvalid = true;
            formErrorLabel.setText(message);
            updateApplyButton();
        }
    };

    @Inject
    public JointLimitsPanel(ViewContext viewContext, SafetySettingsLookupService lookupService, final SafetyLock safetyLock,
            JointConfigurationSettings jointConfigurationSettings, EventManager eventManager, ControllerInterface controllerInterface) {
        this.lookupService = lookupService;
        this.safetyLock = safetyLock;
        this.eventManager = eventManager;
        this.controllerInterface = controllerInterface;
        textResource = viewContext.getTextResource(SafetyTextResource.class);
        // The inner panel gets the lock and the lookup service too, so it works on the same setup
        // whose change events drive Apply here.
        speedLimitsPanel = new JointSpeedLimitsPanel(viewContext.getFontFactory(), textResource, lookupService, safetyLock, jointConfigurationSettings);

        lockButton.setName("lockButton");
        lockButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Toggles by the current state; the label is updated by the lock listener below
                // and not here, so it also follows lock changes made anywhere else.
                if (safetyLock.isLocked()) {
                    safetyLock.unlock();
                } else {
                    safetyLock.lock();
                }
            }
        });
        safetyLock.addSafetyLockListener(new SafetyLock.SafetyLockListener() {
            @Override
            public void doUnlock() {
                updateLockButton();
            }

            @Override
            public void doLock() {
                updateLockButton();
            }
        });
        // Sets the label for the lock's present state; the listener covers later changes.
        updateLockButton();

        applyButton.setName("applyButton");
        applyButton.setText(textResource.applyButton());
        applyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                apply();
            }
        });
        // Any property change event fired on the shared setup, whatever the property, marks the
        // settings as changed.
        lookupService.getSafetySetup().addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                changed = true;
                updateApplyButton();
            }
        });
        // changed starts false, so Apply starts disabled.
        updateApplyButton();

        formErrorLabel.setName("formErrorLabel");
        formErrorLabel.setForeground(Color.RED);
        formErrorLabel.setFont(viewContext.getFontFactory().getDefaultFont());

        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 10));
        bottom.add(formErrorLabel);
        bottom.add(lockButton);
        bottom.add(applyButton);
        setLayout(new BorderLayout());
        // Left-aligned with a 30-pixel vertical gap, so the table sits at the top left of the
        // centre area.
        JPanel table = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 30));
        table.add(speedLimitsPanel);
        add(table, BorderLayout.CENTER);
        add(bottom, BorderLayout.SOUTH);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void enter(Object o) {
        // Runs at each entry; from then on every validation result reaches formListener.
        speedLimitsPanel.activate();
        speedLimitsPanel.bindFormValidation(formListener);
    }

    private void updateLockButton() {
        // The button shows the action it will take: Unlock while locked, Lock while open.
        lockButton.setText(safetyLock.isLocked() ? textResource.unlockButton() : textResource.lockButton());
    }

    private void updateApplyButton() {
        // Both conditions must hold: an edited but invalid form disables Apply, and so does a
        // valid form that has already been applied.
        applyButton.setEnabled(changed && !formInvalid);
    }

    // Tells the safety change listeners, then sends the limits to the controller in rad/s.
    private void apply() {
        final SafetySetup setup = lookupService.getSafetySetup();
        // Listeners hear of the request before the script is sent; the controller's confirmation
        // comes later and separately, through ControllerInterface.
        eventManager.notify(SafetyChangeListener.class, new NotificationStrategy<SafetyChangeListener>() {
            @Override
            public void notify(SafetyChangeListener listener) {
                listener.safetyRequestedToBeApplied(setup);
            }
        });
        SafetyLimitsComponent limits = setup.getComponent(SafetyLimitsComponent.class);
        // Produces apply safety normal=a,b,c,d,e,f reduced=g,h,i,j,k,l in rad/s; runScript does
        // nothing while not connected.
        controllerInterface.runScript("apply safety normal=" + join(limits.getNormalLimits()) + " reduced=" + join(limits.getReducedLimits()));
        // Clearing changed disables Apply until the next property change on the setup.
        changed = false;
        updateApplyButton();
    }

    private static String join(SafetyLimits limits) {
        // Arrays.toString gives [0.5, 1.0]; removing the brackets and spaces leaves 0.5,1.0, with
        // full double precision, so 10 degrees/s appears as 0.17453292519943295.
        return Arrays.toString(limits.getMaxJointSpeeds()).replaceAll("[\\[\\] ]", "");
    }
}
