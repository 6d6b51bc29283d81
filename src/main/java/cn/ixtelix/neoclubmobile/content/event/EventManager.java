package cn.ixtelix.neoclubmobile.content.event;

import com.squareup.otto.Bus;

/**
 * The app-wide event bus. Otto's default Bus only accepts calls from the main thread.
 */
public class EventManager {

    private static final Bus bus = new Bus();

    public static void post(Object event) {
        bus.post(event);
    }

    public static void register(Object subscriber) {
        bus.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }
}
