package com.ur.swing;

/**
 * A binding between components; removing it detaches every listener it added.
 */
public interface BindingRegistration {
    void removeRegistration();
}
