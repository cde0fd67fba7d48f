/*
 * Runs a home-screen widget that shows either a list of the user's tasks and events or a
 * logged-out message that opens HomeActivity. onUpdate builds each instance's views: a refresh
 * button and, when logged in, a list backed by AppWidgetsRemoteService with one click template
 * whose broadcasts come back to onReceive. onReceive opens event or task details, completes a
 * task, opens HomeActivity, or reloads the list data through the shared static WidgetViewsFactory.
 * Other code can call the static showLogoutState and showTaskList to switch every instance between
 * the two states. completeTask swaps the refresh button for a spinner before calling setTaskDone.
 */
package com.lanvaza.lanvaza.lanvaza.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.lanvaza.app.AppContext;
import com.lanvaza.data.TaskRepository;
import com.lanvaza.util.Logger;
import com.lanvaza.reactivex.RxSchedulers;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.core.AccountManager;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.lanvaza.service.AppWidgetsRemoteService;
import com.lanvaza.lanvaza.lanvaza.service.WidgetViewsFactory;

public final class MeWidgetProvider extends AppWidgetProvider {
    /**
     * Static, so it is shared across provider objects; the system creates a new receiver object
     * for each broadcast.
     */
    private static WidgetViewsFactory widgetDataService = new WidgetViewsFactory();

    /**
     * Pushes the logged-out layout to every instance of this provider: the list and empty view are
     * hidden, the spinner is hidden, and the refresh button and logout text are shown, with a tap
     * on the text opening HomeActivity.
     */
    public static void showLogoutState(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widgets_me);
        remoteViews.setViewVisibility(R.id.refresh, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.progress, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.widget_home_listview, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_home_empty, View.GONE);
        remoteViews.setViewVisibility(R.id.logout_text, View.VISIBLE);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, HomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.logout_text, pendingIntent);
        ComponentName myWidget = new ComponentName(context, MeWidgetProvider.class);
        // A full update by ComponentName replaces the views of all instances, so any list adapter
        // or click template from before is dropped until onUpdate binds them again.
        appWidgetManager.updateAppWidget(myWidget, remoteViews);
    }

    /**
     * Switches every instance back to the list state. It rebinds adapters and templates through
     * onUpdate, then redraws the lists.
     */
    public static void showTaskList(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widgets_me);
        remoteViews.setViewVisibility(R.id.refresh, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.progress, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.widget_home_listview, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.logout_text, View.GONE);
        ComponentName myWidget = new ComponentName(AppContext.getInstance().getContext(), MeWidgetProvider.class);
        // onUpdate sets each widget's list adapter and click intents; the partial update then
        // only changes the visibilities above.
        new MeWidgetProvider().onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(myWidget));
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(myWidget), remoteViews);
        // Makes each instance query the AppWidgetsRemoteService list factory again, so the list
        // shows current data.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(myWidget), R.id.widget_home_listview);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Lets AppWidgetProvider dispatch the standard widget broadcasts, such as update, before
        // the custom actions are matched.
        super.onReceive(context, intent);
        // onUpdate sets this extra on both the refresh intent and the item-click intent; only
        // completeTask reads it.
        int id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // The template from onUpdate carries only the widget id, so objectId, objectType and
        // isDone must come from the clicked row's fill-in intent.
        if ("MeWidgetProvider.item_click".equals(intent.getAction())) {
            String objectId = intent.getStringExtra("objectId");
            String objectType = intent.getStringExtra("objectType");
            if ("event".equals(objectType)) {
                Bundle bundle = new Bundle();
                bundle.putString("data_obj_id", objectId);
                Intent projectIntent = new Intent(context, EventDetailActivity.class);
                projectIntent.putExtras(bundle);
                // NEW_TASK is required to start an activity from a receiver context; CLEAR_TOP
                // removes any activities above an existing instance of the target.
                projectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                projectIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                projectIntent.addCategory("category_me_widgets");
                context.startActivity(projectIntent);
                return;
            }
            if ("task".equals(objectType)) {
                // A click carrying isDone true completes the task in place instead of opening its
                // details.
                boolean isDone = intent.getBooleanExtra("isDone", false);
                if (isDone) {
                    completeTask(context, id, objectId);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("data_obj_id", objectId);
                    Intent taskIntent = new Intent(context, TaskDetailActivity.class);
                    taskIntent.putExtras(bundle);
                    taskIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    taskIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    taskIntent.addCategory("category_me_widgets");
                    context.startActivity(taskIntent);
                }
                return;
            }
            // A title click opens HomeActivity; any other object type does nothing.
            if ("title".equals(objectType)) {
                Intent projectIntent = new Intent(context, HomeActivity.class);
                projectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                projectIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                projectIntent.addCategory("category_me_widgets");
                context.startActivity(projectIntent);
            }
        } else if ("MeWidgetProvider.refresh_click".equals(intent.getAction())) {
            // A refresh only reloads data through the shared factory; this branch does not redraw
            // the widget.
            widgetDataService.refreshData();
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Login state is read once, so every widget in this pass gets the same layout.
        boolean isLogin = AccountManager.getInstance().isLoggedIn();
        for (int id : appWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widgets_me);

            //刷新点击事件
            Intent refreshIntent = new Intent(context, MeWidgetProvider.class);
            refreshIntent.setAction("MeWidgetProvider.refresh_click");
            refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
            // Every widget's refresh intent uses request code 0. With FLAG_UPDATE_CURRENT they all
            // resolve to one PendingIntent, whose widget id extra is the last one set.
            PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.refresh, refreshPendingIntent);
            if (isLogin) {
                remoteViews.setViewVisibility(R.id.widget_home_listview, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.logout_text, View.GONE);
                Intent remoteAdapter = new Intent(context, AppWidgetsRemoteService.class);
                remoteAdapter.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
                // 设置intent的data
                remoteAdapter.setData(Uri.parse(remoteAdapter.toUri(Intent.URI_INTENT_SCHEME)));
                remoteViews.setRemoteAdapter(R.id.widget_home_listview, remoteAdapter);
                // 绑定 intent跳转的broadcast
                Intent itemClickIntent = new Intent(context, MeWidgetProvider.class);
                itemClickIntent.setAction("MeWidgetProvider.item_click");
                itemClickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
                remoteAdapter.setData(Uri.parse(remoteAdapter.toUri(Intent.URI_INTENT_SCHEME)));
                // The widget id as request code gives each widget its own template.
                PendingIntent itemClickPendingIntent = PendingIntent.getBroadcast(context, id, itemClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setPendingIntentTemplate(R.id.widget_home_listview, itemClickPendingIntent);
                // A data reload is triggered once for each logged-in widget in this loop.
                widgetDataService.refreshData();
            } else {
                remoteViews.setViewVisibility(R.id.widget_home_listview, View.GONE);
                remoteViews.setViewVisibility(R.id.logout_text, View.VISIBLE);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, HomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.logout_text, pendingIntent);
            }
            // A full update per id replaces whatever views that widget had.
            appWidgetManager.updateAppWidget(id, remoteViews);
        }
        // Once all widgets are bound, every list is told its data changed so the factory is
        // queried again.
        if (isLogin) {
            AppWidgetManager appWidgetManager1 = AppWidgetManager.getInstance(context);
            appWidgetManager1.notifyAppWidgetViewDataChanged(appWidgetManager1.getAppWidgetIds(new ComponentName(context, MeWidgetProvider.class)), R.id.widget_home_listview);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    private void completeTask(Context context, int appWidgetId, String taskId) {
        AppWidgetManager appWidgetManager =
                AppWidgetManager.getInstance(context.getApplicationContext());
        RemoteViews remoteViews =
                new RemoteViews(context.getPackageName(), R.layout.widgets_me);
        // The partial update swaps the refresh button for the spinner while keeping the list
        // adapter and click intents that onUpdate set.
        remoteViews.setViewVisibility(R.id.refresh, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.progress, View.VISIBLE);
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews);
        // Of the lambdas chained here, the one taking e restores the refresh button and redraws
        // the lists through refreshWidget before logging. The one taking task reloads data through
        // the shared factory.
        new TaskRepository().setTaskDone(taskId, true)
                .a(e -> {
                    refreshWidget(context);
                    Logger.error("widget", "widget", e);
                })
                .b(task -> widgetDataService.refreshData())
                .a(RxSchedulers.emptyObserver());
    }

    /**
     * Ends the busy state on every instance: refresh is shown, the spinner hidden, then the lists
     * are queried again. Because these are partial updates, the adapters stay bound.
     */
    private void refreshWidget(Context context) {
        AppWidgetManager appWidgetManager =
                AppWidgetManager.getInstance(context.getApplicationContext());
        RemoteViews remoteViews =
                new RemoteViews(context.getPackageName(), R.layout.widgets_me);
        remoteViews.setViewVisibility(R.id.refresh, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.progress, View.INVISIBLE);
        ComponentName componentName = new ComponentName(context, MeWidgetProvider.class);
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), remoteViews);
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager
                .getAppWidgetIds(new ComponentName(context, MeWidgetProvider.class)), R.id.widget_home_listview);
    }
}
