/*
 * A process-wide singleton that holds an injected Android Context; setContext must run before
 * getContext, which otherwise throws IllegalStateException.
 */
package com.lanvaza.app;

import android.content.Context;

import com.jakewharton.threetenabp.AndroidThreeTen;

public class AppWrapper {

    private static AppWrapper instance = new AppWrapper();

    private Context context = null;

    private AppWrapper() {
    }

    public static AppWrapper getInstance() {
        return instance;
    }

    public Context getContext() {
        if (context == null) {
            throw new IllegalStateException("application context has not been injected");
        }
        return context;
    }

    /**
     * Initializes the ThreeTen backport's time-zone data with the given context; it neither reads
     * nor stores the held context.
     */
    public void initThreeTen(Context context) {
        AndroidThreeTen.init(context);
    }

    /**
     * Replaces any earlier context; passing null makes getContext throw again.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
