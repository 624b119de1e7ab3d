/*
 * Stand-in for the simple EventBus library: delivers a posted event synchronously, on the posting
 * thread, to the @Subscriber methods (superclasses' and non-public ones too) of the registered
 * objects whose tag matches and whose single parameter accepts the event.
 */
package org.simple.eventbus;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventBus {

    static final String TAG = "EventBus";

    static final EventBus DEFAULT = new EventBus();

    static final Map<Class<?>, Class<?>> BOXES = new HashMap<>();

    static {
        BOXES.put(boolean.class, Boolean.class);
        BOXES.put(byte.class, Byte.class);
        BOXES.put(char.class, Character.class);
        BOXES.put(short.class, Short.class);
        BOXES.put(int.class, Integer.class);
        BOXES.put(long.class, Long.class);
        BOXES.put(float.class, Float.class);
        BOXES.put(double.class, Double.class);
    }

    final List<Object> subscribers = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (indexOf(subscriber) < 0)
            subscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        int index = indexOf(subscriber);
        if (index >= 0)
            subscribers.remove(index);
    }

    int indexOf(Object subscriber) {
        for (int i = 0; i < subscribers.size(); i++) {
            if (subscribers.get(i) == subscriber)
                return i;
        }
        return -1;
    }

    public void post(Object event, String tag) {
        List<Object> copy;
        synchronized (this) {
            copy = new ArrayList<>(subscribers);
        }
        for (Object subscriber : copy) {
            for (Method method : findMethods(subscriber.getClass(), event, tag)) {
                try {
                    method.setAccessible(true);
                    // The method runs at once on the posting thread, whatever thread that is; in
                    // the library, a @Subscriber method's default thread mode is MAIN, which
                    // delivers the event on Android's main thread.
                    method.invoke(subscriber, event);
                } catch (InvocationTargetException e) {
                    Log.e(TAG, "subscriber " + method + " failed on tag " + tag, e.getCause());
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "subscriber " + method + " not reachable", e);
                }
            }
        }
    }

    /**
     * The class's and its superclasses' methods for this tag and event; a method overridden lower
     * down is found once, as the override.
     */
    static List<Method> findMethods(Class<?> type, Object event, String tag) {
        List<Method> found = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isBridge())
                    continue;
                if (!Modifier.isPrivate(method.getModifiers())
                        && !seen.add(method.getName() + Arrays.toString(method.getParameterTypes())))
                    continue;
                Subscriber subscriber = method.getAnnotation(Subscriber.class);
                if (subscriber == null || !subscriber.tag().equals(tag))
                    continue;
                Class<?>[] parameters = method.getParameterTypes();
                if (parameters.length == 1 && accepts(parameters[0], event))
                    found.add(method);
            }
        }
        return found;
    }

    static boolean accepts(Class<?> parameter, Object event) {
        if (parameter.isPrimitive())
            return event != null && BOXES.get(parameter) == event.getClass();
        return event == null || parameter.isInstance(event);
    }
}
