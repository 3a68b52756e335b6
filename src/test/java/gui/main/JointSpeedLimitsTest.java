/*
 * Drives the joint speed limits screen through a Program, which is either unconnected or linked to
 * the test's own controller socket, and checks the results. The tests find widgets by name, change
 * text or click on the Swing thread, and then check field text, the error client property, whether
 * Apply is enabled, the setup's stored limits in radians and the lines the program sends to the
 * controller. The first lockButton click unlocks editing; on a connected program it also sends
 * "power off", so that line must be read before later reads.
 */
package gui.main;

import static gui.main.Program.components;
import static gui.main.Program.edt;
import static gui.main.Program.find;
import static gui.main.Program.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.safety.SafetySettingsLookupService;
import com.ur.safety.generallimits.core.SafetyLimitsComponent;
import com.ur.safety.jointlimits.JointLimitsPanel;
import com.ur.swing.number.NumberFieldUtils;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The joint speed limits screen: editing, validation, the safety lock and Apply. */
class JointSpeedLimitsTest {
    /**
     * Settings text in properties form with speeds in rad/s and no reduced mode; 0.5 rad/s is
     * about 28.65 °/s, which the screen shows as "29".
     */
    private static final String NO_REDUCED_MODE = "normalMaxJointSpeeds=1,1,1,1,1,1\nreducedMaxJointSpeeds=0.5,0.5,0.5,0.5,0.5,0.5\n"
            + "reducedModeDefined=false\nsafeguardStopResetInputAssigned=false\n";

    /**
     * Only the first entry of the name array is used, as the component name to look up.
     */
    private static JTextField field(Program program, String[] names) {
        return find(program.get(JointLimitsPanel.class), names[0]);
    }

    /**
     * Reads the live safety setup, so edits committed on screen show here at once, in rad/s.
     */
    private static double[] normalLimits(Program program) {
        return program.get(SafetySettingsLookupService.class).getSafetySetup().getComponent(SafetyLimitsComponent.class)
                .getNormalLimits().getMaxJointSpeeds();
    }

    /**
     * find returns null for an unknown name, which would make this click fail with a
     * NullPointerException.
     */
    private static void click(Program program, String name) throws Exception {
        final JButton button = find(program.get(JointLimitsPanel.class), name);
        edt(() -> button.doClick());
    }

    @Test
    void screenShowsSettingsMaximumsAndTolerancesInDegreesPerSecond() throws Exception {
        // The bundled settings with no controller link, which is enough to read what the screen
        // shows.
        try (Program program = new Program(null, false)) {
            assertEquals("180", field(program, JointLimitsPanel.WRIST_3_NORMAL_MODE).getText());
            assertEquals("60", field(program, JointLimitsPanel.BASE_REDUCED_MODE).getText());
            List<String> labels = new ArrayList<String>();
            // Walks the whole main view depth first, so labels nested in any panel are counted.
            for (Component each : components(program.get(MainView.class))) {
                if (each instanceof JLabel) {
                    labels.add(((JLabel) each).getText());
                }
            }
            // Six joints, so each of these texts appears once per joint.
            assertEquals(6, labels.stream().filter("191 \u00b0/s"::equals).count());
            assertEquals(6, labels.stream().filter("-10 \u00b0/s"::equals).count());
        }
    }

    @Test
    void anEntryIsWrittenIntoTheSetupAndFollowsToTheReducedField() throws Exception {
        try (Program program = new Program(null, true)) {
            // Unlocks the fields; the "power off" line this sends on a connected program is left
            // unread here because the test reads nothing else.
            click(program, "lockButton");
            final JTextField normal = field(program, JointLimitsPanel.ELBOW_NORMAL_MODE);
            JTextField reduced = field(program, JointLimitsPanel.ELBOW_REDUCED_MODE);
            // The test fires every focus-lost listener by hand to commit the entry the way leaving
            // the field would.
            edt(() -> {
                normal.setText("100");
                for (FocusListener each : normal.getFocusListeners()) {
                    each.focusLost(new FocusEvent(normal, FocusEvent.FOCUS_LOST));
                }
            });
            // Index 2 is the elbow, after base and shoulder; 100 °/s is stored as about 1.745
            // rad/s.
            assertEquals(Math.toRadians(100), normalLimits(program)[2], 1e-9);
            assertEquals("100", reduced.getText());
            assertTrue(find(program.get(JointLimitsPanel.class), "applyButton").isEnabled());
        }
    }

    @Test
    void fieldsInErrorAreMarkedBlockApplyAndGetTheirValueBackOnLock() throws Exception {
        try (Program program = new Program(null, true)) {
            click(program, "lockButton");
            final JTextField normal = field(program, JointLimitsPanel.BASE_NORMAL_MODE);
            final JTextField reduced = field(program, JointLimitsPanel.BASE_REDUCED_MODE);
            JLabel error = find(program.get(JointLimitsPanel.class), "formErrorLabel");
            Component apply = find(program.get(JointLimitsPanel.class), "applyButton");

            // 191 is the top of the allowed range, so it passes.
            edt(() -> normal.setText("191"));
            assertNull(normal.getClientProperty(NumberFieldUtils.ERROR_PROPERTY));
            assertTrue(apply.isEnabled());

            // 50 is below the base reduced value of 60, so the cross-check fails, the form's error
            // label repeats the message and Apply is disabled.
            edt(() -> normal.setText("50"));
            String notBelowReduced = "The normal mode limit must not be smaller than the reduced mode limit";
            assertEquals(notBelowReduced, normal.getClientProperty(NumberFieldUtils.ERROR_PROPERTY));
            assertEquals(notBelowReduced, error.getText());
            assertFalse(apply.isEnabled());
            edt(() -> reduced.setText("70"));
            assertEquals("The reduced mode limit must not be larger than the normal mode limit", reduced.getClientProperty(NumberFieldUtils.ERROR_PROPERTY));
            // Lowering reduced to 40 also clears the normal field's error, which shows that both
            // cross-checks are evaluated again.
            edt(() -> reduced.setText("40"));
            assertNull(normal.getClientProperty(NumberFieldUtils.ERROR_PROPERTY));
            assertTrue(apply.isEnabled());

            // 192 is one over the range, so the range message replaces the cross-check message.
            edt(() -> normal.setText("192"));
            assertEquals("Enter a whole number from 1 \u00b0/s to 191 \u00b0/s", error.getText());
            assertEquals(error.getText(), normal.getClientProperty(NumberFieldUtils.ERROR_PROPERTY));
            // Locking disables the field, puts 191 back into the field in error, keeps the reduced
            // entry at 40 and enables Apply again.
            click(program, "lockButton");
            assertFalse(normal.isEnabled());
            assertEquals("191", normal.getText());
            assertEquals("40", reduced.getText());
            assertTrue(apply.isEnabled());
        }
    }

    @Test
    void unlockEnablesFieldsPowersOffAndLockDisablesThem() throws Exception {
        try (Program program = new Program(null, true)) {
            JTextField normal = field(program, JointLimitsPanel.SHOULDER_NORMAL_MODE);
            JTextField reduced = field(program, JointLimitsPanel.SHOULDER_REDUCED_MODE);
            assertFalse(normal.isEnabled());
            click(program, "lockButton");
            assertTrue(normal.isEnabled());
            assertTrue(reduced.isEnabled());
            // Unlocking on a connected program sends "power off" to the controller.
            assertEquals("power off", program.read());
            click(program, "lockButton");
            assertFalse(normal.isEnabled());
            assertFalse(reduced.isEnabled());
        }
    }

    @Test
    void withoutReducedModeReducedFieldsStayDisabledAndAreNotCrossChecked() throws Exception {
        // The custom settings have no reduced mode, and there is no link, so unlocking sends
        // nothing anywhere.
        try (Program program = new Program(NO_REDUCED_MODE, false)) {
            click(program, "lockButton");
            final JTextField normal = field(program, JointLimitsPanel.WRIST_1_NORMAL_MODE);
            assertFalse(field(program, JointLimitsPanel.WRIST_1_REDUCED_MODE).isEnabled());
            // 5 °/s is below the reduced 29 °/s, but with no reduced mode the cross-check does not
            // run and no error is set.
            edt(() -> normal.setText("5"));
            assertNull(normal.getClientProperty(NumberFieldUtils.ERROR_PROPERTY));
            assertEquals("29", field(program, JointLimitsPanel.WRIST_1_REDUCED_MODE).getText());
        }
    }

    @Test
    void applySendsTheLimitsAndErrorStatesWaitForTheControllersConfirmation() throws Exception {
        try (Program program = new Program(null, true)) {
            click(program, "lockButton");
            assertEquals("power off", program.read());
            final JTextField normal = field(program, JointLimitsPanel.BASE_NORMAL_MODE);
            edt(() -> normal.setText("90"));
            click(program, "applyButton");
            // The edited base value is sent as the full double, and the untouched values with four
            // decimals: 3.1416 rad/s is 180 °/s and 1.0472 rad/s is 60 °/s, the bundled values.
            String r90 = String.valueOf(Math.toRadians(90));
            assertEquals("apply safety normal=" + r90 + ",3.1416,3.1416,3.1416,3.1416,3.1416 reduced=1.0472,1.0472,1.0472,1.0472,1.0472,1.0472",
                    program.read());

            // DIALOGS counts safety dialogs attempted, since each one fails headless on the Swing
            // thread.
            int dialogs = Program.DIALOGS.get();
            program.send("safetymode FAULT 300 1");
            program.send("safetymode VIOLATION 300 2");
            program.send("safetymode PROTECTIVE_STOP 211 3");
            // After Apply, safety-mode messages are held: none of the three produces a dialog
            // until the controller confirms.
            Thread.sleep(500);
            assertEquals(dialogs, Program.DIALOGS.get());
            // One confirmation releases all three held dialogs.
            program.send("safety confirmed");
            waitFor(() -> Program.DIALOGS.get() == dialogs + 3);
            // With nothing pending, the extra confirmation changes nothing and the next fault
            // shows at once; the pause then checks that no dialog came twice.
            program.send("safety confirmed");
            program.send("safetymode FAULT 300 4");
            waitFor(() -> Program.DIALOGS.get() == dialogs + 4);
            Thread.sleep(300);
            assertEquals(dialogs + 4, Program.DIALOGS.get());
        }
    }
}
