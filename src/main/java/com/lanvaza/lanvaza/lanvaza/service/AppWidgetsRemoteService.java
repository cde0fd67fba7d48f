/*
 * Gives every widget collection request a new WidgetViewsFactory, whatever the intent holds.
 */
package com.lanvaza.lanvaza.lanvaza.service;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class AppWidgetsRemoteService extends RemoteViewsService {

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new WidgetViewsFactory();
	}
}
