/*
 * Hosts one work-list fragment for a project, chosen from the launching intent. The static helpers
 * put "collection" and "project" extras, while other callers may pass a Project as "data_obj" with
 * an optional "parentId". onCreate and onNewIntent both route the intent to showWorkList, which
 * replaces the fragment in the frame. A new intent therefore shows a new list, and the old one
 * stays reachable with Back.
 */
package com.lanvaza.lanvaza.work;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.R;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.common.BaseActivity;

import java.io.Serializable;

import app.activity.comment.WorkListFragment;
import app.activity.comment.WorkListFragment2;

public class WorkCollectionActivity extends BaseActivity {
    Toolbar toolbar;

    private FragmentManager fragmentManager;

    /**
     * All three launchers put the same two extras; they differ only in whether and where a result
     * is delivered.
     */
    public static void start(Context context, Collection collection, Project project) {
        Intent intent = new Intent(context, WorkCollectionActivity.class);
        intent.putExtra("collection", collection);
        intent.putExtra("project", project);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity
            , Collection collection, Project project, int requestCode) {
        Intent intent = new Intent(activity, WorkCollectionActivity.class);
        intent.putExtra("collection", collection);
        intent.putExtra("project", project);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResultFromFragment(Fragment fragment, Collection collection, Project project, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), WorkCollectionActivity.class);
        intent.putExtra("collection", collection);
        intent.putExtra("project", project);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worklist);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(com.lanvaza.account.R.drawable.ic_back);
        }

        fragmentManager = getSupportFragmentManager();
        showWorkList(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showWorkList(intent);
    }

    private void showWorkList(Intent intent) {
        // 作品分组
        WorkListFragment workCollectionFragment = null;
        Collection collection = null;
        Project project = null;
        String parentId = null;
        // data_obj takes precedence; if it is set but is not a Project, project stays null and
        // nothing is shown.
        Serializable object = intent.getSerializableExtra("data_obj");
        if (object == null) {
            project = (Project) intent.getSerializableExtra("project");
            collection = (Collection) intent.getSerializableExtra("collection");
        } else if (object instanceof Project) {
            project = (Project) object;
            parentId = intent.getStringExtra("parentId");
        }

        // 作品添加fragment
        if (project != null) {
            // 上一次的collectionPath
            String collectionPath = "";
            // The previous fragment's collection path is handed to the next collection list.
            WorkListFragment oriFragment = (WorkListFragment) fragmentManager.findFragmentByTag("WorkListFragment");
            if (oriFragment != null) {
                collectionPath = oriFragment.getCollectionPath();
            }
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (collection == null) {
                // Without a collection, the list opens at parentId, or at the project's root
                // collection when parentId is empty or null.
                workCollectionFragment = WorkListFragment.newInstance(project, TextUtils.isEmpty(parentId) ? project.get_rootCollectionId() : parentId, null, "");
            } else {
                workCollectionFragment = WorkListFragment2.newInstance4(project, collection.get_id(), collection, collectionPath);
            }
            ft.replace(R.id.work_detail_frame, workCollectionFragment, "WorkListFragment");
            // Only later lists go on the back stack, so Back from the first list leaves the
            // activity instead of showing an empty frame.
            if (oriFragment != null) {
                ft.addToBackStack(null);
            }
            // commitAllowingStateLoss avoids an exception when onNewIntent arrives after the state
            // was saved; in that case the transaction may be lost on restore.
            ft.commitAllowingStateLoss();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts like Back, so it also pops to the previous list.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return super.onMenuOpened(featureId, menu);
    }
}
