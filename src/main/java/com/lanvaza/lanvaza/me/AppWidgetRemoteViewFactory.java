/*
 * Supplies the rows of the home-screen list widget and also sets the visible state of the widget's
 * outer layout. refreshWidget shows a loading layout and asks the presenter, which was given this
 * object as its view, to load data. showData stores a non-empty result in the static cachedData
 * and calls updateWidget, which reveals the list and tells the host that the data changed. The
 * host then reads getCount and getViewAt, which render a title row followed by one task or event
 * row per cached item.
 */
package com.lanvaza.lanvaza.me;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.lanvaza.app.AppWrapper;
import com.lanvaza.logic.EventLogic;
import com.lanvaza.logic.UserLogic;
import com.lanvaza.model.Event;
import com.lanvaza.model.MeData;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.account.AccountAgent;
import com.lanvaza.lanvaza.widget.EventTimeTextView;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;
import app.util.DateFormatUtils;

import java.util.Collections;
import java.util.Date;

public class AppWidgetRemoteViewFactory implements RemoteViewsService.RemoteViewsFactory, MeWidgetView {

    /**
     * Static, so every factory instance and every later host query sees the last loaded list. It
     * starts empty, so getCount returns 0 before the first load.
     */
    private static MeWidgetPresenter.MeListState cachedData = new MeWidgetPresenter.MeListState(Collections.<MeData>emptyList());

    private MeWidgetPresenter presenter;
    private UserLogic userLogic;
    /**
     * Set in refreshWidget and reused by showEmpty and showData, so those callbacks must run only
     * after refreshWidget has passed its token check; before that these fields are null.
     */
    private AppWidgetManager appWidgetManager;
    private RemoteViews remoteViews;

    /**
     * Builds a fresh widget_me layout in local variables that shadow the fields. It shows the
     * list, hides the error, empty and refresh texts, and pushes the layout to all
     * MeWidgetProvider instances.
     */
    private void updateWidget() {
        Context context = AppWrapper.getInstance().getContext();

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        RemoteViews remoteViews = new RemoteViews(AppWrapper.getInstance().getContext().getPackageName(), R.layout.widget_me);
        remoteViews.setViewVisibility(R.id.root, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.error_text, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.data_list, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.empty_text, View.GONE);
        remoteViews.setViewVisibility(R.id.refresh_text, View.GONE);
        appWidgetManager.updateAppWidget(new ComponentName(AppWrapper.getInstance().getContext(), MeWidgetProvider.class), remoteViews);
        // When the user is logged out the cache is emptied, so the data-changed notice below makes
        // getCount return 0 and the previous items disappear.
        if (!AccountAgent.getInstance().isLogin()) {
            cachedData = new MeWidgetPresenter.MeListState(Collections.emptyList());
        }

        // Asks the host to query this factory again for data_list, which leads to fresh getCount
        // and getViewAt calls.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(
                new ComponentName(AppWrapper.getInstance().getContext(), MeWidgetProvider.class)),
                R.id.data_list);
    }


    @Override
    public void onCreate() {
        // Creation already starts a load, so the widget fills without a separate reload call.
        refreshWidget();
    }

    @Override
    public void onDataSetChanged() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        // Example: with 3 cached items the list has 4 rows, the title at position 0 and the items
        // at 1 to 3. An empty cache gives no rows at all, not even the title.
        int size = cachedData.size();
        if (size == 0) {
            return 0;
        }
        // one extra row for the title
        return size + 1;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        if (position == 0) {
            Context context = AppWrapper.getInstance().getContext();
            Resources resources = context.getResources();
            RemoteViews titleViews = new RemoteViews(context.getPackageName(), R.layout.widget_me_item_title);
            // The title is the uncompleted label, a middle dot and the item count, for example
            // label·3 when three items are cached.
            titleViews.setTextViewText(R.id.widget_title, String.format("%s·%d",
                    resources.getString(R.string.uncomplete), cachedData.size()));
            // The fill-in intent carries only objectType "title", which sets a header tap apart
            // from task and event taps, since those also carry an objectId.
            Bundle bundle = new Bundle();
            bundle.putString("objectType", "title");
            Intent jumpIntent = new Intent();
            jumpIntent.putExtras(bundle);
            titleViews.setOnClickFillInIntent(R.id.widget_title, jumpIntent);
            return titleViews;
        }
        if (position > 0) {
            // The position is shifted by one to skip the title row, and the bound check rejects
            // positions past the end of the cached list.
            int now = position - 1;
            if (now < cachedData.list.size()) {
                MeData data = cachedData.list.get(now);
                // The type is compared as an exact string, and an item of any other type falls
                // through to the final null.
                if (data.getType().equals("task")) {
                    return buildTaskView((Task) data.getObject());
                } else if (data.getType().equals("event")) {
                    return buildEventView((Event) data.getObject());
                }
            }
        }

        return null;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // There are three row layouts: title, task and event.
        return 3;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public void reload() {
        refreshWidget();
    }

    private RemoteViews buildEventView(Event event) {
        Context context = AppWrapper.getInstance().getContext();

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_me_event_item);

        // The true argument gives the start date and false gives the end date. Both feed the time
        // text, which also depends on whether the event lasts all day.
        Date startDate = EventLogic.getEventDate(event, true);
        Date endDate = EventLogic.getEventDate(event, false);

        remoteViews.setTextViewText(R.id.widget_event_date, EventTimeTextView
                .getTimeText(context, startDate, endDate, event.isAllDay()));
        remoteViews.setTextViewText(R.id.widget_event_content, event.getTitle());

        // The host merges these extras into the collection's click template when the user taps the
        // row.
        final Bundle bundle = new Bundle();
        bundle.putString("objectId", event.get_id());
        bundle.putString("objectType", "event");
        Intent jumpIntent = new Intent();
        jumpIntent.putExtras(bundle);

        remoteViews.setOnClickFillInIntent(R.id.widget_event_item, jumpIntent);
        return remoteViews;
    }

    private RemoteViews buildTaskView(Task task) {
        Context context = AppWrapper.getInstance().getContext();

        RemoteViews remoteViews = new RemoteViews(AppWrapper.getInstance().getContext().getPackageName(),
                R.layout.widget_me_task_item);

        remoteViews.setTextViewText(R.id.widget_task_content, task.getContent());
        // The text colour depends on the due date alone, while the text uses both the start date
        // and the due date.
        remoteViews.setTextColor(R.id.widget_task_date, DateFormatUtils.getDateColor(task.getDueDate(), context));
        remoteViews.setTextViewText(R.id.widget_task_date, TaskBoardDateView
                .getDateText(context, task.getStartDate(), task.getDueDate()));

        final Bundle bundle = new Bundle();
        bundle.putString("objectId", task.get_id());
        bundle.putString("objectType", "task");
        Intent jumpIntent = new Intent();
        jumpIntent.putExtras(bundle);

        remoteViews.setOnClickFillInIntent(R.id.widget_task_item, jumpIntent);
        return remoteViews;
    }

    private void refreshWidget() {
        if (presenter == null) {
            presenter = new MeWidgetPresenter(this);
        }
        if (userLogic == null) {
            userLogic = new UserLogic();
        }
        // Without an access token nothing is drawn or loaded, and appWidgetManager and remoteViews
        // keep their previous values.
        if (TextUtils.isEmpty(AccountAgent.getInstance().getAccessToken())) {
            return;
        }
        appWidgetManager = AppWidgetManager.getInstance(AppWrapper.getInstance().getContext());
        remoteViews = new RemoteViews(AppWrapper.getInstance().getContext().getPackageName(), R.layout.widget_me);
        // Loading state: root is hidden and error_text is shown while data_list stays visible.
        // showData and showEmpty later overwrite these visibilities on this same RemoteViews
        // object.
        remoteViews.setViewVisibility(R.id.root, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.error_text, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.data_list, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.empty_text, View.GONE);
        remoteViews.setViewVisibility(R.id.refresh_text, View.GONE);
        remoteViews.setViewVisibility(R.id.btn_new, View.GONE);
        appWidgetManager.updateAppWidget(new ComponentName(AppWrapper.getInstance().getContext(), MeWidgetProvider.class), remoteViews);
        presenter.loadData();
    }

    @Override
    public void showProgressDialog(int message) {
    }

    @Override
    public void dismissProgressDialog() {
    }

    @Override
    public void showProgressBar() {
    }

    @Override
    public void dismissProgressBar() {
    }

    @Override
    public void showEmpty() {
        // Hides the list and shows empty_text on the RemoteViews set in refreshWidget, so btn_new
        // keeps the GONE state set there.
        remoteViews.setViewVisibility(R.id.data_list, View.GONE);
        remoteViews.setViewVisibility(R.id.root, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.error_text, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.empty_text, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.refresh_text, View.GONE);
        appWidgetManager.updateAppWidget(new ComponentName(AppWrapper.getInstance().getContext(), MeWidgetProvider.class), remoteViews);
    }

    @Override
    public void showErrorMessage(Throwable throwable) {
    }

    @Override
    public void showData(MeWidgetPresenter.MeListState dataList) {
        // A null result changes neither the screen nor the cache.
        if (dataList == null) {
            return;
        }
        // An empty result shows refresh_text rather than empty_text and keeps the old cachedData,
        // so getCount still reports the previous list if the host asks again.
        if (dataList.size() == 0) {
            remoteViews.setViewVisibility(R.id.refresh_text, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.data_list, View.GONE);
            remoteViews.setViewVisibility(R.id.root, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.empty_text, View.GONE);
            remoteViews.setViewVisibility(R.id.error_text, View.INVISIBLE);
            appWidgetManager.updateAppWidget(new ComponentName(AppWrapper.getInstance().getContext(), MeWidgetProvider.class), remoteViews);
            return;
        }
        // Only a non-empty result replaces the shared cache, after which updateWidget asks the
        // host to redraw the rows.
        cachedData = dataList;
        updateWidget();
    }
}
