/*
 * Hosts AddTaskFragment for creating a task, launched either from inside the app with project
 * extras or by another app sharing plain text through ACTION_SEND. onCreate works out the
 * prefilled content and whether the task is global. It reads the project's stored default stage,
 * executor, tag and sprint ids only for non-global creation. Everything is then handed to the
 * fragment through showFragment.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.TaskCreatePresenter;
import com.lanvaza.lanvaza.model.Project;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.fragment.AddTaskFragment;

public class AddTaskActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    private Project project;
    /**
     * These stay null in global mode, where no per-project defaults are looked up.
     */
    private String defaultStageId, defaultExecutorId, defaultTagId, defaultSprintId;
    private TaskCreatePresenter draftStore;
    private String sharedContent;
    private FragmentManager fragmentManager;
    private boolean isGlobal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_task);
        ButterKnife.inject(this);
        // Built with a null argument and used in this class only to read stored default ids.
        draftStore = new TaskCreatePresenter(null);
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        project = (Project) getIntent().getSerializableExtra("project");
        // A share always forces global mode below, whatever this extra says.
        isGlobal = getIntent().getBooleanExtra("isglobal", false);
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            // Only plain text shares are read; other types are reported as unsupported and the
            // activity closes.
            if ("text/plain".equals(type)) {
                String content = intent.getStringExtra(Intent.EXTRA_TEXT);
                // A text/plain share with no EXTRA_TEXT is treated like an unsupported type.
                if (content == null) {
                    MainApp.showToastRes(R.string.type_unsupported_tip);
                    finish();
                    return;
                }
                sharedContent = content;
                isGlobal = true;
            } else {
                MainApp.showToastRes(R.string.type_unsupported_tip);
                finish();
                return;
            }
        } else {
            // In-app launches can prefill the content through the taskContent extra, which may be
            // absent.
            sharedContent = intent.getStringExtra("taskContent");
        }

        // Non-global mode reads the project's id, so it needs the project extra.
        if (!isGlobal) {
            defaultStageId = draftStore.getDefaultStageId(project.get_id());
            defaultExecutorId = draftStore.getDefaultExecutorId(project.get_id());
            defaultTagId = draftStore.getDefaultTagId(project.get_id());
            defaultSprintId = draftStore.getDefaultSprintId(project.get_id());
        } else {
            // In global mode the fragment gets the project from default_project instead, which
            // replaces any project extra.
            project = (Project) getIntent().getSerializableExtra("default_project");
        }

        a(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle(R.string.new_task);
        fragmentManager = getSupportFragmentManager();
        showFragment();


    }


    public void showFragment() {
        // replace leaves a single AddTaskFragment in the container even if this is called again.
        fragmentManager.beginTransaction().replace(R.id.container,
                AddTaskFragment.newInstance(project, defaultStageId, defaultExecutorId, defaultTagId, defaultSprintId,
                        sharedContent, isGlobal)).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like the back key rather than finishing directly.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
