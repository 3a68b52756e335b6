/*
 * A contract for things that can be switched on and off.
 */
package com.ur.safety.util.domain;

public interface Activatable {
    void activate();

    void deactivate();
}
