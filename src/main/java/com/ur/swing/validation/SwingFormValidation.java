/*
 * Runs a form's validators in order and tells every form listener either the first failure,
 * together with the component it was registered for, or that the form is valid.
 */
package com.ur.swing.validation;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public class SwingFormValidation implements FormValidation<JComponent> {
    private final List<FormListener<JComponent>> listeners = new ArrayList<FormListener<JComponent>>();
    /**
     * components and validators are parallel lists: entry i of one belongs to entry i of the
     * other, and addErrorValidation and clearForm keep them in step.
     */
    private final List<JComponent> components = new ArrayList<JComponent>();
    private final List<Validator> validators = new ArrayList<Validator>();

    public void addFormListener(FormListener<JComponent> listener) {
        listeners.add(listener);
    }

    public void addErrorValidation(JComponent component, Validator validator) {
        components.add(component);
        validators.add(validator);
    }

    /**
     * Removes all validators and listeners.
     */
    public void clearForm() {
        listeners.clear();
        components.clear();
        validators.clear();
    }

    /**
     * Validators run in the order they were added; the first failure is reported.
     */
    @Override
    public void validate() {
        for (int i = 0; i < validators.size(); i++) {
            String message = validators.get(i).validate();
            // Stops at the first failure, so later validators don't run; with no validators at
            // all, the listeners hear formValid.
            if (message != null) {
                for (FormListener<JComponent> each : listeners) {
                    each.formInvalid(components.get(i), message);
                }
                return;
            }
        }
        for (FormListener<JComponent> each : listeners) {
            each.formValid();
        }
    }
}
