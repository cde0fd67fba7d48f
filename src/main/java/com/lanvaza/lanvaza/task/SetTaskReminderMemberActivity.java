package com.lanvaza.lanvaza.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.widget.ClearableEditText;
import com.lanvaza.model.Member;
import com.lanvaza.model.TaskRemind;
import com.lanvaza.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks who one task reminder goes to, from the task's involved members ("involve_members") and,
 * when the reminder ("task_reminder") already targets one of their teams, those teams. The choice
 * goes back as "result_reminder_team" and "result_reminder_member".
 */
public class SetTaskReminderMemberActivity extends BaseActivity implements TaskReminderMemberListAdapter.OnSelectionChangedListener {

    private static final String USER_PREFIX = "user/";

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.search_input) ClearableEditText searchInput;
    @BindView(R.id.memberSearchRecyclerView) RecyclerView recyclerView;
    private TaskReminderMemberListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_reminder_member);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.remind_people);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_cross);
        }

        List<Member> members = (List<Member>) getIntent().getSerializableExtra("involve_members");
        TaskRemind reminder = (TaskRemind) getIntent().getSerializableExtra("task_reminder");
        List<String> selectedIds = receiverIds(reminder);
        TeamManager.setTeamsOf(members);

        adapter = new TaskReminderMemberListAdapter(this, targetsTeam(selectedIds));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.updateMembers(members != null ? members : new ArrayList<>(), selectedIds);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.filter(s.toString());
            }
        });
    }

    /** Member receivers ("user/<id>") become bare member ids; team and role receivers stay as they are. */
    private static List<String> receiverIds(TaskRemind reminder) {
        List<String> ids = new ArrayList<>();
        if (reminder != null && reminder.getReceivers() != null) {
            for (String receiver : reminder.getReceivers()) {
                ids.add(receiver.startsWith(USER_PREFIX) ? receiver.substring(USER_PREFIX.length()) : receiver);
            }
        }
        return ids;
    }

    private static boolean targetsTeam(List<String> selectedIds) {
        for (Team team : TeamManager.getTeams()) {
            if (selectedIds.contains(team.get_id())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done_active, menu);
        updateDoneMenuItem(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        updateDoneMenuItem(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    private void updateDoneMenuItem(Menu menu) {
        MenuItem doneItem = menu.findItem(R.id.menu_done);
        if (doneItem != null) {
            boolean any = adapter.hasSelection();
            doneItem.setEnabled(any);
            doneItem.setIcon(any ? R.drawable.ic_done_active : R.drawable.ic_done_disable);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.menu_done) {
            Intent data = new Intent();
            data.putExtra("result_reminder_team", adapter.getSelectedTeams());
            data.putExtra("result_reminder_member", adapter.getSelectedMembers());
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSelectionChanged() {
        ActivityCompat.invalidateOptionsMenu(this);
    }
}
