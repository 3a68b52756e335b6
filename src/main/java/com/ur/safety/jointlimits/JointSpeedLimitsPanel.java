/*
 * Displays and edits per-joint maximum speed limits for normal and reduced mode in a six-row Swing
 * table, showing each joint's allowed maximum and tolerance in degrees per second. The constructor
 * builds the widgets, fills in translated labels, gathers the per-joint widgets into lists that
 * share one joint index, and computes one range validator per joint from joint configuration and
 * safety settings. bindFormValidation must then be called to tie the fields to the current
 * SafetySetup limit arrays and register validation; it removes the previous bindings first, so it
 * can be called again. Property changes from those bindings reach the SafetySetup through the
 * inner ChangeListener, while activate decides whether the reduced-mode column can be edited.
 */
package com.ur.safety.jointlimits;

import com.ur.lang.PrimitiveUtils;
import com.ur.monitor.model.JointType;
import com.ur.polyscope.robot.configuration.joint.JointConfigurationSettings;
import com.ur.safety.EnableJointSpeedLimitLockListener;
import com.ur.safety.SafetySettingsLookupService;
import com.ur.safety.SafetySetup;
import com.ur.safety.SafetyTextResource;
import com.ur.safety.generallimits.core.SafetyLimits;
import com.ur.safety.generallimits.core.SafetyLimitsComponent;
import com.ur.safety.impl.JTextFieldValidatorWithStrategy;
import com.ur.safety.impl.JTtextFieldValidationWithPreConditions;
import com.ur.safety.security.SafetyLock;
import com.ur.safety.util.domain.Activatable;
import com.ur.swing.BindingRegistration;
import com.ur.swing.CompletedListener;
import com.ur.swing.CompoundRegistration;
import com.ur.swing.URFontFactory;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberFieldUtils;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.units.Units;
import com.ur.swing.units.UnitsConverter;
import com.ur.swing.validation.FormValidation;
import com.ur.swing.validation.SwingFormValidation;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Panel for one table of joint speed limits; activate is the hook that refreshes which
 * reduced-mode fields are enabled.
 */
public class JointSpeedLimitsPanel extends JPanel implements Activatable {
    private final URFontFactory fontFactory;

    /**
     * The four lists below are filled by createLists in joint order, so index i in each of them
     * always refers to the same joint, from 0 to 5.
     */
    private final List<JLabel> unitLabels = new ArrayList<JLabel>();
    private final List<JTextField> normalFields = new ArrayList<JTextField>();
    private final List<JTextField> reducedFields = new ArrayList<JTextField>();
    private final List<JLabel> toleranceFields = new ArrayList<JLabel>();

    /**
     * Single validation form reused for the whole panel; bindFormValidation clears it before
     * adding validators again, so validators never pile up across repeated binds.
     */
    private final SwingFormValidation formValidation = new SwingFormValidation();
    /**
     * Collects the field-to-array bindings and field listeners made by bindFormValidation so they
     * can all be removed together at the start of the next bind.
     */
    private final CompoundRegistration compoundRegistration = new CompoundRegistration();
    /**
     * Shared by every bound field; it passes edits on to whatever SafetySetup the lookup service
     * returns at that moment.
     */
    private final ChangeListener changeListener = new ChangeListener();
    /**
     * Lower bounds in the unconverted unit; the constructor overwrites all six zeros with
     * SafetyLimits.MIN_JOINT_SPEED before any validator is built.
     */
    private final double[] minimum = new double[] {0d, 0d, 0d, 0d, 0d, 0d};
    /**
     * Converts stored limit values to the degrees-per-second values shown in the fields, labels
     * and error messages.
     */
    private final UnitsConverter converter = Units.getDegreesPerSecondConverter();
    private final SafetyTextResource textResource;
    private final SafetySettingsLookupService safetySettingsLookupService;
    private final EnableJointSpeedLimitLockListener safetyLockListener;
    private final SafetyLock safetyLock;
    /**
     * Per-joint upper bounds in the unconverted unit; read in the constructor to size the arrays
     * below and read again on every updateMinAndMax.
     */
    private double[] maximum;
    /**
     * One whole-number range validator per joint, rebuilt by updateMinAndMax and picked up by
     * bindFormValidation when it creates the field validators.
     */
    private final ValidationStrategy[] errorRangeValidators;

    /**
     * Handles for the error-marking bindings on each field; they are kept so the next
     * bindFormValidation can remove them before binding new ones, and slots are null until the
     * first bind.
     */
    private final BindingRegistration[] normalFieldErrorRangeValidatorBindingRegistrations;
    private final BindingRegistration[] reducedFieldErrorRangeValidatorBindingRegistrations;

    private JLabel defaultValueHeader;
    private JLabel jointsHeader;
    private JLabel maxPositionJointName0;
    private JLabel maxPositionJointName1;
    private JLabel maxPositionJointName2;
    private JLabel maxPositionJointName3;
    private JLabel maxPositionJointName4;
    private JLabel maxPositionJointName5;
    private JTextField maxPositionNormalMode0;
    private JTextField maxPositionNormalMode1;
    private JTextField maxPositionNormalMode2;
    private JTextField maxPositionNormalMode3;
    private JTextField maxPositionNormalMode4;
    private JTextField maxPositionNormalMode5;
    private JTextField maxPositionReducedMode0;
    private JTextField maxPositionReducedMode1;
    private JTextField maxPositionReducedMode2;
    private JTextField maxPositionReducedMode3;
    private JTextField maxPositionReducedMode4;
    private JTextField maxPositionReducedMode5;
    private JLabel maxPositionUnitLabel0;
    private JLabel maxPositionUnitLabel1;
    private JLabel maxPositionUnitLabel2;
    private JLabel maxPositionUnitLabel3;
    private JLabel maxPositionUnitLabel4;
    private JLabel maxPositionUnitLabel5;
    private JLabel normalModeHeader;
    private JLabel reducedModeHeader;
    private JLabel tolerance1;
    private JLabel tolerance2;
    private JLabel tolerance3;
    private JLabel tolerance4;
    private JLabel tolerance5;
    private JLabel tolerance6;
    private JointConfigurationSettings jointConfigurationSettings;

    /**
     * Setup order matters: widgets must exist before labels are translated, names bound or lists
     * built, and the validator and registration arrays must be allocated before initTable, because
     * initTable ends in updateMinAndMax, which writes into errorRangeValidators.
     */
    public JointSpeedLimitsPanel(
            URFontFactory fontFactory,
            SafetyTextResource textResource,
            SafetySettingsLookupService safetySettingsLookupService,
            SafetyLock safetyLock, JointConfigurationSettings jointConfigurationSettings) {

        this.fontFactory = fontFactory;
        this.textResource = textResource;
        this.safetySettingsLookupService = safetySettingsLookupService;
        this.jointConfigurationSettings = jointConfigurationSettings;
        // The lock listener is built here and later receives every normal and reduced field in
        // initTable, together with its joint type.
        safetyLockListener = new EnableJointSpeedLimitLockListener(safetyLock, safetySettingsLookupService);
        this.safetyLock = safetyLock;
        safetyLock.addSafetyLockListener(safetyLockListener);

        initComponents();
        translateGUILabels();
        // Every joint gets the same lower bound; only the upper bound differs per joint.
        Arrays.fill(minimum, SafetyLimits.MIN_JOINT_SPEED);
        bindNames();
        createLists();

        // The arrays below take their length from the configured maximum speeds, while the loops
        // use the six-entry field lists; both are indexed by the same joint number.
        maximum = jointConfigurationSettings.getJointMaxSpeed();
        errorRangeValidators = new ValidationStrategy[maximum.length];
        normalFieldErrorRangeValidatorBindingRegistrations = new BindingRegistration[maximum.length];
        reducedFieldErrorRangeValidatorBindingRegistrations = new BindingRegistration[maximum.length];

        initTable();
    }

    /**
     * Gives each text field a component name taken from element 0 of the matching per-joint
     * constant in JointLimitsPanel, with separate constants for the normal and reduced field of a
     * joint.
     */
    private void bindNames() {
        maxPositionNormalMode0.setName(JointLimitsPanel.BASE_NORMAL_MODE[0]);
        maxPositionNormalMode1.setName(JointLimitsPanel.SHOULDER_NORMAL_MODE[0]);
        maxPositionNormalMode2.setName(JointLimitsPanel.ELBOW_NORMAL_MODE[0]);
        maxPositionNormalMode3.setName(JointLimitsPanel.WRIST_1_NORMAL_MODE[0]);
        maxPositionNormalMode4.setName(JointLimitsPanel.WRIST_2_NORMAL_MODE[0]);
        maxPositionNormalMode5.setName(JointLimitsPanel.WRIST_3_NORMAL_MODE[0]);

        maxPositionReducedMode0.setName(JointLimitsPanel.BASE_REDUCED_MODE[0]);
        maxPositionReducedMode1.setName(JointLimitsPanel.SHOULDER_REDUCED_MODE[0]);
        maxPositionReducedMode2.setName(JointLimitsPanel.ELBOW_REDUCED_MODE[0]);
        maxPositionReducedMode3.setName(JointLimitsPanel.WRIST_1_REDUCED_MODE[0]);
        maxPositionReducedMode4.setName(JointLimitsPanel.WRIST_2_REDUCED_MODE[0]);
        maxPositionReducedMode5.setName(JointLimitsPanel.WRIST_3_REDUCED_MODE[0]);
    }

    /**
     * The order of the add calls defines the joint index used everywhere else: index i is passed
     * to JointType.fromJointNumber and used with maximum[i] and the tolerance array. Note that
     * tolerance1 to tolerance6 fill indices 0 to 5.
     */
    private void createLists() {
        unitLabels.add(maxPositionUnitLabel0);
        unitLabels.add(maxPositionUnitLabel1);
        unitLabels.add(maxPositionUnitLabel2);
        unitLabels.add(maxPositionUnitLabel3);
        unitLabels.add(maxPositionUnitLabel4);
        unitLabels.add(maxPositionUnitLabel5);
        normalFields.add(maxPositionNormalMode0);
        normalFields.add(maxPositionNormalMode1);
        normalFields.add(maxPositionNormalMode2);
        normalFields.add(maxPositionNormalMode3);
        normalFields.add(maxPositionNormalMode4);
        normalFields.add(maxPositionNormalMode5);
        reducedFields.add(maxPositionReducedMode0);
        reducedFields.add(maxPositionReducedMode1);
        reducedFields.add(maxPositionReducedMode2);
        reducedFields.add(maxPositionReducedMode3);
        reducedFields.add(maxPositionReducedMode4);
        reducedFields.add(maxPositionReducedMode5);
        toleranceFields.add(tolerance1);
        toleranceFields.add(tolerance2);
        toleranceFields.add(tolerance3);
        toleranceFields.add(tolerance4);
        toleranceFields.add(tolerance5);
        toleranceFields.add(tolerance6);

    }

    /**
     * Replaces the placeholder texts set in initComponents with the translated header and
     * joint-name strings; the unit and tolerance labels are filled later by updateMinAndMax.
     */
    private void translateGUILabels() {
        jointsHeader.setText(textResource.jointColumnHeader());
        defaultValueHeader.setText(textResource.maximumColumnHeader());
        normalModeHeader.setText(textResource.normalModeColumnHeader());
        reducedModeHeader.setText(textResource.reducedModeColumnHeader());

        maxPositionJointName0.setText(textResource.joint0Name());
        maxPositionJointName1.setText(textResource.joint1Name());
        maxPositionJointName2.setText(textResource.joint2Name());
        maxPositionJointName3.setText(textResource.joint3Name());
        maxPositionJointName4.setText(textResource.joint4Name());
        maxPositionJointName5.setText(textResource.joint5Name());
    }

    /**
     * Wires each joint's pair of fields once, at construction; the validation wiring is done
     * separately and repeatedly by bindFormValidation.
     */
    private void initTable() {

        for (int i=0; i < normalFields.size(); i++) {
            final JTextField normalField = normalFields.get(i);
            final JTextField reducedField = reducedFields.get(i);

            // The lock listener is given the normal and reduced field separately, each tagged with
            // the joint type for index i.
            safetyLockListener.addComponent(normalField, JointType.fromJointNumber(i));
            safetyLockListener.addReducedModeComponent(reducedField, JointType.fromJointNumber(i));

            // When the normal field loses focus, it and its reduced-mode partner go to
            // updateFollowerWhenEnabled, so a change to the normal value can be carried over to
            // the reduced field.
            normalField.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    NumberFieldUtils.updateFollowerWhenEnabled(normalField, reducedField);
                }
            });

            // Confirming a value in the normal field's number picker triggers the same follower
            // update as losing focus, so both ways of editing behave alike.
            NumberFieldUtils.bindNumberPicker(normalField, new CompletedListener.Template() {
                @Override public void requestApply() {
                    NumberFieldUtils.updateFollowerWhenEnabled(normalField, reducedField);
                }
            }, Mode.PositiveWholeNumbers);

            // The reduced field gets a picker with the same whole-number mode but no follow-up
            // action, so editing it never changes the normal field.
            NumberFieldUtils.bindNumberPicker(reducedField, Mode.PositiveWholeNumbers);
        }

        // Fills the validators and the unit and tolerance labels as the last step of construction;
        // bindFormValidation later runs it again.
        updateMinAndMax();
    }

    /**
     * For each joint, converts minimum, maximum and tolerance to display units, rounds them with
     * the whole-number format, builds the range validator, and writes the "maximum" and "minus
     * tolerance" label texts. Both arrays below hold exactly six entries, matching the six rows.
     */
    private void updateMinAndMax() {
        // The tolerance array is indexed by joint, so it needs at least one entry for each of the
        // six rows.
        double[] tolerances = safetySettingsLookupService.getSafetyComplianceTolerances().getJointSpeedTolerance();
        // Re-read on each call so a change in joint configuration shows up in the next validators
        // and labels.
        maximum = jointConfigurationSettings.getJointMaxSpeed();

        double[] minimumConverted = new double[6];
        double[] maximumConverted = new double[6];
        for (int i = 0; i < normalFields.size(); i++) {
            // Rounding happens after conversion, so the bounds compared against the whole-number
            // fields are themselves whole numbers in degrees per second.
            minimumConverted[i] = PrimitiveUtils.applyDecimalFormat(PrimitiveUtils.WHOLE_NUMBER_FORMAT, converter.convertFrom(minimum[i]));

            maximumConverted[i] = PrimitiveUtils.applyDecimalFormat(PrimitiveUtils.WHOLE_NUMBER_FORMAT, converter.convertFrom(maximum[i]));
            double toleranceConverted= PrimitiveUtils.applyDecimalFormat(PrimitiveUtils.WHOLE_NUMBER_FORMAT, converter.convertFrom(tolerances[i]));
            // The out-of-range message shows both bounds cast to long, with the unit text from the
            // converter.
            String valueOutOfRange = textResource.wholeNumberOutOfRange((long)minimumConverted[i], converter.getUnit(), (long)maximumConverted[i]);
            // The validator holds the rounded numbers, not a reference to the arrays, so a later
            // change to minimum or maximum has no effect until this method runs again.
            errorRangeValidators[i] = ValidationFactory.getRangeValidator(minimumConverted[i], maximumConverted[i], valueOutOfRange);
            // The label beside each row shows the converted maximum for that joint; the label in
            // the last column shows the converted tolerance.
            unitLabels.get(i).setText(textResource.maximumNumericValue(maximumConverted[i], converter.getUnit()));
            toleranceFields.get(i).setText(textResource.minusToleranceNoDecimals(toleranceConverted, converter.getUnit()));
        }

    }

    /**
     * Rebinds the whole panel to the current safety setup and must be called after construction
     * before the fields hold real values. Each call refreshes the bounds, reads the normal and
     * reduced max-speed arrays, removes every earlier binding and listener, registers the given
     * form listeners, adds the validators, binds the fields to the arrays, and runs one validation
     * pass.
     */
    public void bindFormValidation(FormValidation.FormListener<JComponent>... listeners) {
        // Must come before the private bindFormValidation, which copies the current
        // errorRangeValidators into new field validators; rebuilding them later would leave the
        // old ones in use.
        updateMinAndMax();
        SafetySetup safetySetup = safetySettingsLookupService.getSafetySetup();
        // The arrays are the limit arrays of the safety setup; massBindToDoubleArray ties fields
        // to them below, with each field reading and writing the entry at its own index.
        double[] normalMode = safetySetup.getComponent(SafetyLimitsComponent.class).getNormalLimits().getMaxJointSpeeds();
        double[] reducedMode = safetySetup.getComponent(SafetyLimitsComponent.class).getReducedLimits().getMaxJointSpeeds();
        // Removing the old registrations and clearing the form first keeps repeated calls from
        // stacking duplicate listeners, validators or error markers on the same fields.
        compoundRegistration.removeRegistration();
        formValidation.clearForm();
        // The null checks cover the first call, when no binding exists yet, and reduced slots that
        // were never filled because reduced mode was not defined.
        for(BindingRegistration br:normalFieldErrorRangeValidatorBindingRegistrations){
            if(br != null)
                br.removeRegistration();
        }
        for(BindingRegistration br:reducedFieldErrorRangeValidatorBindingRegistrations){
            if(br != null)
                br.removeRegistration();
        }
        // Listeners are added to the freshly cleared form, so only the listeners passed to the
        // latest call receive validation results.
        for (FormValidation.FormListener<JComponent> each : listeners) {
            formValidation.addFormListener(each);
        }
        // Validators are registered before the fields are bound to the arrays, so the values
        // written into the fields by the binding are checked by the final validate call.
        bindFormValidation(formValidation);

        // Both columns use the same converter and whole-number format, so a stored value is shown
        // rounded in degrees per second, and changes reported by a binding go to changeListener.
        compoundRegistration.add(TextFieldUtils.massBindToDoubleArray(normalFields, normalMode, converter, PrimitiveUtils.WHOLE_NUMBER_FORMAT, changeListener));
        compoundRegistration.add(TextFieldUtils.massBindToDoubleArray(reducedFields, reducedMode, converter, PrimitiveUtils.WHOLE_NUMBER_FORMAT, changeListener));

        // Text changes in any of the twelve fields are reported to the form; the registrations are
        // kept in compoundRegistration so the next bind can remove them.
        compoundRegistration.add(TextFieldUtils.bindChangeListenersToForm(formValidation, maxPositionNormalMode0, maxPositionNormalMode1, maxPositionNormalMode2, maxPositionNormalMode3, maxPositionNormalMode4, maxPositionNormalMode5));
        compoundRegistration.add(TextFieldUtils.bindChangeListenersToForm(formValidation, maxPositionReducedMode0, maxPositionReducedMode1, maxPositionReducedMode2, maxPositionReducedMode3, maxPositionReducedMode4, maxPositionReducedMode5));
        // Adds reset-on-error handling to all twelve fields, again kept in compoundRegistration
        // for removal on the next bind.
        compoundRegistration.add(TextFieldUtils.resetValueOnError(maxPositionNormalMode0, maxPositionNormalMode1, maxPositionNormalMode2, maxPositionNormalMode3, maxPositionNormalMode4, maxPositionNormalMode5));
        compoundRegistration.add(TextFieldUtils.resetValueOnError(maxPositionReducedMode0, maxPositionReducedMode1, maxPositionReducedMode2, maxPositionReducedMode3, maxPositionReducedMode4, maxPositionReducedMode5));

        // One explicit pass, so the form listeners see the state of the newly loaded values
        // without waiting for an edit.
        formValidation.validate();
    }

    /**
     * Adds the validators for each joint. The normal field is always range-checked; the reduced
     * field and the two cross-field rules are added only when the safety setup defines reduced
     * mode, so without reduced mode the reduced column is not validated at all.
     */
    private void bindFormValidation(SwingFormValidation formValidation) {
        String reducedValueInformationMessage = textResource.valueIsLargerThanInNormalMode();
        String normalValueInformationMessage = textResource.valueIsSmallerThanInReducedMode();
        {
            for (int i = 0; i < normalFields.size(); i++) {
                final JTextField normalField = normalFields.get(i);
                final JTextField reducedField = reducedFields.get(i);

                // Error-level validator that applies this joint's range strategy to the text of
                // the normal field.
                FormValidation.Validator normalValidRangeValidator = new JTextFieldValidatorWithStrategy(
                        normalField, errorRangeValidators[i], FormValidation.ValidationLevel.Error);
                // Binds the plain range check for field error marking. The reduced-mode branch
                // below removes it and replaces this slot.
                normalFieldErrorRangeValidatorBindingRegistrations[i] = NumberFieldUtils.bindErrorValidator(normalField, errorRangeValidators[i]);

                // The same validator also goes into the form, so the range check counts toward the
                // form result as well as the field's own marking.
                formValidation.addErrorValidation(normalField, normalValidRangeValidator);

                // The answer is read again on every bind, so switching reduced mode on or off
                // takes effect the next time bindFormValidation is called.
                if (safetySettingsLookupService.getSafetySetup().isReducedModeDefined()) {
                    FormValidation.Validator reducedValidRangeValidator = new JTextFieldValidatorWithStrategy(
                            reducedField, errorRangeValidators[i], FormValidation.ValidationLevel.Error);

                    formValidation.addErrorValidation(reducedField, reducedValidRangeValidator);

                    // The upper bound for the normal field is recomputed here the same way as in
                    // updateMinAndMax, so both use the same rounded maximum.
                    double maximumConverted = PrimitiveUtils.applyDecimalFormat(PrimitiveUtils.WHOLE_NUMBER_FORMAT, converter.convertFrom(maximum[i]));

                    // Range whose lower bound is read from the reduced field's "text" property and
                    // whose upper bound is the joint maximum; it is applied to the normal field.
                    // Example: maximum 180 and reduced text 30 give a normal range of 30 to 180,
                    // so a normal value of 20 fails with the "smaller than in reduced mode"
                    // message.
                    ValidationStrategy normalNotLowerThanReducedLimitCheck = ValidationFactory.getRangeValidator(reducedField, "text", maximumConverted, normalValueInformationMessage);
                    // The cross-field check is wrapped together with both fields and both
                    // per-field range validators, so this rule is linked to the basic range checks
                    // of the pair.
                    FormValidation.Validator normalNotLowerThanReducedValidator = new JTtextFieldValidationWithPreConditions(normalField, reducedField,
                            normalNotLowerThanReducedLimitCheck, true, true, FormValidation.ValidationLevel.Error, reducedValidRangeValidator, normalValidRangeValidator);


                    double minimumConverted = PrimitiveUtils.applyDecimalFormat(PrimitiveUtils.WHOLE_NUMBER_FORMAT, converter.convertFrom(minimum[i]));
                    // The reverse rule for the reduced field: from the joint minimum up to the
                    // value in the normal field's text. Example: normal text 100 allows reduced
                    // values up to 100, so 120 fails with the "larger than in normal mode"
                    // message.
                    ValidationStrategy reducedNotHigherThanNormalLimitCheck = ValidationFactory.getRangeValidator(minimumConverted, normalField, "text", reducedValueInformationMessage);
                    FormValidation.Validator reducedNotHigherThanNormalValidator = new JTtextFieldValidationWithPreConditions(reducedField, normalField,
                            reducedNotHigherThanNormalLimitCheck, true, true, FormValidation.ValidationLevel.Error, reducedValidRangeValidator, normalValidRangeValidator);

                    // Each field now carries two form validators: its own range check and the
                    // cross-field rule against its partner.
                    formValidation.addErrorValidation(normalField, normalNotLowerThanReducedValidator);
                    formValidation.addErrorValidation(reducedField, reducedNotHigherThanNormalValidator);
                    // When reduced mode is defined, a composite replaces the binding made above, so
                    // the field's own error marking covers both its range and the cross-field
                    // rule. The reduced slot is only ever filled here, so it stays null when
                    // reduced mode is undefined.
                    normalFieldErrorRangeValidatorBindingRegistrations[i].removeRegistration();
                    normalFieldErrorRangeValidatorBindingRegistrations[i] = NumberFieldUtils.bindErrorValidator(normalField,
                            new ValidationStrategy.Composite(errorRangeValidators[i], normalNotLowerThanReducedLimitCheck));
                    reducedFieldErrorRangeValidatorBindingRegistrations[i] = NumberFieldUtils.bindErrorValidator(reducedField,
                            new ValidationStrategy.Composite(errorRangeValidators[i], reducedNotHigherThanNormalLimitCheck));
                }
            }
        }
    }

    /**
     * Reduced fields can be edited only when reduced mode is defined and the safety lock is not
     * locked. Example: with reduced mode defined but the lock locked, all six reduced fields are
     * disabled. Normal fields are not changed here.
     */
    private void ghostReducedModeWhenReducedModeUnavailable() {
        SafetySetup safetySetup = safetySettingsLookupService.getSafetySetup();
        boolean isEnabled = safetySetup.isReducedModeDefined() && !safetyLock.isLocked();
        for (JTextField each : reducedFields) {
            each.setEnabled(isEnabled);
        }
    }
    /**
     * Builds a GridBag table: headers in grid row 1, a separator in row 3, and joint rows in rows
     * 5, 7, 9, 11, 13 and 15. Columns are joint name at x 2, maximum at x 6, normal at x 8,
     * reduced at x 10 and tolerance at x 12. Texts set here are placeholders that
     * translateGUILabels, updateMinAndMax and the field bindings replace.
     */
    private void initComponents() {
        jointsHeader = new JLabel();
        defaultValueHeader = new JLabel();
        normalModeHeader = new JLabel();
        reducedModeHeader = new JLabel();
        maxPositionJointName0 = new JLabel();
        maxPositionNormalMode0 = new JTextField();
        maxPositionReducedMode0 = new JTextField();
        // All twelve text fields are made non-focusable right after they are created.
        maxPositionNormalMode0.setFocusable(false);
        maxPositionReducedMode0.setFocusable(false);
        maxPositionJointName1 = new JLabel();
        maxPositionNormalMode1 = new JTextField();
        maxPositionReducedMode1 = new JTextField();
        maxPositionNormalMode1.setFocusable(false);
        maxPositionReducedMode1.setFocusable(false);
        maxPositionJointName2 = new JLabel();
        maxPositionNormalMode2 = new JTextField();
        maxPositionReducedMode2 = new JTextField();
        maxPositionNormalMode2.setFocusable(false);
        maxPositionReducedMode2.setFocusable(false);
        maxPositionJointName3 = new JLabel();
        maxPositionNormalMode3 = new JTextField();
        maxPositionReducedMode3 = new JTextField();
        maxPositionNormalMode3.setFocusable(false);
        maxPositionReducedMode3.setFocusable(false);
        maxPositionJointName4 = new JLabel();
        maxPositionNormalMode4 = new JTextField();
        maxPositionReducedMode4 = new JTextField();
        maxPositionNormalMode4.setFocusable(false);
        maxPositionReducedMode4.setFocusable(false);
        maxPositionJointName5 = new JLabel();
        maxPositionNormalMode5 = new JTextField();
        maxPositionReducedMode5 = new JTextField();
        maxPositionNormalMode5.setFocusable(false);
        maxPositionReducedMode5.setFocusable(false);
        maxPositionUnitLabel0 = new JLabel();
        maxPositionUnitLabel1 = new JLabel();
        maxPositionUnitLabel2 = new JLabel();
        maxPositionUnitLabel3 = new JLabel();
        maxPositionUnitLabel4 = new JLabel();
        maxPositionUnitLabel5 = new JLabel();
        tolerance1 = new JLabel();
        tolerance2 = new JLabel();
        tolerance3 = new JLabel();
        tolerance4 = new JLabel();
        tolerance5 = new JLabel();
        tolerance6 = new JLabel();
        JSeparator jSeparator2 = new JSeparator();

        // The 20-pixel top inset on each header in row 1 balances the negative 20-pixel top of
        // this border.
        setBorder(BorderFactory.createEmptyBorder(-20, -1, 0, 0));
        // Minimum and preferred size are equal, so the layout does not shrink the panel below 600
        // by 380.
        setMinimumSize(new Dimension(600, 380));
        setPreferredSize(new Dimension(600, 380));
        setLayout(new GridBagLayout());

        jointsHeader.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD)); // NOI18N
        jointsHeader.setText("Joints"); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(20, 25, 0, 0);
        add(jointsHeader, gridBagConstraints);

        defaultValueHeader.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD)); // NOI18N
        defaultValueHeader.setHorizontalAlignment(SwingConstants.CENTER);
        defaultValueHeader.setText("Maximum"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(20, 0, 0, 5);
        add(defaultValueHeader, gridBagConstraints);

        normalModeHeader.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD)); // NOI18N
        normalModeHeader.setHorizontalAlignment(SwingConstants.CENTER);
        normalModeHeader.setText("Normal Mode"); // NOI18N
        normalModeHeader.setPreferredSize(new Dimension(180, 17));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(20, 10, 0, 5);
        add(normalModeHeader, gridBagConstraints);

        reducedModeHeader.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD)); // NOI18N
        reducedModeHeader.setHorizontalAlignment(SwingConstants.CENTER);
        reducedModeHeader.setText("Reduced Mode"); // NOI18N
        reducedModeHeader.setPreferredSize(new Dimension(180, 17));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(20, 10, 0, 5);
        add(reducedModeHeader, gridBagConstraints);

        maxPositionJointName0.setHorizontalAlignment(SwingConstants.LEFT);
        maxPositionJointName0.setText("Joint_0_name"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(8, 25, 0, 4);
        add(maxPositionJointName0, gridBagConstraints);

        // The "10" and "2" texts are only initial contents; bindFormValidation replaces them with
        // the stored limits through massBindToDoubleArray.
        maxPositionNormalMode0.setColumns(6);
        maxPositionNormalMode0.setHorizontalAlignment(SwingConstants.TRAILING);
        maxPositionNormalMode0.setText("10"); // NOI18N
        maxPositionNormalMode0.setMinimumSize(new Dimension(10, 28));
        maxPositionNormalMode0.setPreferredSize(new Dimension(80, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(4, 10, 0, 5);
        add(maxPositionNormalMode0, gridBagConstraints);

        maxPositionReducedMode0.setColumns(6);
        maxPositionReducedMode0.setHorizontalAlignment(SwingConstants.TRAILING);
        maxPositionReducedMode0.setText("2"); // NOI18N
        maxPositionReducedMode0.setMinimumSize(new Dimension(80, 28));
        maxPositionReducedMode0.setPreferredSize(new Dimension(80, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(4, 10, 0, 5);
        add(maxPositionReducedMode0, gridBagConstraints);

        maxPositionJointName1.setHorizontalAlignment(SwingConstants.LEFT);
        maxPositionJointName1.setText("Joint_1_name"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(8, 25, 0, 4);
        add(maxPositionJointName1, gridBagConstraints);

        maxPositionNormalMode1.setColumns(6);
        maxPositionNormalMode1.setHorizontalAlignment(SwingConstants.TRAILING);
        maxPositionNormalMode1.setText("10"); // NOI18N
        maxPositionNormalMode1.setMinimumSize(new Dimension(80, 28));
        maxPositionNormalMode1.setPreferredSize(new Dimension(80, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(4, 10, 0, 5);
        add(maxPositionNormalMode1, gridBagConstraints);

        maxPositionReducedMode1.setColumns(6);
        maxPositionReducedMode1.setHorizontalAlignment(SwingConstants.TRAILING);
        maxPositionReducedMode1.setText("2"); // NOI18N
        maxPositionReducedMode1.setMinimumSize(new Dimension(80, 28));
        maxPositionReducedMode1.setPreferredSize(new Dimension(80, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(4, 10, 0, 5);
        add(maxPositionReducedMode1, gridBagConstraints);

        maxPositionJointName2.setHorizontalAlignment(SwingConstants.LEFT);
        maxPositionJointName2.setText("Joint_2_name"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(8, 25, 0, 4);
        add(maxPositionJointName2, gridBagConstraints);

        maxPositionNormalMode2.setColumns(6);
        maxPositionNormalMode2.setHorizontalAlignment(SwingConstants.TRAILING);
        maxPositionNormalMode2.setText("10"); // NOI18N
        maxPositionNormalMode2.setMinimumSize(new Dimension(80, 28));
        maxPositionNormalMode2.setPreferredSize(new Dimension(80, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(4, 10, 0, 5);
        add(maxPositionNormalMode2, gridBagConstraints);

        maxPositionReducedMode2.setColumns(6);
        maxPositionReducedMode2.setHorizontalAlignment(SwingConstants.TRAILING);
        maxPositionReducedMode2.setText("2"); // NOI18N
        maxPositionReducedMode2.setMinimumSize(new Dimension(80, 28));
        maxPositionReducedMode2.setPreferredSize(new Dimension(80, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(4, 10, 0, 5);
        add(maxPositionReducedMode2, gridBagConstraints);

        maxPositionJointName3.setHorizontalAlignment(SwingConstants.LEFT);
        maxPositionJointName3.setText("Joint_3_name"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(8, 25, 0, 4);
        add(maxPositionJointName3, gridBagConstraints);

        maxPositionNormalMode3.setColumns(6);
        maxPositionNormalMode3.setHorizontalAlignment(SwingConstants.TRAILING);
        maxPositionNormalMode3.setText("10"); // NOI18N
        maxPositionNormalMode3.setMinimumSize(new Dimension(80, 28));
        maxPositionNormalMode3.setPreferredSize(new Dimension(80, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(4, 10, 0, 5);
        add(maxPositionNormalMode3, gridBagConstraints);

        maxPositionReducedMode3.setColumns(6);
        maxPositionReducedMode3.setHorizontalAlignment(SwingConstants.TRAILING);
        maxPositionReducedMode3.setText("2"); // NOI18N
        maxPositionReducedMode3.setMinimumSize(new Dimension(80, 28));
        maxPositionReducedMode3.setPreferredSize(new Dimension(80, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(4, 10, 0, 5);
        add(maxPositionReducedMode3, gridBagConstraints);

        maxPositionJointName4.setHorizontalAlignment(SwingConstants.LEFT);
        maxPositionJointName4.setText("Joint_4_name"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(8, 25, 0, 4);
        add(maxPositionJointName4, gridBagConstraints);

        maxPositionNormalMode4.setColumns(6);
        maxPositionNormalMode4.setHorizontalAlignment(SwingConstants.TRAILING);
        maxPositionNormalMode4.setText("10"); // NOI18N
        maxPositionNormalMode4.setMinimumSize(new Dimension(80, 28));
        maxPositionNormalMode4.setPreferredSize(new Dimension(80, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(4, 10, 0, 5);
        add(maxPositionNormalMode4, gridBagConstraints);

        maxPositionReducedMode4.setColumns(6);
        maxPositionReducedMode4.setHorizontalAlignment(SwingConstants.TRAILING);
        maxPositionReducedMode4.setText("2"); // NOI18N
        maxPositionReducedMode4.setMinimumSize(new Dimension(80, 28));
        maxPositionReducedMode4.setPreferredSize(new Dimension(80, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(4, 10, 0, 5);
        add(maxPositionReducedMode4, gridBagConstraints);

        maxPositionJointName5.setHorizontalAlignment(SwingConstants.LEFT);
        maxPositionJointName5.setText("Joint_5_name"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(8, 25, 0, 4);
        add(maxPositionJointName5, gridBagConstraints);

        maxPositionNormalMode5.setColumns(6);
        maxPositionNormalMode5.setHorizontalAlignment(SwingConstants.TRAILING);
        maxPositionNormalMode5.setText("10"); // NOI18N
        maxPositionNormalMode5.setMinimumSize(new Dimension(80, 28));
        maxPositionNormalMode5.setPreferredSize(new Dimension(80, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 15;
        // The last row's fields span two grid rows, from row 15 into row 16.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(4, 10, 0, 5);
        add(maxPositionNormalMode5, gridBagConstraints);

        maxPositionReducedMode5.setColumns(6);
        maxPositionReducedMode5.setHorizontalAlignment(SwingConstants.TRAILING);
        maxPositionReducedMode5.setText("2"); // NOI18N
        maxPositionReducedMode5.setMinimumSize(new Dimension(80, 28));
        maxPositionReducedMode5.setPreferredSize(new Dimension(80, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(4, 10, 0, 5);
        add(maxPositionReducedMode5, gridBagConstraints);

        // Placeholder for the six maximum labels; updateMinAndMax overwrites each one with the
        // converted maximum and its unit.
        final String UNIT_TEXT = "[unit]";
        maxPositionUnitLabel0.setText(UNIT_TEXT); // NOI18N
        gridBagConstraints = createXYLeftRightGridConstraints(6, 5, 10, 5);
        add(maxPositionUnitLabel0, gridBagConstraints);

        maxPositionUnitLabel1.setText(UNIT_TEXT); // NOI18N
        gridBagConstraints = createXYLeftRightGridConstraints(6, 7, 10, 5);
        add(maxPositionUnitLabel1, gridBagConstraints);

        maxPositionUnitLabel2.setText(UNIT_TEXT); // NOI18N
        gridBagConstraints = createXYLeftRightGridConstraints(6, 9, 10, 5);
        add(maxPositionUnitLabel2, gridBagConstraints);

        maxPositionUnitLabel3.setText(UNIT_TEXT); // NOI18N
        gridBagConstraints = createXYLeftRightGridConstraints(6, 11, 10, 5);
        add(maxPositionUnitLabel3, gridBagConstraints);

        maxPositionUnitLabel4.setText(UNIT_TEXT); // NOI18N
        gridBagConstraints = createXYLeftRightGridConstraints(6, 13, 10, 5);
        add(maxPositionUnitLabel4, gridBagConstraints);

        maxPositionUnitLabel5.setText(UNIT_TEXT); // NOI18N
        gridBagConstraints = createXYLeftRightGridConstraints(6, 15, 10, 5);
        add(maxPositionUnitLabel5, gridBagConstraints);

        // Placeholder for the tolerance column, overwritten per joint by updateMinAndMax with the
        // converted tolerance text.
        final String TOLERANCE = "<tolerance>";
        tolerance1.setText(TOLERANCE);
        gridBagConstraints = createXYLeftRightGridConstraints(12, 5, 4, 0);
        add(tolerance1, gridBagConstraints);

        tolerance2.setText(TOLERANCE);
        gridBagConstraints = createXYLeftRightGridConstraints(12, 7, 4, 0);
        add(tolerance2, gridBagConstraints);

        tolerance3.setText(TOLERANCE);
        gridBagConstraints = createXYLeftRightGridConstraints(12, 9, 4, 0);
        add(tolerance3, gridBagConstraints);

        tolerance4.setText(TOLERANCE);
        gridBagConstraints = createXYLeftRightGridConstraints(12, 11, 4, 0);
        add(tolerance4, gridBagConstraints);

        tolerance5.setText(TOLERANCE);
        gridBagConstraints = createXYLeftRightGridConstraints(12, 13, 4, 0);
        add(tolerance5, gridBagConstraints);

        tolerance6.setText(TOLERANCE);
        gridBagConstraints = createXYLeftRightGridConstraints(12, 15, 4, 0);
        add(tolerance6, gridBagConstraints);

        // The separator starts at column 2 and spans 15 columns, so it runs under every header,
        // tolerance column included.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 15;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 25, 10, 0);
        add(jSeparator2, gridBagConstraints);

    }

    /**
     * Shared constraints for the unit and tolerance labels: fixed grid cell, horizontal fill, and
     * a top inset of 8 that lines the label up with the joint-name labels in the same row.
     */
    private GridBagConstraints createXYLeftRightGridConstraints(int gridx, int gridy, int left, int right) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = gridx;
        gridBagConstraints.gridy = gridy;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(8, left, 0, right);
        return gridBagConstraints;
    }

    @Override
    public void activate() {
        // Each activation re-reads both the reduced-mode setting and the lock state, so the
        // reduced column reflects changes made while the panel was hidden.
        ghostReducedModeWhenReducedModeUnavailable();
    }

    @Override
    public void deactivate() {}

    /**
     * Forwards property changes from the field-to-array bindings to the current SafetySetup so
     * other parts of the setup are told about the edit.
     */
    class ChangeListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            SafetySetup safetySetup = safetySettingsLookupService.getSafetySetup();
            // If no safety setup is available when the event arrives, the event is dropped.
            if(safetySetup != null){
                safetySetup.fireEvent(evt);
            }
        }
    }
}
