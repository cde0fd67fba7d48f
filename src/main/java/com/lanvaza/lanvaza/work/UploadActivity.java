package com.lanvaza.lanvaza.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;

import app.activity.comment.WorkListFragment;

/**
 * Shows the upload target folder of a project ("project" and "data_obj" extras) in a
 * WorkListFragment, the screen the upload notifications lead back to.
 */
public class UploadActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }
        handleIntent(getIntent());
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // A new intent for a running instance replaces the shown list with the new target folder.
        handleIntent(intent);
    }

    /**
     * The extras that start this screen for a folder of a project.
     */
    public static Bundle createArguments(Project project, Collection collection) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("project", project);
        bundle.putSerializable("data_obj", collection);
        return bundle;
    }

    /**
     * Both extras are needed; if either is missing, the shown list stays as it is. The project's
     * root folder is opened without a Collection.
     */
    protected void handleIntent(Intent intent) {
        Project project = (Project) intent.getSerializableExtra("project");
        Collection collection = (Collection) intent.getSerializableExtra("data_obj");
        if (project == null || collection == null) {
            return;
        }
        final String currentId = collection.get_id();
        final WorkListFragment fragment = currentId.equals(project.get_rootCollectionId())
                ? WorkListFragment.newInstance(project, currentId, null, "")
                : WorkListFragment.newInstance(project, currentId, collection, "");
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace, so repeated intents swap the list instead of stacking it; state loss is allowed
        // because onNewIntent can arrive after the state was saved.
        transaction.replace(R.id.worklist_content, fragment, "WorkUploadListFragment");
        transaction.commitAllowingStateLoss();
    }
}
