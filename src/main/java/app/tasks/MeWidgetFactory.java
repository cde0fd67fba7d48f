/*
 * Feeds the home-screen widget for MeWidgetProvider: it pushes container states (loading, list,
 * empty, error) to every instance of that widget and supplies list rows from a static
 * MeDataResult. On create or reload it shows the loading state and asks a MeWidgetPresenter, built
 * with this factory as its view, to refresh. showMeData and showLoadError then switch the
 * container to the list, empty or error state. A non-empty result is stored, the list is made
 * visible and the platform is told the list data changed, which makes it read getCount and
 * getViewAt again. Row 0 is a title header and each later row is one task or event.
 */
package app.tasks;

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

import com.lanvaza.model.Event;
import com.lanvaza.model.MeData;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.me.MeWidgetProvider;
import com.lanvaza.lanvaza.widget.EventTimeTextView;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;

import appcontext.AppContextHolder;
import app.core.EventLogic;
import app.core.UserSession;
import app.util.DateFormatUtils;

import java.util.Collections;
import java.util.Date;

public class MeWidgetFactory implements RemoteViewsService.RemoteViewsFactory, MeWidgetView {

    /**
     * Static, so the data stored by one factory instance is what every instance's getCount and
     * getViewAt read; it starts empty, so the list has no rows until a result is stored.
     */
    private static MeWidgetPresenter.MeDataResult meData = new MeWidgetPresenter.MeDataResult(Collections.emptyList());

    private AppWidgetManager appWidgetManager;
    private MeWidgetPresenter widgetLoader;
    /**
     * Container views built in refreshWidget and reused by showMeData's empty branch and by
     * showLoadError, so both depend on refreshWidget having got past the token check.
     */
    private RemoteViews views;
    private UserSession taskRepository;

    @Override
    public void onCreate() {
        refreshWidget();
    }

    /**
     * Order matters: the loading state is pushed to the widgets before refresh is requested, so
     * the loading wrap is what shows while data is fetched.
     */
    private void refreshWidget() {
        if (widgetLoader == null) {
            widgetLoader = new MeWidgetPresenter(this);
        }

        if (taskRepository == null) {
            taskRepository = new UserSession();
        }

        // With no access token the method stops after creating the helpers: no container views are
        // built, nothing is pushed and no refresh is requested.
        if (TextUtils.isEmpty(AccountManager2.getInstance().getAccessToken())) {
            return;
        }

        appWidgetManager = AppWidgetManager.getInstance(AppContextHolder.getInstance().getContext());

        views = new RemoteViews(AppContextHolder.getInstance().getContext().getPackageName(),
                R.layout.me_widget_container);
        // INVISIBLE rather than GONE keeps the summary's space in the layout while loading.
        views.setViewVisibility(R.id.lanvaza_widget_summary_wrap, View.INVISIBLE);
        views.setViewVisibility(R.id.lanvaza_widget_loading_wrap, View.VISIBLE);
        views.setViewVisibility(R.id.lanvaza_widget_error_wrap, View.GONE);
        views.setViewVisibility(R.id.lanvaza_widget_list_view, View.VISIBLE);
        views.setViewVisibility(R.id.lanvaza_widget_empty_wrap, View.GONE);
        views.setViewVisibility(R.id.lanvaza_widget_login_wrap, View.GONE);
        // Updating by ComponentName applies the views to every widget instance of MeWidgetProvider
        // at once.
        appWidgetManager.updateAppWidget(new ComponentName(AppContextHolder.getInstance().getContext(),
                MeWidgetProvider.class), views);
        widgetLoader.refresh();
    }

    @Override
    public void onDataSetChanged() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        // One extra row for the header, but only when there is data: 3 items give 4 rows, 0 items
        // give 0 rows, so the header never shows on its own.
        int count = meData.size();
        if (count == 0) {
            return 0;
        } else {
            return 1 + count;
        }
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews views = null;
        // Position 0 is the header; its title is the today string, a middle dot and the item
        // count, so with 3 items the title text is followed by ·3.
        if (position == 0) {
            Context context = AppContextHolder.getInstance().getContext();
            Resources resources = context.getResources();
            views = new RemoteViews(context.getPackageName(), R.layout.me_widget_article);
            views.setTextViewText(R.id.lanvaza_widget_article_title, String.format("%s·%d", resources.getString(R.string.me_today_title), meData.size()));
            Bundle extras = new Bundle();
            // The header's fill-in intent carries only objectType title and no objectId, which
            // tells a tap on the header apart from a tap on a task or event row.
            extras.putString("objectType", "title");
            Intent fillInIntent = new Intent();
            fillInIntent.putExtras(extras);
            views.setOnClickFillInIntent(R.id.lanvaza_widget_article_title, fillInIntent);
        } else if (position > 0 && position - 1 < meData.items.size()) {
            MeData data = meData.items.get(position - 1);
            // Only the types task and event get a row; any other type leaves views null.
            if (data.getType().equals("task")) {
                views = buildTaskView((Task) data.getObject());
            } else if (data.getType().equals("event")) {
                views = buildEventView((Event) data.getObject());
            }
        }
        return views;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the platform use its default loading view for rows not yet built.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Three row layouts can appear: the header, a task row and an event row.
        return 3;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so with stable ids reported a row keeps its id only while
        // the header and item order stay the same.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Start and end dates both come from EventLogic, the boolean picking which one, and are
     * formatted together with the all-day flag into a single line of text.
     */
    private RemoteViews buildEventView(Event event) {
        Context context = AppContextHolder.getInstance().getContext();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.me_widget_event);
        Date startDate = EventLogic.getEventDate(event, true);
        Date endDate = EventLogic.getEventDate(event, false);
        views.setTextViewText(R.id.event_time_desc, EventTimeTextView.formatDateRenderToday(context, startDate, endDate, event.isAllDay()));
        views.setTextViewText(R.id.event_title, event.getTitle());
        Bundle extras = new Bundle();
        extras.putString("objectId", event.get_id());
        extras.putString("objectType", "event");
        Intent fillInIntent = new Intent();
        fillInIntent.putExtras(extras);
        // The fill-in intent sits on the whole row container, so a tap anywhere on the row sends
        // objectId and objectType event.
        views.setOnClickFillInIntent(R.id.event_item_container, fillInIntent);
        return views;
    }

    private RemoteViews buildTaskView(Task task) {
        Context context = AppContextHolder.getInstance().getContext();
        RemoteViews views = new RemoteViews(AppContextHolder.getInstance().getContext().getPackageName(),
                R.layout.me_widget_task);
        views.setTextViewText(R.id.task_content, task.getContent());
        // The description color depends on the due date alone, while its text covers the
        // start-to-due range.
        views.setTextColor(R.id.task_desc, DateFormatUtils.getDateColor(task.getDueDate(), context));
        views.setTextViewText(R.id.task_desc, TaskBoardDateView.formatDateRange(context, task.getStartDate(), task.getDueDate()));
        Bundle extras = new Bundle();
        extras.putString("objectId", task.get_id());
        extras.putString("objectType", "task");
        Intent fillInIntent = new Intent();
        fillInIntent.putExtras(extras);
        views.setOnClickFillInIntent(R.id.task_wrap, fillInIntent);
        return views;
    }

    @Override
    public void showMeData(MeWidgetPresenter.MeDataResult result) {
        // A null result is ignored. An empty result is stored and shows the empty state.
        // Otherwise the data is stored and the list is rebuilt.
        if (result != null) {

            // The empty branch reuses the views field from refreshWidget and hides the list
            // instead of notifying it; summary turns VISIBLE and loading INVISIBLE, ending the
            // loading state refreshWidget set.
            if (result.size() == 0) {
                MeWidgetFactory.meData = result;
                views.setViewVisibility(R.id.lanvaza_widget_empty_wrap, View.VISIBLE);
                views.setViewVisibility(R.id.lanvaza_widget_list_view, View.GONE);
                views.setViewVisibility(R.id.lanvaza_widget_summary_wrap, View.VISIBLE);
                views.setViewVisibility(R.id.lanvaza_widget_error_wrap, View.GONE);
                views.setViewVisibility(R.id.lanvaza_widget_loading_wrap, View.INVISIBLE);
                appWidgetManager.updateAppWidget(new ComponentName(AppContextHolder.getInstance().getContext(),
                        MeWidgetProvider.class), views);
            } else {
                // Stored before updateWidgetEmpty, because that method's data-changed notice makes
                // the platform read meData again.
                MeWidgetFactory.meData = result;
                updateWidgetEmpty();
            }
        }
    }

    /**
     * Does nothing; in this widget a failed load is shown only by showLoadError's error wrap.
     */
    public void showErrorMessage(Throwable throwable) {

    }

    @Override
    public void showProgressBar() {

    }

    @Override
    public void dismissProgressBar() {

    }

    /**
     * Both the list and the empty wrap are hidden so only the error wrap shows under the summary;
     * meData keeps its previous content.
     */
    @Override
    public void showLoadError() {
        views.setViewVisibility(R.id.lanvaza_widget_empty_wrap, View.GONE);
        views.setViewVisibility(R.id.lanvaza_widget_list_view, View.GONE);
        views.setViewVisibility(R.id.lanvaza_widget_summary_wrap, View.VISIBLE);
        views.setViewVisibility(R.id.lanvaza_widget_loading_wrap, View.INVISIBLE);
        views.setViewVisibility(R.id.lanvaza_widget_error_wrap, View.VISIBLE);
        appWidgetManager.updateAppWidget(new ComponentName(AppContextHolder.getInstance().getContext(),
                MeWidgetProvider.class), views);
    }

    /**
     * Re-runs the whole refresh, so the token check, the loading state and the presenter request
     * all happen again.
     */
    public void reload() {
        refreshWidget();
    }

    /**
     * Builds a fresh container instead of reusing the views field, showing the summary and list
     * and hiding the loading, error and empty wraps.
     */
    private void updateWidgetEmpty() {
        AppWidgetManager appWidgetManager =
                AppWidgetManager.getInstance(AppContextHolder.getInstance().getContext());
        RemoteViews views = new RemoteViews(AppContextHolder.getInstance().getContext().getPackageName(),
                R.layout.me_widget_container);
        views.setViewVisibility(R.id.lanvaza_widget_summary_wrap, View.VISIBLE);
        views.setViewVisibility(R.id.lanvaza_widget_loading_wrap, View.INVISIBLE);
        views.setViewVisibility(R.id.lanvaza_widget_list_view, View.VISIBLE);
        views.setViewVisibility(R.id.lanvaza_widget_error_wrap, View.GONE);
        views.setViewVisibility(R.id.lanvaza_widget_empty_wrap, View.GONE);
        appWidgetManager.updateAppWidget(new ComponentName(AppContextHolder.getInstance().getContext(), MeWidgetProvider.class), views);
        // When logged out the stored data is cleared before the notice below, so the list rebuilds
        // with getCount 0 and shows no rows.
        if (!AccountManager2.getInstance().isLogin()) {
            meData = new MeWidgetPresenter.MeDataResult(Collections.emptyList());
        }
        // Sends the data-changed notice for the list view of each MeWidgetProvider instance; the
        // platform then calls onDataSetChanged and reads getCount and getViewAt again.
        appWidgetManager.notifyAppWidgetViewDataChanged(
                appWidgetManager.getAppWidgetIds(new ComponentName(AppContextHolder.getInstance().getContext(), MeWidgetProvider.class)),
                R.id.lanvaza_widget_list_view);
    }

    @Override
    public void dismissProgressDialog() {

    }

    /** A home-screen widget shows no dialog; its loading state is the loading wrap view. */
    @Override
    public void showProgressDialog(int resId) {
    }
}
