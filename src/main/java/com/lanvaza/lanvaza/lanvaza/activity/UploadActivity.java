/*
 * Hosts the screen for picking an upload target within a project. The project and the target
 * collection arrive as intent extras, built by createArguments, and handleIntent turns them into a
 * fragment from WorkFragmentFactory that replaces the content area. onNewIntent runs the same path
 * again, so a relaunch swaps in a fragment for the new target.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.fragment.WorkFragmentFactory;

public class UploadActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * Taken once in onCreate, before the first handleIntent call that relies on it.
     */
    private FragmentManager fragmentManager;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);

        fragmentManager = getSupportFragmentManager();
        handleIntent(getIntent());
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * 生成用于启动 {@link UploadActivity} 的 Bundle
     *
     * @param project 当前 Project
     * @param work    上传目标目录
     * @return bundle
     */
    public static Bundle createArguments(Project project, Collection work) {
        // The keys match those read in handleIntent: "project" for the project and "data_obj" for
        // the collection.
        final Bundle bundle = new Bundle();
        bundle.putSerializable("project", project);
        bundle.putSerializable("data_obj", work);
        return bundle;
    }

    protected void handleIntent(Intent intent) {
        Project project = (Project) intent.getSerializableExtra("project");
        Collection work = (Collection) intent.getSerializableExtra("data_obj");

        // If either extra is missing, nothing is shown and any fragment already present stays.
        if (project != null && work != null) {
            final String currentId = work.get_id();
            final WorkFragmentFactory fragment;

            // For the project's root collection, null is passed instead of the collection; any
            // other collection is passed itself. Both cases use the collection id as the current
            // id.
            if (project.get_rootCollectionId().equals(currentId)) {
                fragment = WorkFragmentFactory.newInstance(project, currentId, null, "");
            } else {
                fragment = WorkFragmentFactory.newInstance(project, currentId, work, "");
            }

            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.worklist_content, fragment, "WorkUploadListFragment");
            // Commits even if the activity state was already saved, which can be the case when a
            // new intent arrives; in that case the replacement may not survive a state restore.
            transaction.commitAllowingStateLoss();
        }
    }
}
