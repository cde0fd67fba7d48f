/*
 * Callback for loading task custom views: a start signal, then the loaded list or an error.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.TaskCustomView;

import java.util.List;

public interface CustomViewCallback {
    void onCustomViewsLoaded(List<TaskCustomView> customViews, Throwable error);

    void onLoadStart();
}
