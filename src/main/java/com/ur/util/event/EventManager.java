package com.ur.util.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

/**
 * Holds listeners per listener type and notifies them. Listeners are held strongly until their
 * subscription is disposed.
 */
@Singleton
public class EventManager {
    private final Map<Class<?>, List<Object>> listeners = new ConcurrentHashMap<Class<?>, List<Object>>();

    public <T> Subscription addStrongListener(Class<T> type, final T listener) {
        final List<Object> ofType = listeners.computeIfAbsent(type, k -> new CopyOnWriteArrayList<Object>());
        ofType.add(listener);
        return new Subscription() {
            @Override
            public void dispose() {
                ofType.remove(listener);
            }
        };
    }

    /**
     * Walks a snapshot of the listeners (the lists copy on write), so a listener may dispose its
     * subscription while it is being notified.
     */
    public <T> void notify(Class<T> type, NotificationStrategy<T> strategy) {
        List<Object> ofType = listeners.get(type);
        if (ofType == null) {
            return;
        }
        for (Object each : ofType) {
            strategy.notify(type.cast(each));
        }
    }
}
