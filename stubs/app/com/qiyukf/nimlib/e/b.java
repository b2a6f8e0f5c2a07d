// Stand-in for the SDK's observer bus: an event goes, on the caller's thread, to every observer of its type.
package com.qiyukf.nimlib.e;

import com.qiyukf.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class b {

    private static final Map<Class<?>, List<Observer>> observers = new LinkedHashMap<>();

    public static synchronized void observe(Class<?> eventType, Observer<?> observer, boolean register) {
        List<Observer> list = observers.get(eventType);
        if (list == null) {
            observers.put(eventType, list = new ArrayList<>());
        }
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    @SuppressWarnings("unchecked")
    public static void a(Object event) {
        List<Observer> targets = new ArrayList<>();
        synchronized (b.class) {
            for (Map.Entry<Class<?>, List<Observer>> entry : observers.entrySet()) {
                if (entry.getKey().isInstance(event)) {
                    targets.addAll(entry.getValue());
                }
            }
        }
        for (Observer observer : targets) {
            observer.onEvent(event);
        }
    }
}
