/*
 * Hosts one WorkListFragment in the worklist_content container, chosen from a Project and an
 * optional Collection carried by the launching intent. The three static starters put both objects
 * into extras. On a fresh start only, onCreate sets up the toolbar and hands the intent to
 * loadIntent; onNewIntent hands over later intents as well. loadIntent swaps in a new fragment
 * under one shared tag and pushes any earlier fragment onto the back stack, so the up arrow and
 * Back walk back through earlier lists.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.fragment.WorkFragmentFactory;
import com.lanvaza.lanvaza.lanvaza.fragment.WorkListFragment;

import java.io.Serializable;

public class WorkCollectionActivity extends BaseActivity {
    /**
     * Set in onCreate before the first loadIntent call, which needs it for every fragment lookup
     * and transaction.
     */
    private FragmentManager fragmentManager;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public static void start(Context context, Collection collection, Project project) {
        Intent intent = new Intent(context, WorkCollectionActivity.class);
        intent.putExtra("collection", collection);
        intent.putExtra("project", project);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, Collection collection, Project project, int requestCode) {
        Intent intent = new Intent(activity, WorkCollectionActivity.class);
        intent.putExtra("collection", collection);
        intent.putExtra("project", project);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The fragment's own startActivityForResult is used, so the result is delivered to that
     * fragment's onActivityResult.
     */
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
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);

        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the previous fragment, so the intent is
        // not applied a second time.
        if (savedInstanceState == null) {
            loadIntent(getIntent());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like Back: it pops a stacked list when one exists, and otherwise
        // leaves the activity.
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

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadIntent(intent);
    }

    /**
     * 载入传入的参数加载对应的组件
     *
     * @param intent 意图参数
     */
    private void loadIntent(Intent intent) {
        Project project = null;
        Collection collection = null;
        String parentId = null;
        
        // Two extra layouts are accepted: a Project under data_obj with an optional parentId, or
        // separate project and collection extras. A data_obj that is not a Project leaves project
        // null, and then nothing is shown.
        Serializable obj = intent.getSerializableExtra("data_obj");
        if (obj == null) {
            project = (Project) intent.getSerializableExtra("project");
            collection = (Collection) intent.getSerializableExtra("collection");
        } else {
            if (obj instanceof Project) {
                project = (Project) obj;
                parentId = intent.getStringExtra("parentId");
            }
        }

        if (project != null) {
            WorkListFragment topFragment = (WorkListFragment) fragmentManager.findFragmentByTag("WorkListFragment");
            String openEventType = "";
            if (topFragment != null) {
                openEventType = topFragment.getPath();
            }
            // Without a collection, the list opens at parentId, or at the project's root
            // collection id when parentId is null or empty. With a collection, WorkFragmentFactory
            // builds the fragment from the collection's id and the previous fragment's path, which
            // is "" when no fragment exists yet.
            WorkListFragment fragment = collection == null ?
                    WorkListFragment.newInstance(project, TextUtils.isEmpty(parentId) ? project.get_rootCollectionId() : parentId , null, "") :
                    WorkFragmentFactory.create(project, collection.get_id(), collection, openEventType);

            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.worklist_content, fragment, "WorkListFragment");
            // Only later replacements are added to the back stack, so Back on the first list
            // finishes the activity.
            if (topFragment != null) {
                ft.addToBackStack(null);
            }
            // This allows the swap to commit even after state has been saved, for example on a new
            // intent while the activity is stopped. If the activity is then restored, the swap may
            // be lost.
            ft.commitAllowingStateLoss();
        }
    }

}
