/*
 * Hosts a WorkListFragment for the Collection passed as "data_obj", under a toolbar with a back
 * arrow. Each new Intent replaces the shown fragment and keeps the previous fragment's filter. The
 * previous list goes on the back stack, so back returns to it.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.lanvaza.fragment.WorkListFragment;

public class WorklistActivity extends BaseActivity{
    private FragmentManager fragmentManager;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worklist);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment itself, so only a fresh
        // start builds it here.
        if (savedInstanceState == null) {
            showWorkList(getIntent());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // A new Intent delivered to the running activity shows its collection on top of the
        // current list.
        showWorkList(intent);
    }

    private void showWorkList(Intent intent) {
        Project project = (Project) intent.getSerializableExtra("project");
        Collection work = (Collection) intent.getSerializableExtra("data_obj");
        // Without a "data_obj" Collection nothing is shown or replaced.
        if (work != null) {
            WorkListFragment lastFragment = (WorkListFragment) fragmentManager.findFragmentByTag("WorkListFragment");
            // The filter carries over from the current list; the first list starts with an empty
            // filter.
            String filter = lastFragment == null? "": lastFragment.getFilter();
            WorkListFragment fragment = WorkListFragment.newInstance(project, work.get_id(), work, filter);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.worklist_content, fragment, "WorkListFragment");
            // Only replacements go on the back stack, so back from the first list leaves the
            // activity.
            if (lastFragment != null) {
                transaction.addToBackStack(null);
            }
            // Allowing state loss lets the commit go through even when onNewIntent arrives after
            // the activity's state was saved.
            transaction.commitAllowingStateLoss();
        }
    }
}
