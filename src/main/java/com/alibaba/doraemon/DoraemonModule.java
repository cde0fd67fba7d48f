package com.alibaba.doraemon;

import android.content.Context;

/**
 * A module that Doraemon creates by class name, initialises once and then hands out by name.
 */
public interface DoraemonModule {

    void init(Context context);

    Object getService();
}
