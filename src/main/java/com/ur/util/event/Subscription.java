package com.ur.util.event;

/**
 * A listener's registration with an {@link EventManager}; disposing it removes the listener.
 */
public interface Subscription {
    void dispose();
}
