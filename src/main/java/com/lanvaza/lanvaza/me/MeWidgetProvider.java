/*
 * Drives the Me home screen widget, which shows a list whose rows can be events, tasks or a title
 * when signed in, or a sign-in hint that opens HomeActivity when signed out. onUpdate binds each
 * widget instance to AppWidgetsRemoteService and sets broadcast intents for the refresh button and
 * for row clicks. onReceive routes those clicks to detail screens, to marking a task done, or to a
 * reload. Rows reload through one static MeWidgetFactory, and the static show and update methods
 * let other code switch every widget between the two states.
 */
package com.lanvaza.lanvaza.me;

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

import appcontext.AppContextHolder;
import app.core.TaskRepository;
import app.tasks.MeWidgetFactory;

import com.lanvaza.model.Task;
import com.lanvaza.account.R;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.utils.LogUtils;

/**
 * 我的 Widget 组件。
 */
public final class MeWidgetProvider extends AppWidgetProvider {

    /**
     * Shared by every provider instance, including the temporary one that showItems creates; every
     * reload in this class goes through it.
     */
    private static MeWidgetFactory factory = new MeWidgetFactory();

    /**
     * Returns every widget to idle, with the refresh button shown and the spinner hidden, and asks
     * each list to re-fetch its rows.
     */
    private void showContent(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_me);
        rv.setViewVisibility(R.id.refresh_btn, View.VISIBLE);
        rv.setViewVisibility(R.id.progress, View.INVISIBLE);
        ComponentName me = new ComponentName(context, MeWidgetProvider.class);
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(me), rv);
        appWidgetManager.notifyAppWidgetViewDataChanged(
                appWidgetManager.getAppWidgetIds(me), R.id.list_view);
    }

    /**
     * Ignores the returned task and only reloads the shared factory.
     */
    private static void refreshOnTaskDone(Task task) throws Exception {
        factory.reload();
    }

    /**
     * Restores the refresh button first, so the widget is not left showing the spinner that
     * completeTask set, then logs the error.
     */
    private void onError(Context context, Throwable throwable) throws Exception {
        showContent(context);
        LogUtils.error("widget", "widget", throwable);
    }

    /**
     *展示相应的view
     */
    public static void showItems(Context context){
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_me);

        rv.setViewVisibility(R.id.refresh_btn, View.VISIBLE);
        rv.setViewVisibility(R.id.progress, View.INVISIBLE);
        rv.setViewVisibility(R.id.list_view, View.VISIBLE);
        rv.setViewVisibility(R.id.login_hint, View.GONE);

        ComponentName me = new ComponentName(AppContextHolder.getInstance().getContext(), MeWidgetProvider.class);
        // Reruns onUpdate on a new instance to rebind the remote adapter and click intents for
        // every widget, because the signed-out layout set by showEmptyState has no adapter.
        new MeWidgetProvider().onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(me));
        // A partial update changes only these visibilities and keeps the bindings that were just
        // set.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(me), rv);
        appWidgetManager.notifyAppWidgetViewDataChanged(
                appWidgetManager.getAppWidgetIds(me), R.id.list_view);
    }

    /**
     * 展示未登录状态
     */
    public static void showEmptyState(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_me);
        rv.setViewVisibility(R.id.refresh_btn, View.VISIBLE);
        rv.setViewVisibility(R.id.progress, View.INVISIBLE);
        rv.setViewVisibility(R.id.list_view, View.GONE);
        rv.setViewVisibility(R.id.progress_bar, View.GONE);
        rv.setViewVisibility(R.id.login_hint, View.VISIBLE);
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent as the identical
        // sign-in hint intent in onUpdate.
        rv.setOnClickPendingIntent(R.id.login_hint, PendingIntent.getActivity(context, 0,
                new Intent(context, HomeActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        // A full update by component replaces the whole layout of every widget instance and drops
        // any earlier adapter or click bindings.
        appWidgetManager.updateAppWidget(new ComponentName(context, MeWidgetProvider.class), rv);
    }

    /**
     * Puts every Me widget in the state of the current account (the list when signed in, the
     * sign-in hint after sign-out) and reloads its rows.
     */
    public static void updateWidgets(Context context) {
        if (AccountManager2.getInstance().isLogin()) {
            showItems(context);
        } else {
            showEmptyState(context);
        }
        refresh(context);
    }

    /**
     * Reloads the widget rows; signed out, the factory clears them.
     */
    public static void refresh(Context context) {
        factory.reload();
    }

    /**
     * Swaps the refresh button for a spinner on the clicked widget only, then marks the task done.
     * On success the rows reload; on failure onError restores every widget.
     */
    private void completeTask(Context context, int appWidgetId, String taskId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_me);
        rv.setViewVisibility(R.id.refresh_btn, View.INVISIBLE);
        rv.setViewVisibility(R.id.progress, View.VISIBLE);
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, rv);
        new TaskRepository().setTaskDone(taskId, true)
                .subscribe(MeWidgetProvider::refreshOnTaskDone,
                        throwable -> onError(context, throwable));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches system broadcasts such as ACTION_APPWIDGET_UPDATE to onUpdate before
        // the custom actions below are checked.
        super.onReceive(context, intent);
        // Falls back to INVALID_APPWIDGET_ID when the intent carries no widget id.
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (WIDGET_ITEM_CLICK_ACTION.equals(intent.getAction())) {
            // The id, type and done flag come from the clicked row's fill-in intent, which is
            // merged into the template set in onUpdate.
            String itemId = intent.getStringExtra(WIDGET_ITEM_ID);
            String itemType = intent.getStringExtra(WIDGET_ITEM_TYPE);

            // Events and tasks that are not done open their detail screen with the id as
            // data_obj_id, a title opens home, and any other type does nothing.
            if ("event".equals(itemType)) {
                Bundle data = new Bundle();
                data.putString("data_obj_id", itemId);
                Intent eventIntent = new Intent(context, EventDetailActivity.class);
                eventIntent.putExtras(data);
                // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP
                // brings an existing instance of the screen forward and closes the screens above
                // it.
                eventIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                eventIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                eventIntent.addCategory(CATEGORY_WIDGET);
                context.startActivity(eventIntent);
            } else if ("task".equals(itemType)){
                // A row flagged as done completes the task in place instead of opening it.
                if (intent.getBooleanExtra(WIDGET_ITEM_DONE, false)) {
                    completeTask(context, appWidgetId, itemId);
                } else {
                    Bundle taskData = new Bundle();
                    taskData.putString("data_obj_id", itemId);
                    Intent taskIntent = new Intent(context, TaskDetailActivity.class);
                    taskIntent.putExtras(taskData);
                    taskIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    taskIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    taskIntent.addCategory(CATEGORY_WIDGET);
                    context.startActivity(taskIntent);
                }
            } else if ("title".equals(itemType)) {
                Intent homeIntent = new Intent(context, HomeActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                homeIntent.addCategory(CATEGORY_WIDGET);
                context.startActivity(homeIntent);
            }
        } else if (WIDGET_REFRESH_BTN_CLICK_ACTION.equals(intent.getAction())) {
            // The refresh button only reloads rows; the layout and its bindings stay as they are.
            factory.reload();
        } else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            factory.reload();
        }
    }

    /**
     * These actions and extras must match between the pending intents built in onUpdate and the
     * checks in onReceive.
     */
    private static final String WIDGET_ITEM_CLICK_ACTION = "MeWidgetProvider.item_click";
    private static final String WIDGET_REFRESH_BTN_CLICK_ACTION = "MeWidgetProvider.refresh_click";
    private static final String WIDGET_ITEM_ID = "objectId";
    private static final String WIDGET_ITEM_TYPE = "objectType";
    private static final String WIDGET_ITEM_DONE = "isDone";
    private static final String CATEGORY_WIDGET = "category_me_widgets";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        boolean isLogin = AccountManager2.getInstance().isLogin();
        for (int appWidgetId : appWidgetIds) {
            // Get the layout for the App Widget and attach an on-click listener
            // to the button
            RemoteViews rv = new RemoteViews(context.getPackageName(),
                    R.layout.widget_me);
            Intent intent = new Intent(context, MeWidgetProvider.class);
            intent.setAction(WIDGET_REFRESH_BTN_CLICK_ACTION);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            rv.setOnClickPendingIntent(R.id.refresh_btn, pendingIntent);

            if (isLogin) {
                rv.setViewVisibility(R.id.list_view, View.VISIBLE);
                rv.setViewVisibility(R.id.login_hint, View.GONE);

                Intent serviceIntent = new Intent(context, AppWidgetsRemoteService.class);
                serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                // Extras alone do not make intents differ, so putting the intent's own URI in its
                // data makes it unique per widget id, and each widget gets its own adapter
                // binding.
                serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));

                rv.setRemoteAdapter(R.id.list_view, serviceIntent);

                Intent itemIntent = new Intent(context, MeWidgetProvider.class);
                itemIntent.setAction(WIDGET_ITEM_CLICK_ACTION);
                itemIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                // Uses the same unique-data step for the row template, which must stay mutable so
                // each row's fill-in intent can add its id, type and done flag.
                itemIntent.setData(Uri.parse(itemIntent.toUri(Intent.URI_INTENT_SCHEME)));
                PendingIntent itemPendingIntent = PendingIntent.getBroadcast(context, 0,
                        itemIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                rv.setPendingIntentTemplate(R.id.list_view, itemPendingIntent);

                // Runs once for each signed-in widget in the loop.
                factory.reload();
            } else {
                rv.setViewVisibility(R.id.list_view, View.GONE);
                rv.setViewVisibility(R.id.login_hint, View.VISIBLE);
                rv.setOnClickPendingIntent(R.id.login_hint, PendingIntent.getActivity(context, 0,
                        new Intent(context, HomeActivity.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
            }

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        }
        // After all instances are bound, one notification asks every widget's list to re-fetch its
        // rows.
        if (isLogin) {
            AppWidgetManager appWidgetManager2 = AppWidgetManager.getInstance(context);
            appWidgetManager2.notifyAppWidgetViewDataChanged(appWidgetManager2.getAppWidgetIds(
                    new ComponentName(context, MeWidgetProvider.class)), R.id.list_view);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
