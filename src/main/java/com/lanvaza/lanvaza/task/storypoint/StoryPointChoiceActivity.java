/*
 * Lets the user pick a story point for a task and returns the pick to the screen that opened it. A
 * caller launches it through start or startForResultFromFragment, which put the task and a
 * required flag in the extras. onCreate reads these back and closes at once if the task is
 * missing. Otherwise it hands the task's current point to the adapter so that row starts checked.
 * When the adapter reports a pick, onPointSelected refuses to clear a required point, logs an
 * analytics click and finishes with the point in the "story_point" extra.
 */
package com.lanvaza.lanvaza.task.storypoint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.account.R;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import app.common.Analytics;

public class StoryPointChoiceActivity extends BaseActivity implements StoryPointChoiceAdapter.StoryPointChoiceListener{

    private String storyPoint;
    private Task task;
    private boolean isRequired;
    Toolbar toolbar;
    RecyclerView recyclerView;

    public static void start(@NonNull Activity activity, int requestCode, @Nullable Task task, boolean isRequired) {
        Intent intent = new Intent(activity, StoryPointChoiceActivity.class);
        // The task may be null; onCreate then finishes before showing anything.
        intent.putExtra("task", (java.io.Serializable) task);
        intent.putExtra("is_required", isRequired);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResultFromFragment(@NonNull Fragment fragment, int requestCode, @Nullable Task task, boolean isRequired) {
        Intent intent = new Intent(fragment.getActivity(), StoryPointChoiceActivity.class);
        intent.putExtra("task", (java.io.Serializable) task);
        intent.putExtra("is_required", isRequired);
        // Starting through the fragment sends the result to that fragment's onActivityResult, not
        // to the host activity's.
        fragment.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_point_choice);
        toolbar = findViewById(com.google.android.gms.R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);

        task = (Task) getIntent().getSerializableExtra("task");
        isRequired = getIntent().getBooleanExtra("is_required", false);
        // Finishing without setResult gives the caller RESULT_CANCELED.
        if (task == null) {
            finish();
            return;
        }
        // May be null; the adapter turns null into its "no estimate" row, so that row starts
        // checked.
        storyPoint = task.getStoryPoint();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setTitle(R.string.story_point);
        }
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closes without a result, so the caller sees a cancel, as with a missing task.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        StoryPointChoiceAdapter adapter = new StoryPointChoiceAdapter(this, this, storyPoint);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(false);
        RecyclerView.ItemDecoration divider = new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero)
                .build();
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPointSelected(@Nullable String point) {
        // A null point comes from the "no estimate" row. For a required point the toast shows and
        // the screen stays open.
        if (isRequired && point == null) {
            ToastUtils.showToastRes(R.string.story_point_cannot_be_clear);
            return;
        }
        Analytics.newEvent()
                .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.a_page_task)
                .putResource(R.string.a_eprop_section, getAncestorCount() == 0 ? R.string.a_eprop_section_estimate : R.string.a_eprop_section_point)
                .put(com.lanvaza.todo.R.string.a_eprop_series, String.valueOf(getAncestorCount()))
                .put(com.lanvaza.todo.R.string.a_eprop_category, (point == null ? "clear" : point))
                .track(R.string.a_event_click);

        Intent intent = new Intent();
        // A null extra means the user cleared the point.
        intent.putExtra("story_point", point);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A null task or a null ancestor array both count as zero.
     */
    private int getAncestorCount() {
        return task != null && task.getAncestorIds() != null ? task.getAncestorIds().length : 0;
    }

}
