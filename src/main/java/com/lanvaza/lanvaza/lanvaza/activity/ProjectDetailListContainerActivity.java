/*
 * Shows one project list (tasks, posts, files or events) in a single container. The list is chosen
 * by the EXTRA_TYPE string and fed the Project passed under EXTRA_PROJECT. A blank type or a
 * missing project finishes the activity before the toolbar is even set up. An unknown type keeps
 * the toolbar but shows no title text and no fragment. Both back and Up finish with RESULT_OK.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.lanvaza.fragment.EventFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.PostFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.TaskFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.WorkListFragment;
import com.lanvaza.utils.StringUtils;

public class ProjectDetailListContainerActivity extends BaseActivity{

    /**
     * Intent key whose value must be one of TASKS, POSTS, WORKS or EVENTS.
     */
    public static final String EXTRA_TYPE = "ProjectDetailListContainerActivity.ListType";
    /**
     * Intent key for the Serializable Project the chosen fragment is built from.
     */
    public static final String EXTRA_PROJECT = "ProjectDetailListContainerActivity.Project";

    public static final String TASKS = "ProjectDetailListContainerActivity.Tasks";
    public static final String POSTS = "ProjectDetailListContainerActivity.Posts";
    public static final String WORKS = "ProjectDetailListContainerActivity.Works";
    public static final String EVENTS = "ProjectDetailListContainerActivity.Events";

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    private Project project;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_project_detail_list_container);
        ButterKnife.inject(this);

        String fragmentType = getIntent().getStringExtra(EXTRA_TYPE);
        project = (Project) getIntent().getSerializableExtra(EXTRA_PROJECT);
        // The early return matters because finish() does not stop onCreate; without it a null
        // project would reach the fragment factories.
        if (StringUtils.isBlank(fragmentType) || project == null) {
            finish();
            return;
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);

        if (TASKS.equals(fragmentType)) {
            getSupportActionBar().setTitle(R.string.tasks);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.project_container, TaskFragment.newInstance(project), null);
            transaction.commit();
        } else if (POSTS.equals(fragmentType)) {
            getSupportActionBar().setTitle(R.string.posts);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.project_container, PostFragment.newInstance(project), null);
            transaction.commit();
        } else if (WORKS.equals(fragmentType)) {
            getSupportActionBar().setTitle(R.string.files);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The files list opens at the project's root collection; the last two arguments are
            // passed as null and an empty string.
            transaction.replace(R.id.project_container, WorkListFragment.newInstance(project, project.get_rootCollectionId(), null, ""));
            transaction.commit();
        } else if (EVENTS.equals(fragmentType)) {
            getSupportActionBar().setTitle(R.string.events);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.project_container, EventFragment.newInstance(project));
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // result becomes true only when Up is handled here, so the superclass is skipped for Up
        // and asked about every other item.
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
        }

        return result ? result : super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK before finishing, whichever list was shown.
        setResult(RESULT_OK);
        finish();
    }

}
