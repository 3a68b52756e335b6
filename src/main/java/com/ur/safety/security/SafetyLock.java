/*
 * Tracks whether the safety settings are locked and tells each registered listener when the lock
 * opens or closes. The flag changes before the listeners are called, so they see the new state
 * through isLocked.
 */
package com.ur.safety.security;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

/**
 * Guards the safety settings: they can be edited only while the lock is open. It starts locked.
 */
@Singleton
public class SafetyLock {
    /**
     * Copy-on-write lets a listener register another while being notified without breaking the
     * loop.
     */
    private final List<SafetyLockListener> listeners = new CopyOnWriteArrayList<SafetyLockListener>();
    private boolean locked = true;

    public interface SafetyLockListener {
        void doUnlock();

        void doLock();
    }

    public void addSafetyLockListener(SafetyLockListener listener) {
        listeners.add(listener);
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Listeners are called even when the lock was already open.
     */
    public void unlock() {
        locked = false;
        for (SafetyLockListener each : listeners) {
            each.doUnlock();
        }
    }

    public void lock() {
        locked = true;
        for (SafetyLockListener each : listeners) {
            each.doLock();
        }
    }
}
