/*
 * Shows the activity entries of one object (post, work, task or event) in a list, loaded through
 * LanvazaApi. Results are sorted by creation value on a background scheduler before reaching the
 * adapter. A long press on a comment opens an action mode that copies its text or deletes it on
 * the server. While the host calls onResume, a local broadcast naming the object that was last
 * fetched reloads the list. The host must pair onResume with onPause to unregister the receiver.
 */
package com.lanvaza.lanvaza.widget;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.apis.LanvazaApi;
import com.lanvaza.model.Activity;
import com.lanvaza.lanvaza.lanvaza.adapter.CommentAdapter;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.util.UiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Each call to getActivitiesById or updateActivities binds the view to that object id, and
 * broadcasts are matched against it.
 */
public class CommentListView extends FrameLayout {
    private int analyticsCategoryResId;
    ProgressBar commentProgress;
    ListView commentListView;
    private CommentAdapter adapter;
    private ScrollView mScrollView;
    private android.app.Activity activity;
    private ActionMode actionMode;
    private Activity selectedObj;
    private String boundToObjectId;
    /**
     * Taken from the Client singleton when the view is built.
     */
    private LanvazaApi api;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        activity = (android.app.Activity) context;
        api = Client.getInstance().getApi();

        LayoutInflater.from(context).inflate(R.layout.view_comment_list, this);
        commentListView = (ListView) findViewById(R.id.comment_listview);
        commentProgress = (ProgressBar) findViewById(R.id.comment_progress);
        adapter = new CommentAdapter((android.app.Activity) context);
        commentListView.setAdapter(adapter);
        commentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Activity activity = adapter.getItem(position);

                // Only entries with action "comment" qualify, and only when the user may delete
                // them or they have text to copy. Returning false for any other entry leaves the
                // long press unhandled.
                if ("comment".equals(activity.getAction()) && (UiUtil.hasPermission(activity.get_creatorId(), null) ||
                        StringUtils.isNotBlank(activity.getContent()))) {
                    // Uses the layout's R.id.toolbar when present, otherwise the Activity itself
                    // hosts the action mode. Both paths set selectedObj first, because the
                    // callback reads it.
                    Toolbar toolbar = (Toolbar) ((android.app.Activity) context).findViewById(R.id.toolbar);
                    if (toolbar != null) {
                        selectedObj = activity;
                        actionMode = toolbar.startActionMode(callback);
                    } else {
                        selectedObj = activity;
                        actionMode = ((android.app.Activity) context).startActionMode(callback);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Without a parent ScrollView, updates never scroll to the bottom.
     */
    public void setParentScroll(ScrollView scroll) {
        mScrollView = scroll;
    }

    public void setAnalyticsCategoryResId(int analyticsCategoryResId) {
        this.analyticsCategoryResId = analyticsCategoryResId;
        adapter.setAnalyticsCategoryResId(analyticsCategoryResId);
    }

    private ActionMode.Callback callback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_context_comment, menu);
            MenuItem deleteItem = menu.findItem(R.id.menu_delete);
            MenuItem clipItem = menu.findItem(R.id.menu_clip);
            // The delete item is made visible only for entries the user has permission on.
            if (UiUtil.hasPermission(selectedObj.get_creatorId(), null)) {
                deleteItem.setVisible(true);
            }
            // Copying is hidden for blank content, so the copy action can only place non-blank
            // text on the clipboard.
            if (StringUtils.isBlank(selectedObj.getContent())) {
                clipItem.setVisible(false);
            }
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Nothing changes after creation, so the menu is never rebuilt.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.menu_delete) {
                // Captured in a final local so the result removes the entry that was selected when
                // delete was pressed.
                final Activity deleted = selectedObj;
                api.deleteComment(deleted.get_id()).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Activity>() {
                            @Override
                            public void call(Activity activity) {
                                adapter.removeData(deleted);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the entry stays in the list, and only a log line
                                // records it.
                                Log.e("Delte Activity", "delete comment failed");
                            }
                        });
                // The action mode closes at once, without waiting for the server's answer.
                actionMode.finish();
                return true;
            }
            if (item.getItemId() == R.id.menu_clip) {
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, selectedObj.getContent()));
                Toast.makeText(activity, activity.getString(R.string.copy_completed), Toast.LENGTH_SHORT).show();
                actionMode.finish();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Cleared so no finished action mode stays referenced.
            actionMode = null;
        }
    };

    public void onResume(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver,
                new IntentFilter("notification_receiver"));
    }

    public void onPause(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an objectId, or for a different object than the last fetch, are
            // ignored. A match reloads through updateActivities, using the type parsed from
            // objectType.
            String objectType = intent.getStringExtra("objectType");
            String objectId = intent.getStringExtra("objectId");
            if(StringUtils.isNotBlank(objectId) && objectId.equals(boundToObjectId)) {
                updateActivities(Activity.ActivityType.fromString(objectType), objectId);
            }

        }

    };

    public void getActivitiesById(Activity.ActivityType type, String id) {
        fetchActivities(type, id , false);
    }

    public void updateActivities(Activity.ActivityType type, String id) {
        fetchActivities(type, id, true);
    }

    private void fetchActivities(Activity.ActivityType activityType, String id, final boolean isUpdate) {
        // Set before the request, so broadcast matching follows the most recent fetch even if it
        // fails.
        boundToObjectId = id;
        commentProgress.setVisibility(VISIBLE);
        Observable<ArrayList<Activity>> observable;
        // A null type throws NullPointerException at this switch. Types not listed use the generic
        // getActivitiesById endpoint, while the four listed types pass the id as both arguments.
        switch (activityType) {
            case post:
                observable = api.getPostActivities(id, id);
                break;
            case work:
                observable = api.getWorkActivities(id, id);
                break;
            case task:
                observable = api.getTaskActivities(id, id);
                break;
            case event:
                observable = api.getEventActivities(id, id);
                break;
            default:
                observable = api.getActivitiesById(id);
        }
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Activity>>() {
                    @Override
                    public void call(ArrayList<Activity> activities) {
                        // Always passes true, so the adapter's rows are replaced through
                        // updateDatas and not appended.
                        sortAndDispalyComments(true, activities);
                        // Only updates, such as broadcast reloads, scroll the parent to the
                        // bottom. The 200 ms delay lets the new rows reach the list first.
                        if (isUpdate && mScrollView != null) {
                            mScrollView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            }, 200);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the progress bar hides and the list keeps its previous rows.
                        commentProgress.setVisibility(GONE);
                        Log.e("Tag", "get comments failed");
                    }
                });
    }

    private void sortAndDispalyComments(final boolean isUpdate, final ArrayList<Activity> activityList) {
        // Logs each entry's creation value on the calling thread before sorting begins.
        Observable.from(activityList).subscribe(new Action1<Activity>() {
            @Override
            public void call(Activity activity) {
                Logger.d("Activity Create Time", activity.getCreated());
            }
        });
        Observable.create(new Observable.OnSubscribe<ArrayList<Activity>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Activity>> subscriber) {
                // Sorts the caller's list in place, ascending by the natural order of
                // getCreated(). A null creation value on the left side would throw.
                Collections.sort(activityList, new Comparator<Activity>() {
                    @Override
                    public int compare(Activity lhs, Activity rhs) {
                        return lhs.getCreated().compareTo(rhs.getCreated());
                    }
                });
                subscriber.onNext(activityList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Activity>>() {
                    @Override
                    public void call(ArrayList<Activity> sorted) {
                        commentProgress.setVisibility(GONE);
                        // True replaces the rows and false appends them; fetchActivities only ever
                        // passes true.
                        if (isUpdate) {
                            adapter.updateDatas(sorted);
                        } else {
                            adapter.addDatas(sorted);
                        }
                    }
                });
    }

}
