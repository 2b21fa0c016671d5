package io.jalrivik.basic.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the one EventBus the app posts its UI events on, such as Events.PayNowMessage.
 */
public class GlobalBus {

    private static EventBus sBus;

    public static synchronized EventBus instance() {
        if (sBus == null) {
            sBus = EventBus.getDefault();
        }
        return sBus;
    }
}
