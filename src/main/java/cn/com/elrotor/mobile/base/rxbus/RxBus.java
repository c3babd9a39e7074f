/*
 * Keeps a list of registered objects and, on post, calls every @Subscribe method whose single
 * parameter accepts the event, directly on the posting thread. The list is copy-on-write, so
 * registering or unregistering during a post leaves the running loop untouched.
 */
package cn.com.elrotor.mobile.base.rxbus;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Event bus: post delivers an event to the @Subscribe methods of registered objects. */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        // An object registered twice is kept once, so one unregister removes it.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        for (Object subscriber : subscribers) {
            // getMethods lists only public methods, so a non-public @Subscribe method is never
            // called.
            for (Method method : subscriber.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (method.isAnnotationPresent(Subscribe.class) && types.length == 1 && types[0].isInstance(event)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
