/*
 * Thin wrappers over the default EventBus, so subscribers and senders share one bus instance.
 */
package com.cc.common.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's EventBus (EventBus.getDefault()) for EventMessage events.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        // EventBus throws when a subscriber registers twice, so a repeat call is skipped here.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(EventMessage event) {
        EventBus.getDefault().post(event);
    }
}
