package com.ur.swing;

import java.util.ArrayList;
import java.util.List;

/**
 * Several registrations removed together; removing empties it, so it can be filled again.
 */
public class CompoundRegistration implements BindingRegistration {
    private final List<BindingRegistration> registrations = new ArrayList<BindingRegistration>();

    public void add(BindingRegistration registration) {
        registrations.add(registration);
    }

    @Override
    public void removeRegistration() {
        for (BindingRegistration each : registrations) {
            each.removeRegistration();
        }
        registrations.clear();
    }
}
