/*
 * Registers listeners and sends events through one EventManager held in a static field and created
 * apart from any injected instance, so listeners added here hear only notifications sent here.
 */
package com.ur.util.event;

/**
 * Static access to one program-wide {@link EventManager}.
 */
public final class EventNotificationService {
    private static final EventManager EVENT_MANAGER = new EventManager();

    private EventNotificationService() {
    }

    public static <T> void notify(Class<T> type, NotificationStrategy<T> strategy) {
        EVENT_MANAGER.notify(type, strategy);
    }

    public static <T> Subscription addListener(Class<T> type, T listener) {
        return EVENT_MANAGER.addStrongListener(type, listener);
    }
}
