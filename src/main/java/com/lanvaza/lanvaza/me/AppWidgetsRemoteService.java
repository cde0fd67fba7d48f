/*
 * Supplies the Me widget's list rows; each bind gets a new MeWidgetFactory, separate from the
 * provider's static one.
 */
package com.lanvaza.lanvaza.me;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.tasks.MeWidgetFactory;

/**
 * 通过RemoteService来显示ListView中的item。
 */
public class AppWidgetsRemoteService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new MeWidgetFactory();
    }
}
