/*
 * Loads, pages, edits, deletes and copies the comment activities attached to one object, and
 * reports each outcome to a CommentView. Requests go through the inherited api, run on the io
 * scheduler and deliver their results on the Android main thread. A local broadcast receiver is
 * registered in onResume and removed in onPause. It reloads the list when a notification names the
 * same object id, and it is also the only place that sets the object type that fetchActivities
 * uses. Fetched pages are sorted oldest first before they reach the view.
 */
package com.lanvaza.lanvaza.presenter;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.request.EditCommentRequest;
import com.lanvaza.lanvaza.dto.BoundToObjectType;
import com.lanvaza.model.Activity;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.util.DateUtil;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.view.CommentView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommentPresenter extends BasePresenter {

    /**
     * Page size sent with every activity request, whether the request fetches a page up to a date
     * or the items after one.
     */
    public static final int LIMIT = 10;

    /**
     * Receives every result and prompt; the result callbacks arrive on the main thread because
     * each subscription observes on AndroidSchedulers.mainThread().
     */
    private CommentView callback;

    /**
     * Fixed at construction. The receiver compares incoming object ids against it to decide
     * whether to reload.
     */
    private String boundToObjectId;

    /**
     * Starts null and is only assigned in the receiver, from the "objectType" extra of each
     * broadcast.
     */
    private String boundToObjectType;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The type is stored before the id check, so every broadcast updates it, including one
            // for another object.
            boundToObjectType = intent.getStringExtra("objectType");
            String objectId = intent.getStringExtra("objectId");
            // isNotBlank skips a missing or empty id. A match reloads the first page: with
            // boundToObjectId "a1", an objectId of "a1" calls fetchActivities and "a2" does
            // nothing.
            if (StringUtils.isNotBlank(objectId) && objectId.equals(boundToObjectId)) {
                fetchActivities();
            }
        }
    };

    public CommentPresenter(final CommentView callback, final String boundToObjectId) {
        this.callback = callback;
        this.boundToObjectId = boundToObjectId;
    }

    /**
     * Reloads from the newest item, with no maxDate and isRefresh true, using the stored id and
     * the type from the latest broadcast.
     */
    public void fetchActivities() {
        fetchActivitiesWithBoundId(boundToObjectId, boundToObjectType, null, true);
    }

    /**
     * Picks the endpoint by comparing type with the names of five BoundToObjectType constants, so
     * type must be one of them. maxDate is sent as an ISO date and bounds the page; it is null
     * when loading from the newest item. isRefresh is not sent at all and is only handed back to
     * the view so it can tell a reload from paging. The boundToObjectId parameter hides the field
     * of the same name.
     */
    public void fetchActivitiesWithBoundId(String boundToObjectId, final String type, final Date maxDate, final boolean isRefresh) {
        Observable<ArrayList<Activity>> observable = null;
        if (type.equals(BoundToObjectType.task.toString())) {
            observable = api.getTaskActivities(boundToObjectId, LIMIT, DateUtil.formatISODate(maxDate));
        } else if (type.equals(BoundToObjectType.post.toString())) {
            observable = api.getPostActivities(boundToObjectId, LIMIT, DateUtil.formatISODate(maxDate));
        } else if (type.equals(BoundToObjectType.event.toString())) {
            observable = api.getEventActivities(boundToObjectId, LIMIT, DateUtil.formatISODate(maxDate));
        } else if (type.equals(BoundToObjectType.work.toString())) {
            observable = api.getWorkActivities(boundToObjectId, LIMIT, DateUtil.formatISODate(maxDate));
        } else if (type.equals(BoundToObjectType.entry.toString())) {
            observable = api.getEntryActivities(boundToObjectId, LIMIT, DateUtil.formatISODate(maxDate));
        }
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<ArrayList<Activity>>() {
                    @Override
                    public void call(ArrayList<Activity> activities) {
                        // A null or empty response still reaches loadCommentsSuc as an empty list,
                        // so the view always gets maxDate and isRefresh back.
                        if (activities != null && activities.size() != 0) {
                            // Sorts ascending by created date, oldest first: items created at
                            // 10:05, 09:40 and 10:01 arrive as 09:40, 10:01, 10:05. Each activity
                            // needs a non-null created value for compareTo.
                            Collections.sort(activities, new Comparator<Activity>() {
                                @Override
                                public int compare(Activity lhs, Activity rhs) {
                                    return lhs.getCreated().compareTo(rhs.getCreated());
                                }
                            });
                            callback.loadCommentsSuc(activities, maxDate, isRefresh);
                        } else {
                            callback.loadCommentsSuc(new ArrayList<Activity>(), maxDate, isRefresh);
                        }
                    }
                },
                new Action1<Throwable>(){
                    @Override
                    public void call(Throwable throwable) {
                        // Every failure, network or parsing, becomes the same load_comments_failed
                        // prompt; the throwable itself is not passed on.
                        callback.onPrompt(R.string.load_comments_failed);
                    }
                }
        );
    }

    /**
     * Works like fetchActivitiesWithBoundId but for items after minDate. It uses the Later
     * endpoints with the same five type names and LIMIT.
     */
    public void fetchLaterActivitiesWithBoundId(String boundToObjectId, final String type, final Date minDate){
        Observable<ArrayList<Activity>> observable = null;
        if (type.equals(BoundToObjectType.task.toString())) {
            observable = api.getTaskLaterActivities(boundToObjectId, LIMIT, DateUtil.formatISODate(minDate));
        } else if (type.equals(BoundToObjectType.post.toString())) {
            observable = api.getPostLaterActivities(boundToObjectId, LIMIT, DateUtil.formatISODate(minDate));
        } else if (type.equals(BoundToObjectType.event.toString())) {
            observable = api.getEventLaterActivities(boundToObjectId, LIMIT, DateUtil.formatISODate(minDate));
        } else if (type.equals(BoundToObjectType.work.toString())) {
            observable = api.getWorkLaterActivities(boundToObjectId, LIMIT, DateUtil.formatISODate(minDate));
        } else if (type.equals(BoundToObjectType.entry.toString())) {
            observable = api.getEntryLaterActivities(boundToObjectId, LIMIT, DateUtil.formatISODate(minDate));
        }
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<ArrayList<Activity>>() {
                    @Override
                    public void call(ArrayList<Activity> activities) {
                        // Unlike the first-page fetch, a null or empty result makes no callback,
                        // so the view hears nothing when there is nothing newer.
                        if (activities != null && activities.size() != 0) {
                            Collections.sort(activities, new Comparator<Activity>() {
                                @Override
                                public int compare(Activity lhs, Activity rhs) {
                                    return lhs.getCreated().compareTo(rhs.getCreated());
                                }
                        });
                        callback.loadLastCommentsSuc(activities);
                        }
                    }
                },
                new Action1<Throwable>(){
                    @Override
                    public void call(Throwable throwable) {
                        callback.onPrompt(R.string.load_comments_failed);
                    }
                }
                );
    }


    public void deleteComment(final String activityId) {
        api.deleteComment(activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Activity>() {
                    @Override
                    public void call(final Activity activity) {
                        // Reports the id that was requested, not anything read from the returned
                        // activity.
                        callback.deleteCommentSuc(activityId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * The progress bar is shown first and dismissed in the success callback before editCommentSuc;
     * on error it is only dismissed.
     */
    public void editComment(final String activityId, final String content) {
        callback.showProgressBar();
        final EditCommentRequest request = new EditCommentRequest();
        request.setContent(content);
        // observeOn comes before subscribeOn here. In RxJava 1, subscribeOn applies to the source
        // wherever it sits in the chain, so the request still runs on io and the callbacks still
        // land on the main thread.
        api.editComment(activityId, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        callback.dismissProgressBar();
                        // Hands back the submitted content rather than any value from the server
                        // response, which is ignored.
                        callback.editCommentSuc(activityId, content);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();

                    }
                });
    }

    /**
     * Puts the text on the system clipboard as plain text with no label, replacing what was there,
     * then confirms with a toast.
     */
    public void copyComment(Context context, String content) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, content));
        MainApp.showToastMsg(R.string.copy_completed);
    }

    /**
     * Listens for local broadcasts with the action "notification_receiver". Pair each call with
     * onPause so the receiver does not stay registered.
     */
    public void onResume(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver,
                new IntentFilter("notification_receiver"));
    }

    /**
     * Stops the refreshes while paused; LocalBroadcastManager does not queue broadcasts sent
     * meanwhile.
     */
    public void onPause(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver);
    }

}
