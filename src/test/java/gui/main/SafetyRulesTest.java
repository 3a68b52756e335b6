/*
 * Checks the rules the screens rely on. The Play requirement is checked against every SafetyMode,
 * the power-off-on-unlock rule against every RobotMode, and the range validators and the
 * precondition-guarded cross-check are checked directly. Language-pack lookups are checked for
 * missing codes. The tests that need the injector build a Program, and the validator and text
 * tests use the library classes alone.
 */
package gui.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.lang.react.Recipe;
import com.ur.log.logentry.LanguagePack;
import com.ur.monitor.RobotMode;
import com.ur.monitor.RobotState;
import com.ur.monitor.Source;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.viewfacade.monitor.PlayProgramRequirement;
import com.ur.safety.impl.JTtextFieldValidationWithPreConditions;
import com.ur.safety.monitor.model.SafetyMasterboard;
import com.ur.safety.security.SafetyLock;
import com.ur.swing.validation.FormValidation;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.view.constants.dev.SafetyMode;

import java.util.Set;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The rules the screens rest on: Play's safety requirement, power-off on unlock, validation, texts. */
class SafetyRulesTest {

    /**
     * The two settings differ only in whether a safeguard stop reset input is assigned. Each
     * SafetyMode is published on the source masterboard recipe, and the first requirement in the
     * set is asked whether Play is allowed. The result lists the allowed modes in enum order, each
     * followed by a space.
     */
    private static String allowedModes(String resetInputAssigned) throws Exception {
        String settings = "normalMaxJointSpeeds=1,1,1,1,1,1\nreducedMaxJointSpeeds=1,1,1,1,1,1\nreducedModeDefined=true\n"
                + "safeguardStopResetInputAssigned=" + resetInputAssigned + "\n";
        try (Program program = new Program(settings, false)) {
            Recipe<SafetyMasterboard> masterboard = program.injector.getInstance(
                    Key.get(new TypeLiteral<Recipe<SafetyMasterboard>>() { }, Source.class));
            Set<PlayProgramRequirement> requirements = program.injector.getInstance(Key.get(new TypeLiteral<Set<PlayProgramRequirement>>() { }));
            StringBuilder allowed = new StringBuilder();
            for (SafetyMode mode : SafetyMode.values()) {
                masterboard.publish(new SafetyMasterboard(mode));
                if (requirements.iterator().next().check()) {
                    allowed.append(mode).append(' ');
                }
            }
            return allowed.toString();
        }
    }

    @Test
    void playIsAllowedInNormalReducedEnablingStopAndSafeguardStopWithResetInput() throws Exception {
        // A safeguard stop allows Play only when a reset input is assigned.
        assertEquals("NORMAL REDUCED TP_THREE_POSITION_ENABLING_STOP ", allowedModes("false"));
        assertEquals("NORMAL REDUCED SAFEGUARD_STOP TP_THREE_POSITION_ENABLING_STOP ", allowedModes("true"));
    }

    @Test
    void unlockPowersOffUnlessTheRobotIsOffOrNotReady() throws Exception {
        try (Program program = new Program(null, true)) {
            SafetyLock lock = program.get(SafetyLock.class);
            StringBuilder poweredOff = new StringBuilder();
            for (RobotMode mode : RobotMode.values()) {
                // Sets the robot state directly instead of going through the controller link.
                RobotState.setLatestRobotState(new RobotState(mode));
                lock.unlock();
                lock.lock();
                // A "next" marker follows each unlock and lock. If the first line read is "power
                // off", the marker is still unread and is consumed by the second read.
                program.get(ControllerInterface.class).runScript("next");
                if ("power off".equals(program.read())) {
                    poweredOff.append(mode).append(' ');
                    program.read();
                }
            }
            // Only these four modes cause a power-off on unlock.
            assertEquals("POWER_ON IDLE BACKDRIVE RUNNING ", poweredOff.toString());
        }
    }

    @Test
    void rangeRulesFailTextsThatAreNotNumbersAndIgnoreBoundsThatAreNotNumbers() {
        // A fixed range from 1 to 191 inclusive: text that is not a number, empty text and 0 all
        // fail, and 191 passes.
        ValidationStrategy fixed = ValidationFactory.getRangeValidator(1, 191, "out");
        assertEquals("out", fixed.validate("12a"));
        assertEquals("out", fixed.validate(""));
        assertNull(fixed.validate("191"));
        assertEquals("out", fixed.validate("0"));

        JTextField normal = new JTextField("");
        // The upper bound is taken from the other field's text property. While that text is empty
        // and so not a number, the bound is ignored and 500 passes; once it is 100, 101 fails.
        ValidationStrategy belowNormal = ValidationFactory.getRangeValidator(1, normal, "text", "above");
        assertNull(belowNormal.validate("500"));
        normal.setText("100");
        assertEquals("above", belowNormal.validate("101"));
        ValidationStrategy aboveReduced = ValidationFactory.getRangeValidator(normal, "text", 191, "below");
        assertEquals("below", aboveReduced.validate("99"));
        // 99 passes the fixed range but fails the lower bound of 100, so the composite returns
        // that failure's message.
        assertEquals("below", new ValidationStrategy.Composite(fixed, aboveReduced).validate("99"));
    }

    @Test
    void crossChecksPassWhileAPreconditionFailsOrAFieldIsDisabled() {
        final JTextField field = new JTextField("150");
        JTextField other = new JTextField("100");
        final String[] precondition = {null};
        FormValidation.Validator validator = new JTtextFieldValidationWithPreConditions(field, other,
                ValidationFactory.getRangeValidator(1, other, "text", "too high"), true, true, FormValidation.ValidationLevel.Error,
                new FormValidation.Validator() {
                    @Override
                    public String validate() {
                        return precondition[0];
                    }

                    @Override
                    public FormValidation.ValidationLevel getLevel() {
                        return FormValidation.ValidationLevel.Error;
                    }
                });
        // With no precondition message, 150 is above the other field's 100 and the cross-check
        // fails.
        assertEquals("too high", validator.validate());
        precondition[0] = "range";
        // A precondition that returns a message suppresses the cross-check entirely.
        assertNull(validator.validate());
        precondition[0] = null;
        other.setEnabled(false);
        // A disabled field on either side also makes the cross-check pass.
        assertNull(validator.validate());
        other.setEnabled(true);
        field.setEnabled(false);
        assertNull(validator.validate());
    }

    @Test
    void missingLanguagePackTextsComeBackMarked() {
        // Missing texts come back as the code and key wrapped in "!", while a known code with
        // argument 4 resolves to real text.
        assertEquals("!C210.suggestion!", LanguagePack.getFriendlyMessageCodeSuggestion(210, 1));
        assertEquals("!C999.title!", LanguagePack.getMessageCode(999, 1));
        assertEquals("Joint 4 met more force than expected", LanguagePack.getMessageCodeArgument(211, 4));
    }
}
