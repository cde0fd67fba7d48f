/*
 * Refreshes home screen widget lists when the observed content changes. onChange looks up every
 * widget id for the stored component and tells the widget manager that their
 * R.id.widget_home_listview data changed, so each widget reloads its list.
 */
package com.lanvaza.lanvaza.lanvaza.receiver;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.database.ContentObserver;
import android.os.Handler;

import com.lanvaza.lanvaza.R;

class TodayWorkContentObserver extends ContentObserver {
    private AppWidgetManager mAppWidgetManager;
    private ComponentName mComponentName;

    public TodayWorkContentObserver(AppWidgetManager appWidgetManager, ComponentName componentName, Handler handler) {
        super(handler);
        mAppWidgetManager = appWidgetManager;
        mComponentName = componentName;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        mAppWidgetManager.notifyAppWidgetViewDataChanged(mAppWidgetManager.getAppWidgetIds(mComponentName), R.id.widget_home_listview);
    }
}
