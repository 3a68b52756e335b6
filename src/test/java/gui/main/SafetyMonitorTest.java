/*
 * Drives the position verification panel, the safety dialog, Play and the robot-mode message line
 * against a connected Program. The fake controller sends lines of the form "safetymode MODE code
 * argument" and "robotmode MODE". The tests watch the current card through MainView's card support
 * and read what the program sends back. Unlock requests come over a separate short connection, so
 * that reading is started before the click that causes it.
 */
package gui.main;

import static gui.main.Program.components;
import static gui.main.Program.edt;
import static gui.main.Program.find;
import static gui.main.Program.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.safety.jointlimits.JointLimitsPanel;
import com.ur.safety.monitor.RobotPositionVerificationPanel;
import com.ur.safety.security.SafetyLock;
import com.ur.polyscope.controllerinterface.ControllerInterface;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/** Position verification, the safety dialog, Play and the robot-mode messages. */
class SafetyMonitorTest {

    /**
     * A null text matches any component of the type; with a text given, the match casts to
     * AbstractButton, so only button types may be searched by text. Returns null when nothing
     * matches.
     */
    private static <T extends Component> T first(Container root, Class<T> type, String text) {
        for (Component each : components(root)) {
            if (type.isInstance(each) && (text == null || text.equals(((AbstractButton) each).getText()))) {
                return type.cast(each);
            }
        }
        return null;
    }

    private static Object currentCard(Program program) {
        // Reads the card that MainView's card switching support is currently showing.
        return program.get(MainView.class).getSwitchSupport().getCurrentCard();
    }

    private static String messageLine(Program program) {
        return ((JLabel) find(program.get(MainView.class), "messageLine")).getText();
    }

    /** Clicks on the Swing thread while the controller takes the unlock connection. */
    private static String clickAndReadUnlock(final Program program, final AbstractButton button) throws Exception {
        // Starts accepting before the click, since the click opens its own connection; failures
        // are wrapped because the supplier cannot throw checked exceptions.
        Future<String> unlock = CompletableFuture.supplyAsync(() -> {
            try {
                return program.readShortConnection();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        edt(() -> button.doClick());
        // Bounded at five seconds so a missing unlock fails the test instead of hanging it.
        return unlock.get(5, TimeUnit.SECONDS);
    }

    @Test
    void positionDisagreementIsVerifiedThenAcknowledgedOrPoweredOff() throws Exception {
        try (Program program = new Program(null, true)) {
            RobotPositionVerificationPanel panel = program.get(RobotPositionVerificationPanel.class);
            // Code 209 with argument 3 brings up the verification panel, whose text names the code
            // as "C209A3".
            program.send("safetymode PROTECTIVE_STOP 209 3");
            waitFor(() -> currentCard(program) == panel);
            String text = labels(panel);
            assertTrue(text.contains("C209A3: Robot restarted after a joint position disagreement"), text);
            assertTrue(text.contains("Compare the robot with the picture"), text);

            AbstractButton acknowledge = first(panel, AbstractButton.class, "Acknowledge");
            // Acknowledge stays disabled until the verified checkbox is ticked.
            assertFalse(acknowledge.isEnabled());
            final JCheckBox verified = first(panel, JCheckBox.class, null);
            edt(() -> verified.doClick());
            assertTrue(acknowledge.isEnabled());
            // Acknowledge sends the unlock on its own connection and returns to the joint limits
            // card.
            assertEquals("unlock protective stop", clickAndReadUnlock(program, acknowledge));
            assertTrue(currentCard(program) instanceof JointLimitsPanel);

            program.send("safetymode PROTECTIVE_STOP 210 2");
            waitFor(() -> currentCard(program) == panel);
            text = labels(panel);
            assertTrue(text.contains("Joint 2 was moved while the robot had no power"), text);
            // A "!" would mark a missing language-pack text, so none may appear.
            assertFalse(text.contains("!"), text);
            assertFalse(acknowledge.isEnabled());
            AbstractButton powerOff = first(panel, AbstractButton.class, "Power off");
            edt(() -> powerOff.doClick());
            // Here Power off sends only "power off" on the main link and returns to the joint
            // limits card.
            assertEquals("power off", program.read());
            assertTrue(currentCard(program) instanceof JointLimitsPanel);

            program.send("safetymode PROTECTIVE_STOP 209 1");
            waitFor(() -> currentCard(program) == panel);
            // After this 209 stop, Power off first sends the unlock on a short connection and then
            // "power off" on the main link.
            assertEquals("unlock protective stop", clickAndReadUnlock(program, powerOff));
            assertEquals("power off", program.read());
        }
    }

    private static String labels(Container root) {
        // Only direct children are read, and their texts are joined with no separator, so the
        // checks use contains.
        StringBuilder text = new StringBuilder();
        for (Component each : root.getComponents()) {
            if (each instanceof JLabel) {
                text.append(((JLabel) each).getText());
            }
        }
        return text.toString();
    }

    @Test
    void otherProtectiveStopsFaultsAndViolationsOpenTheSafetyDialog() throws Exception {
        try (Program program = new Program(null, true)) {
            int dialogs = Program.DIALOGS.get();
            // Protective stop 211, a violation and a fault with code 209 each open the safety
            // dialog instead of switching cards, unlike protective stops 209 and 210.
            program.send("safetymode PROTECTIVE_STOP 211 2");
            program.send("safetymode VIOLATION 300 1");
            program.send("safetymode FAULT 209 1");
            waitFor(() -> Program.DIALOGS.get() == dialogs + 3);
            assertTrue(currentCard(program) instanceof JointLimitsPanel);
        }
    }

    @Test
    void playRunsOnlyWhenTheSafetySystemAllowsIt() throws Exception {
        try (Program program = new Program(null, true)) {
            final AbstractButton play = find(program.get(MainView.class), "playButton");
            edt(() -> play.doClick());
            // With the robot idle and the safety system normal, Play sends "play".
            assertEquals("play", program.read());

            program.send("safetymode SAFEGUARD_STOP");
            program.send("robotmode POWER_ON");
            // Waiting for the POWER_ON message ensures that both lines sent before it have been
            // handled.
            waitFor(() -> messageLine(program).contains("POWER_ON"));
            edt(() -> play.doClick());
            // "next" is a marker: if the refused Play had sent anything, this read would return
            // that line instead.
            program.get(ControllerInterface.class).runScript("next");
            assertEquals("next", program.read());
            assertTrue(messageLine(program).startsWith("Cannot play"));
        }
    }

    @Test
    void robotModeChangesShowUnlessHeldBackUntilTheLastVetoEnds() throws Exception {
        try (Program program = new Program(null, true)) {
            program.send("robotmode POWER_ON");
            waitFor(() -> messageLine(program).equals("Robot mode changed to POWER_ON"));

            program.get(SafetyLock.class).unlock();
            assertEquals("power off", program.read());
            program.send("safetymode PROTECTIVE_STOP 210 1");
            RobotPositionVerificationPanel panel = program.get(RobotPositionVerificationPanel.class);
            waitFor(() -> currentCard(program) == panel);
            // Sent while the verification panel is showing and the lock has been used; the message
            // line must keep POWER_ON until the panel is left.
            program.send("robotmode RUNNING");
            program.get(SafetyLock.class).lock();
            Thread.sleep(500);
            assertEquals("Robot mode changed to POWER_ON", messageLine(program));
            edt(() -> panel.navigateBack());
            // Leaving the panel lets the held-back RUNNING change show.
            waitFor(() -> messageLine(program).equals("Robot mode changed to RUNNING"));
        }
    }
}
