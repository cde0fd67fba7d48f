/*
 * Stand-in for xUtils 2's ViewUtils (com.lidroid.xutils), which no registry serves: sets each
 * @ViewInject field of the holder (its class and superclasses) to the view with that id found
 * under the given root. Only the member that the app calls.
 */
package com.lidroid.xutils;

import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static void inject(Object holder, View root) {
        for (Class<?> c = holder.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject != null) {
                    View view = root.findViewById(inject.value());
                    if (view != null) {
                        try {
                            field.setAccessible(true);
                            field.set(holder, view);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
    }
}
