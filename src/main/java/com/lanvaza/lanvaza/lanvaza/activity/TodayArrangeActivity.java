/*
 * Screen that lists today's tasks and events passed in through the launching intent. onCreate
 * reads both lists, saves the tasks to Realm in the background and hands both lists to
 * TodayArrangeAdapter. Tapping a task re-reads it from Realm by _id and opens the task detail
 * screen for a result. When that result arrives, the task is read again and removed from or
 * updated in the adapter. detailTask is the shared state that links the tap to the result, and it
 * is kept in the saved instance state.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Event;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.manager.TaskDataManager;
import com.lanvaza.lanvaza.realm.object.RealmTask;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.adapter.TodayArrangeAdapter;
import com.lanvaza.lanvaza.util.TransactionUtil;

import io.realm.Realm;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TodayArrangeActivity extends BaseActivity implements TodayArrangeAdapter.TodayArrageListener {

    public final static String TYPE_TODAY_TASK = "todayTask";
    public final static String TYPE_TODAY_EVENT = "todayEvent";
    /**
     * Request code for the task detail screen; onActivityResult acts only on this code.
     */
    public final static int CODE_ENTER_DETAIL = 0x200;
    /**
     * Bundle key under which detailTask is saved, so the tapped task is still known if the
     * activity is recreated before the detail result comes back.
     */
    private final static String STATE_DETAIL_TASK = "detailTask";

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.progressBarLayout)
    View progressLayout;
    @InjectView(R.id.task_recyclerView)
    RecyclerView recyclerView;

    private ArrayList<Task> tasks = new ArrayList<>();
    private TodayArrangeAdapter adapter;
    private ArrayList<Event> events = new ArrayList<>();
    private TaskDataManager taskDataManager;
    /**
     * Task last opened from the list; set in enterTaskDetail and read in onActivityResult to find
     * the row to refresh.
     */
    private Task detailTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            detailTask = (Task) savedInstanceState.getSerializable(STATE_DETAIL_TASK);
        }
        setContentView(R.layout.activity_task_list);
        // Must follow setContentView, because injection looks up views in the layout just set.
        ButterKnife.inject(this);
        // Hands the injected progress layout to the base class's progressBar field; this only
        // works after injection, since progressLayout is null before it.
        progressBar = progressLayout;
        taskDataManager = new TaskDataManager();
        // Replaces the empty default list with the intent's list, which may be null if the extra
        // is absent.
        tasks = (ArrayList<Task>)getIntent().getSerializableExtra(TYPE_TODAY_TASK);
        // Stores the intent's tasks in Realm so later lookups by _id can find them; a null or
        // empty list writes nothing.
        insertTasks (tasks);
        events = (ArrayList<Event>)getIntent().getSerializableExtra(TYPE_TODAY_EVENT);
        adapter = new TodayArrangeAdapter(this, this);
        initViews();
    }

    private void initViews(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.today_arrangement));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets its data before it is attached, so the list appears already filled.
        adapter.updateData(tasks, events);
        recyclerView.setAdapter(adapter);

}
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_DETAIL_TASK, detailTask);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            // Back arrow closes the screen; the item is still passed on to the base handling.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any return from the detail screen triggers a reload of the
        // task from Realm.
        if (requestCode == CODE_ENTER_DETAIL) {
            final Realm realm = RealmProvider.getRealm();
            taskDataManager.querySingleAsync(realm.where(RealmTask.class).equalTo("_id", detailTask.get_id())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Task>() {
                @Override
                public void call(Task task) {
                    // The Realm opened above is closed in both the success and the error
                    // callbacks, so it is released whichever way the query ends.
                    realm.close();
                    // A null result means the task is no longer stored, so its row is dropped.
                    // Otherwise the old row is swapped for the fresh copy.
                    if (task == null) {
                        adapter.removeTask(detailTask);
                    } else {
                        adapter.updateTask(detailTask, task);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    realm.close();
                }
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void enterTaskDetail(Task t) {
        // Recorded before the query so onActivityResult knows which row to refresh when the detail
        // screen returns.
        detailTask = t;
        final Realm realm = RealmProvider.getRealm();
        // Opens the detail screen with the stored copy read by _id rather than the adapter's
        // instance, so the screen gets the latest saved state.
        taskDataManager.querySingleAsync(realm.where(RealmTask.class).equalTo("_id", t.get_id())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Task>() {
            @Override
            public void call(Task task) {
                 realm.close();
                 if (task == null) {
                     // The task no longer exists in Realm, so a tip is shown instead of opening
                     // the detail screen.
                     MainApp.showToastMsg(R.string.activity_task_delete_tip);
                 } else {
                     TransactionUtil.goToWithObjForResult(TodayArrangeActivity.this, TaskDetailActivity.class, task, CODE_ENTER_DETAIL);
                 }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                  realm.close();
            }
        });
    }

    @Override
    public void enterEventDetail(Event event) {
        Bundle arg = new Bundle();
        // Events are not read from Realm here; only the id is passed, under the "data_obj_id" key,
        // to the event detail screen.
        arg.putString("data_obj_id", event.get_id());
        TransactionUtil.goToWithBundle(this, EventDetailActivity.class, arg);
    }

    private void insertTasks(ArrayList<Task> myTasks) {
        if (myTasks!= null && myTasks.size() > 0){
            taskDataManager.batchInsertOrUpdateAsync(myTasks);
        }
    }




}
