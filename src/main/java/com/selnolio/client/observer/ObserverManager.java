/*
 * Keeps a process-wide registry of observers keyed by the event class each one declares, and
 * delivers events to them on the main thread. register and unregister edit per-class lists of weak
 * references under the class lock. notify looks up the event's exact runtime class and posts one
 * main-looper task per live observer. Cleared references are pruned on every call, and a class
 * entry is dropped once its list empties.
 */
package com.selnolio.client.observer;

import android.os.Handler;
import android.os.Looper;

import com.selnolio.AppEnv;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ObserverManager {
    /**
     * Holds only weak references, so a caller must keep its own strong reference to an observer or
     * it may silently stop receiving events.
     */
    private final static Map<Class<?>, List<WeakReference<Observer<?>>>> OBSERVERS = new HashMap<>();
    /**
     * Bound to the main looper, so observers always run on the UI thread, even when notify is
     * called from a background thread.
     */
    private final static Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Asynchronous: this returns before any observer runs, even when called on the main thread.
     */
    public synchronized static <T> void notify(final T t) {
        if (t == null) {
            return;
        }
        // Exact-class lookup: an observer whose getType is a superclass of the event's class is
        // not found here.
        Class<?> clazz = t.getClass();
        List<WeakReference<Observer<?>>> observerRefs = OBSERVERS.get(clazz);
        if (observerRefs == null) {
            return;
        }

        Iterator<WeakReference<Observer<?>>> iterator = observerRefs.iterator();
        while (iterator.hasNext()) {
            final WeakReference<Observer<?>> weakReference = iterator.next();
            Observer<?> observer = weakReference.get();
            if (observer == null) {
                iterator.remove();
                continue;
            }
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // Resolved again at run time, so an observer collected after posting but
                    // before running is skipped.
                    final Observer<T> observer = (Observer<T>) weakReference.get();
                    if (observer != null) {
                        // Debug builds let an observer's exception propagate; otherwise it is
                        // caught and dropped so the remaining posted tasks still run.
                        if (AppEnv.DEBUG) {
                            observer.notify(t);
                        } else {
                            try {
                                observer.notify(t);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            });
        }
        // Pruning above can empty the list, in which case the map entry is removed.
        if (observerRefs.isEmpty()) {
            OBSERVERS.remove(clazz);
        }
    }

    /**
     * Re-registering the same instance is a no-op because identity is checked, not equals; the
     * loop also purges cleared references.
     */
    public synchronized static <T> void register(Observer<T> observer) {
        if (observer == null) {
            return;
        }
        Class<T> clazz = observer.getType();
        boolean add = true;
        List<WeakReference<Observer<?>>> observerRefs = OBSERVERS.get(clazz);
        if (observerRefs == null) {
            observerRefs = new ArrayList<>();
            OBSERVERS.put(clazz, observerRefs);
        }
        Iterator<WeakReference<Observer<?>>> iterator = observerRefs.iterator();
        while (iterator.hasNext()) {
            WeakReference<Observer<?>> weakReference = iterator.next();
            Observer<?> o = weakReference.get();
            if (o == null) {
                iterator.remove();
                continue;
            }
            if (add && o == observer) {
                add = false;
            }
        }
        if (add) {
            observerRefs.add(new WeakReference<Observer<?>>(observer));
        }
    }

    /**
     * Removes only the first identical live reference and prunes cleared ones; an unknown observer
     * leaves the list unchanged apart from pruning.
     */
    public synchronized static <T> void unregister(Observer<T> observer) {
        if (observer == null) {
            return;
        }
        Class<T> clazz = observer.getType();
        List<WeakReference<Observer<?>>> observerRefs = OBSERVERS.get(clazz);
        if (observerRefs == null) {
            return;
        }
        boolean remove = true;
        Iterator<WeakReference<Observer<?>>> iterator = observerRefs.iterator();
        while (iterator.hasNext()) {
            WeakReference<Observer<?>> weakReference = iterator.next();
            Observer<?> o = weakReference.get();
            if (o == null) {
                iterator.remove();
                continue;
            }
            if (remove && o == observer) {
                remove = false;
                iterator.remove();
            }
        }
        if (observerRefs.isEmpty()) {
            OBSERVERS.remove(clazz);
        }
    }
}
