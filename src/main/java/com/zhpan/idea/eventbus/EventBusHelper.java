/*
 * Static wrapper over the process-wide default EventBus; post delivers the event to the
 * subscribers registered for its type.
 */
package com.zhpan.idea.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The default EventBus; registering twice or unregistering an unknown subscriber does nothing.
 */
public class EventBusHelper {
    public static void register(Object subscriber) {
        // EventBus throws on a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
