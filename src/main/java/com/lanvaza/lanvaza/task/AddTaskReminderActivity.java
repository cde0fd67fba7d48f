/*
 * Lets the user choose which task members get a reminder. The intent supplies the involved members
 * and those already chosen, and ReminderListAdapter shows and filters them. The done action posts
 * the selection as a MembersSelectedEvent and closes the screen. The done item's enabled state and
 * icon follow the selection through menu invalidation.
 */
package com.lanvaza.lanvaza.task;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.common.event.MembersSelectedEvent;
import com.lanvaza.lanvaza.member.BaseContactAdapter;
import com.lanvaza.lanvaza.widget.ClearableEditText;

import java.util.List;

public class AddTaskReminderActivity extends BaseActivity implements BaseContactAdapter.ItemBinder, ReminderListAdapter.SelectionListener {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.search_input) ClearableEditText searchInput;
    @BindView(R.id.memberSearchRecyclerView) RecyclerView recyclerView;
    private List<Member> involveMembers;
    private List<Member> reminderMembers;
    private ReminderListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_reminder_member);
        ButterKnife.bind(this);
        readIntentExtras();
        setupToolbar();
        setupRecyclerView();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Unchecked casts; both lists go straight to the adapter in setupRecyclerView, so they
        // must be read first.
        involveMembers = (List<Member>) intent.getSerializableExtra("involve_members");
        reminderMembers = (List<Member>) intent.getSerializableExtra("reminder");
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(R.string.remind_people);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_cross);
        }
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The activity serves as both the item binder and the selection listener.
        adapter = new ReminderListAdapter(this,this);
        recyclerView.setAdapter(adapter);
        adapter.updateMembers(involveMembers, reminderMembers);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-filters by the whole current text.
                filterMembers(s.toString());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done_active, menu);
        // The adapter already exists here because setupRecyclerView ran in onCreate.
        updateDoneMenuItem(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs after each invalidateOptionsMenu call, keeping the done item in step with the
        // selection.
        updateDoneMenuItem(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Leaving through the up arrow posts no event.
                onBackPressed();
                break;
            case R.id.menu_done:
                // Posts whatever the adapter has selected at this moment, before finishing.
                EventBus.post(new MembersSelectedEvent(adapter.getSelectedMembers()));
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResult(boolean result, String errorMsg) {
    }

    private void updateDoneMenuItem(Menu menu) {
        MenuItem doneItem = menu.findItem(R.id.menu_done);
        if (doneItem != null) {
            List<Member> selectedList = adapter.getSelectedMembers();
            // An empty selection disables done and shows the disabled icon.
            doneItem.setEnabled(!selectedList.isEmpty());
            doneItem.setIcon(selectedList.isEmpty() ? R.drawable.ic_done_disable : R.drawable.ic_done_active);
        }
    }

    private void filterMembers(String keyWord) {
        adapter.filter(keyWord);
    }

    @Override
    public void onSelectionChanged() {
        // Leads to onPrepareOptionsMenu, which refreshes the done item.
        ActivityCompat.invalidateOptionsMenu(this);
    }
}
