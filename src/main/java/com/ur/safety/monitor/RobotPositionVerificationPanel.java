/*
 * Singleton card panel that asks the user to confirm, against a 3D view of the robot, that its
 * joint positions are right after a protective stop. A caller first calls setProtectiveStopText,
 * which fills the explanation and records the error code. enter activates the 3D view and vetoes
 * robot-mode-change messages; exit deactivates the view, clears the confirmation state and cancels
 * the veto. The acknowledge button, enabled only while the checkbox is ticked, unlocks the
 * protective stop; the other button powers the robot off. Both buttons then navigate back.
 */
package com.ur.safety.monitor;

import com.ur.i18n.TextResource;
import com.ur.lang.StringUtils;
import com.ur.log.logentry.LanguagePack;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.polyscope.viewfacade.monitor.veto.VetoListener;
import com.ur.polyscope.visualizer.ElementsVisualizer;
import com.ur.polyscope.visualizer.RobotCanvas3DFactory;
import com.ur.polyscope.visualizer.RobotView3DPanel;
import com.ur.polyscope.visualizer.camera.UpdateZoomInCanvas;
import com.ur.polyscope.visualizer.camera.ViewBehaviorWrapper;
import com.ur.polyscope.visualizer.camera.ZoomRenderer;
import com.ur.polyscope.visualizer.viewfacade.FeaturesLookup;
import com.ur.safety.ControllerSocketSender;
import com.ur.swing.CardPanel;
import com.ur.swing.URFontFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.dialog.ErrorMessage;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.NotificationStrategy;
import com.ur.util.logging.Log;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

@Singleton
public class RobotPositionVerificationPanel extends CardPanel {

    private final ElementsVisualizer elementVisualizers;
    private final URFontFactory fontFactory;
    private final ViewContext viewContext;
    private final RobotCanvas3DFactory robotCanvas3DFactory;

    private RobotView3DPanel robotView3DPanel;
    private JLabel explanationLabel;
    private JCheckBox jointPositionsVerifiedCheckBox;
    private JButton acknowledgeExitButton;

    /**
     * Set by setProtectiveStopText and read by the power off button to decide whether it also
     * unlocks the protective stop. It stays null until the first message, and null never matches
     * the checked code.
     */
    private ErrorCode errorCode;

    private ControllerInterface controllerInterface;
    private FeaturesLookup featuresLookup;

    @Inject
    public RobotPositionVerificationPanel(ElementsVisualizer.ElementsVisualizerAggregator elementVisualizers, ViewContext viewContext,
            RobotCanvas3DFactory robotCanvas3DFactory,
            ControllerInterface controllerInterface, FeaturesLookup featuresLookup) {

        this.elementVisualizers = elementVisualizers;
        this.viewContext = viewContext;
        this.fontFactory = viewContext.getFontFactory();
        this.robotCanvas3DFactory = robotCanvas3DFactory;
        this.controllerInterface = controllerInterface;
        this.featuresLookup = featuresLookup;

        // The components must exist before resetPanel runs, because it dereferences the button and
        // checkbox created here.
        initGuiComponents();
        resetPanel();
    }

    /**
     * Builds the text from language pack lookups for a code and argument. An explanation that
     * starts and ends with "!" is not used, so the result is title plus raw message argument.
     * Otherwise, a suggestion that starts and ends with "!" gives title plus explanation. If
     * neither does, the result holds all three texts.
     */
    private ErrorMessage errorMessageFromController(int errorCode, int errorArgument) {
        String title = LanguagePack.getMessageCode(errorCode, errorArgument);
        String message = LanguagePack.getMessageCodeArgument(errorCode, errorArgument);
        String explanation = LanguagePack.getFriendlyMessageCodeExplanation(errorCode, errorArgument);
        String suggestion = LanguagePack.getFriendlyMessageCodeSuggestion(errorCode, errorArgument);

        if (StringUtils.startsAndEndsWith("!", explanation)) {
            return new ErrorMessage(title, message);
        } else {
            if (StringUtils.startsAndEndsWith("!", suggestion)) {
                return new ErrorMessage(title, explanation);
            } else {
                return new ErrorMessage(title, explanation, suggestion);
            }
        }
    }

    /**
     * Only the title and message reach the label, so a suggestion is not shown here. The HTML
     * wrapper lets the JLabel break the text into lines.
     */
    public void setProtectiveStopText(RobotMessage message) {
        ErrorMessage errorMessage = errorMessageFromController(message.errorCode.getId(), message.errorArgument);
        explanationLabel.setText("<html><p>" + errorMessage.getTitle() + "</p><br>" + errorMessage.getMessage() + "</html>");
        errorCode = message.errorCode;
    }

    /**
     * Called when the card is shown. The veto raised here is cancelled only in exit, so each enter
     * needs a matching exit.
     */
    @Override
    public void enter(Object o) {
        robotView3DPanel.setActive(true);
        elementVisualizers.initialize();
        EventNotificationService.notify(VetoListener.class, new NotificationStrategy<VetoListener>() {
            @Override
            public void notify(VetoListener listener) {
                listener.veto(RobotPositionVerificationPanel.class, VetoListener.VetoType.ROBOTMODE_CHANGE_MESSAGES);
            }
        });
    }

    @Override
    public Object exit() {
        robotView3DPanel.setActive(false);
        // Clearing the checkbox and disabling acknowledge means the next entry starts unconfirmed;
        // null is returned because there is nothing to pass back.
        resetPanel();
        EventNotificationService.notify(VetoListener.class, new NotificationStrategy<VetoListener>() {
            @Override
            public void notify(VetoListener listener) {
                listener.cancelVeto(RobotPositionVerificationPanel.class, VetoListener.VetoType.ROBOTMODE_CHANGE_MESSAGES);
            }
        });
        return null;
    }

    /**
     * Disabling and unticking together keeps the rule that acknowledge is enabled only while the
     * checkbox is selected.
     */
    private void resetPanel() {
        acknowledgeExitButton.setEnabled(false);
        jointPositionsVerifiedCheckBox.setSelected(false);
    }

    /**
     * Stacks title, explanation, glue and 3D view vertically, then adds a row with the checkbox on
     * the left and both exit buttons on the right.
     */
    private void initGuiComponents() {
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        add(createTitleLabel());
        add(createExplanationLabel());
        add(Box.createVerticalGlue());
        add(createRobot3DView());

        final JPanel approvalButtons = new JPanel();
        approvalButtons.setLayout(new BoxLayout(approvalButtons, BoxLayout.LINE_AXIS));
        approvalButtons.add(createJointPositionVerificationPanel());
        approvalButtons.add(Box.createVerticalGlue());
        approvalButtons.add(createAcknowledgeAndPowerOffExitPanel());

        add(approvalButtons);
    }

    private JPanel createRobot3DView() {
        robotView3DPanel = new RobotView3DPanel(robotCanvas3DFactory, controllerInterface, viewContext, "Position Verification 3D Canvas");
        robotView3DPanel.setElementVisualizers(elementVisualizers);
        // The ZoomRenderer and UpdateZoomInCanvas share this one wrapper, which is built from the
        // features lookup.
        final ViewBehaviorWrapper wrapper = new ViewBehaviorWrapper(featuresLookup);
        robotView3DPanel.getRobotCanvas3D().addJ3DComponent(new ZoomRenderer(robotView3DPanel.getRobotCanvas3D().getComponent(), wrapper));
        robotView3DPanel.getRobotCanvas3D().addNodeToScene(elementVisualizers.getElementNode());
        robotView3DPanel.getRobotCanvas3D().alwaysRun(new UpdateZoomInCanvas(wrapper));
        // Preferred and maximum size are both 550 by 350, so the vertical BoxLayout does not
        // stretch the view beyond that.
        Dimension robot3DViewPanelDimension = new Dimension(550, 350);
        robotView3DPanel.setPreferredSize(robot3DViewPanelDimension);
        robotView3DPanel.setMaximumSize(robot3DViewPanelDimension);
        return robotView3DPanel;
    }

    private JPanel createJointPositionVerificationPanel() {
        JPanel jointPositionVerificationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jointPositionVerificationPanel.setBorder(new EmptyBorder(0, 25, 0, 0));
        jointPositionVerificationPanel.add(createJointPositionsConfirmedCheckBox());
        return jointPositionVerificationPanel;
    }

    private JCheckBox createJointPositionsConfirmedCheckBox() {

        final TextResource textResource = viewContext.getTextResource(TextResource.class);
        jointPositionsVerifiedCheckBox = new JCheckBox(textResource.jointPositionsVerifedFromGraphics());
        jointPositionsVerifiedCheckBox.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.DEFAULT));
        // Only this listener sets the button's enabled state. resetPanel uses setSelected, which
        // fires no ActionEvent, so it disables the button itself.
        jointPositionsVerifiedCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                acknowledgeExitButton.setEnabled(jointPositionsVerifiedCheckBox.isSelected());
            }
        });
        return jointPositionsVerifiedCheckBox;
    }

    private JLabel createTitleLabel() {
        final TextResource textResource = viewContext.getTextResource(TextResource.class);

        final JLabel titleLabel = new JLabel(textResource.robotPositionVerificationTitle());
        titleLabel.setBorder(new EmptyBorder(10, 0, 0, 0));
        titleLabel.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.MAIN_HEADING_SIZE));
        titleLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        return titleLabel;
    }

    private JLabel createExplanationLabel() {
        explanationLabel = new JLabel();
        explanationLabel.setBorder(new EmptyBorder(5, 20, 5, 20));
        explanationLabel.setFont(fontFactory.getDefaultFont());
        explanationLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        return explanationLabel;
    }

    private JButton createPowerOffExitButton() {
        final TextResource textResource = viewContext.getTextResource(TextResource.class);
        final JButton powerOffExitButton = new JButton(textResource.robotPositionVerifiedCancel());
        powerOffExitButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The fresh exception puts a stack trace of where the power off came from into the
                // error log.
                Log.error("Powering off", new Exception());
                controllerInterface.runScript("power off");
                if (errorCode == ErrorCode.ROBOT_RESTARTED_AFTER_JOINT_POSITION_DISAGREEMENT) {
                    // After a restart due to joint position disagreement, also unlock the protective stop.
                    ControllerSocketSender.sendUnlockProtectiveStop();
                }
                navigateBack();
            }
        });
        return powerOffExitButton;
    }

    private JButton createAcknowledgeExitButton() {
        final TextResource textResource = viewContext.getTextResource(TextResource.class);
        acknowledgeExitButton = new JButton(textResource.robotPositionVerifiedAction());
        acknowledgeExitButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // This runs only after the checkbox is ticked, since the button is disabled
                // otherwise.
                ControllerSocketSender.sendUnlockProtectiveStop();
                navigateBack();
            }
        });
        return acknowledgeExitButton;
    }

    private JPanel createAcknowledgeAndPowerOffExitPanel() {
        JPanel acknowledgeAndPowerOffExitPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        acknowledgeAndPowerOffExitPanel.add(createPowerOffExitButton());
        acknowledgeAndPowerOffExitPanel.add(createAcknowledgeExitButton());
        acknowledgeAndPowerOffExitPanel.setBorder(new EmptyBorder(0, 0, 0, 25));
        return acknowledgeAndPowerOffExitPanel;
    }
}
