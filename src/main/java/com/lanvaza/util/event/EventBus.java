package com.lanvaza.util.event;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.lifecycle.LifecycleProvider;
import app.rxbus.RxBus;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import io.reactivex.Flowable;

/**
 * The app's event bus. Posted events go out on {@link RxBus}, where observe() picks them up for a
 * screen until its lifecycle ends; objects that register() also get them in their methods
 * annotated with a {@code @Subscribe} annotation that take one parameter of the event's type,
 * called on the posting thread.
 */
public final class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    /** Registered objects and their subscriber methods. */
    private static final Map<Object, List<Method>> SUBSCRIBERS = new ConcurrentHashMap<>();
    private static final List<Object> ORDER = new CopyOnWriteArrayList<>();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public static EventBus getBus() {
        return INSTANCE;
    }

    public static void post(Object event) {
        if (event instanceof List) {
            // A second's batch of one kind from the messaging pipeline (MessagingProxy): its events
            // go out one by one on the main thread, where the screens that observe them draw.
            List<?> events = new ArrayList<>((List<?>) event);
            if (!events.isEmpty()) {
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                    for (Object each : events) {
                        post(each);
                    }
                });
            }
            return;
        }
        RxBus.post(event);
        for (Object subscriber : ORDER) {
            List<Method> methods = SUBSCRIBERS.get(subscriber);
            if (methods == null) {
                continue;
            }
            for (Method method : methods) {
                if (method.getParameterTypes()[0].isInstance(event)) {
                    invoke(subscriber, method, event);
                }
            }
        }
    }

    /** Events of the type until the owner's view is destroyed. */
    public static <T> Flowable<T> observe(LifecycleProvider owner, Class<T> eventType) {
        return RxBus.observeOwner(owner, eventType);
    }

    /** Events of the type until the owner reaches the given lifecycle event. */
    public static <T> Flowable<T> observe(LifecycleProvider owner, Class<T> eventType,
                                          CustomLifecycle.Event until) {
        return RxBus.observeUntil(owner, eventType, until);
    }

    public static <T> Flowable<T> subscribe(LifecycleProvider owner, Class<T> eventType) {
        return observe(owner, eventType);
    }

    public static void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> type = subscriber.getClass(); type != null && type != Object.class;
             type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getParameterTypes().length == 1 && isSubscriber(method)) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        if (SUBSCRIBERS.put(subscriber, methods) == null) {
            ORDER.add(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        SUBSCRIBERS.remove(subscriber);
        ORDER.remove(subscriber);
    }

    private static boolean isSubscriber(Method method) {
        for (Annotation annotation : method.getDeclaredAnnotations()) {
            if ("Subscribe".equals(annotation.annotationType().getSimpleName())) {
                return true;
            }
        }
        return false;
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
