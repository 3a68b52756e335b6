/*
 * Builds the main panel: a card area holding the joint limits panel and the position verification
 * panel, and a bottom strip with a message line and a Play button. Play checks each injected
 * PlayProgramRequirement in turn and sends the "play" script to the controller only if all of them
 * pass. A 200 ms Swing timer compares the latest robot mode with the one last shown and writes a
 * message when it differs. It does this only while no ROBOTMODE_CHANGE_MESSAGES veto is
 * registered, and the veto callbacks add and remove sources from a shared set.
 */
package gui.main;

import com.ur.i18n.TextResource;
import com.ur.monitor.RobotMode;
import com.ur.monitor.RobotState;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.viewfacade.monitor.PlayProgramRequirement;
import com.ur.polyscope.viewfacade.monitor.veto.VetoListener;
import com.ur.safety.jointlimits.JointLimitsPanel;
import com.ur.safety.monitor.RobotPositionVerificationPanel;
import com.ur.swing.CardSwitchSupport;
import com.ur.swing.SwingUtil;
import com.ur.util.event.EventNotificationService;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * The main window's content: the card area, the Play button and a message line that shows each
 * change of robot mode unless a veto holds the changes back.
 */
@Singleton
public class MainView extends JPanel implements VetoListener {
    /**
     * Exposed through getSwitchSupport so other code, and the tests, can read and switch the
     * current card.
     */
    private final CardSwitchSupport switchSupport;
    /**
     * A single space rather than empty text gives the label a line's height before the first
     * message arrives.
     */
    private final JLabel messageLine = new JLabel(" ");
    private final TextResource textResource;
    /** The sources whose ROBOTMODE_CHANGE_MESSAGES veto is in force. */
    private final Set<Class<?>> vetoes = ConcurrentHashMap.newKeySet();
    /** The robot mode last shown (or present at start); read and written on the Swing thread. */
    private RobotMode shownMode = RobotState.getLatestRobotState().robotMode;
    /**
     * Run both by the timer and by cancelVeto. Intermediate modes during a veto are never shown.
     * For example, with POWER_ON shown, a veto in force and the mode moving to RUNNING, one
     * "RUNNING" message appears once the veto ends; had the mode gone back to POWER_ON meanwhile,
     * nothing would appear.
     */
    private final Runnable showRobotModeChange = new Runnable() {
        @Override
        public void run() {
            RobotMode mode = RobotState.getLatestRobotState().robotMode;
            // shownMode is left alone while vetoed, so the held-back change still differs and is
            // shown on the first tick after the last veto ends.
            if (vetoes.isEmpty() && mode != shownMode) {
                shownMode = mode;
                messageLine.setText(textResource.robotModeChanged(mode.name()));
            }
        }
    };

    /**
     * Built once per injector (singleton), so the timer and the veto listener registration happen
     * once per injector.
     */
    @Inject
    public MainView(JointLimitsPanel jointLimitsPanel, RobotPositionVerificationPanel positionVerificationPanel,
            final ControllerInterface controllerInterface, final Set<PlayProgramRequirement> playRequirements,
            final TextResource textResource) {
        super(new BorderLayout());
        this.textResource = textResource;

        JPanel cardArea = new JPanel();
        switchSupport = new CardSwitchSupport(cardArea);
        switchSupport.addCard(jointLimitsPanel);
        switchSupport.addCard(positionVerificationPanel);

        JButton playButton = new JButton(textResource.playButton());
        // Component names are what the tests look widgets up by, so renaming breaks them.
        playButton.setName("playButton");
        playButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Stops at the first failing requirement and shows the refusal without sending
                // anything; with an empty requirement set Play always sends.
                for (PlayProgramRequirement requirement : playRequirements) {
                    if (!requirement.check()) {
                        messageLine.setText(textResource.playNotAllowed());
                        return;
                    }
                }
                // Sent over the controller link as the line "play", which the tests read back.
                controllerInterface.runScript("play");
            }
        });
        messageLine.setName("messageLine");

        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(messageLine, BorderLayout.CENTER);
        bottom.add(playButton, BorderLayout.EAST);
        add(cardArea, BorderLayout.CENTER);
        add(bottom, BorderLayout.SOUTH);

        // Registers for veto and cancel-veto calls from other components.
        EventNotificationService.addListener(VetoListener.class, this);
        // A Swing Timer fires on the Swing thread, which keeps all access to shownMode and the
        // label on that thread.
        new Timer(200, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showRobotModeChange.run();
            }
        }).start();
    }

    public CardSwitchSupport getSwitchSupport() {
        return switchSupport;
    }

    @Override
    public void veto(Class<?> source, VetoType type) {
        // Other veto types are ignored; a repeated veto from the same source class stays one set
        // entry, so one cancel from that source lifts it.
        if (type == VetoType.ROBOTMODE_CHANGE_MESSAGES) {
            vetoes.add(source);
        }
    }

    @Override
    public void cancelVeto(Class<?> source, VetoType type) {
        // remove returns false for a source that held no veto, so a stray cancel never triggers a
        // refresh; the refresh runs only when the last veto leaves the set.
        if (type == VetoType.ROBOTMODE_CHANGE_MESSAGES && vetoes.remove(source) && vetoes.isEmpty()) {
            // Shows the latest held-back change now rather than on the next tick.
            SwingUtil.invokeLater(showRobotModeChange);
        }
    }
}
