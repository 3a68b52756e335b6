/*
 * Holds the reduced-mode flag and the safety settings as a map from each component's exact class
 * to the component, and relays property change events to the registered listeners.
 */
package com.ur.safety;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

/**
 * The safety settings, as components looked up by their class.
 */
public class SafetySetup {
    private final boolean reducedModeDefined;
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();
    private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

    public SafetySetup(boolean reducedModeDefined, Object... components) {
        this.reducedModeDefined = reducedModeDefined;
        for (Object each : components) {
            // Keyed by exact runtime class: of two components of one class only the last is kept,
            // and getComponent with a supertype finds nothing and returns null.
            this.components.put(each.getClass(), each);
        }
    }

    public <T> T getComponent(Class<T> type) {
        return type.cast(components.get(type));
    }

    public boolean isReducedModeDefined() {
        return reducedModeDefined;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        listeners.addPropertyChangeListener(listener);
    }

    public void fireEvent(PropertyChangeEvent event) {
        listeners.firePropertyChange(event);
    }
}
