/*
 * Hosts a ProjectGroupListFragment for the one organization passed in the launching intent, under
 * a toolbar whose back arrow closes the screen. When a result for request code 1020 comes back OK,
 * it reads the project id from the result, turns on the fragment's refresh indicator and queries
 * that project through ProjectDataSource. Once the project arrives it is added to the fragment,
 * and a Snackbar offers an action that opens the project's detail screen.
 */
package com.lanvaza.lanvaza.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.logic.ProjectDataSource;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.utils.Logger;
import com.lanvaza.reactivex.RxSchedulers;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.util.ActivityRouter;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ProjectGroupListActivity extends BaseActivity {

    private static final String TAG = ProjectGroupListActivity.class.getSimpleName();

    @BindView(R.id.root)
    View root;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ProjectGroupListFragment fragment;
    private Organization organization;

    /**
     * readExtras reads this back with getSerializableExtra under the same key, so the organization
     * must be Serializable.
     */
    public static void start(Context context, Organization organization) {
        Intent intent = new Intent(context, ProjectGroupListActivity.class);
        intent.putExtra("extra_org", organization);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_group_list);
        ButterKnife.bind(this);

        // readExtras must run before setupViews, because the fragment is built from organization.
        readExtras();
        setupViews();
    }

    private void readExtras() {
        organization = (Organization) getIntent().getSerializableExtra("extra_org");
    }

    private void setupViews() {
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        fragment = ProjectGroupListFragment.newInstance(organization);
        // The tag is empty, so the fragment is reached only through the fragment field.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "").commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1020) {
            final String objId = data.getStringExtra("data_obj_id");
            // If the fragment is gone or detached, the result is dropped and no query runs.
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            fragment.setRefreshing(true);
            // Of the lambdas chained on the query, the one taking a throwable turns the refresh
            // indicator off and logs the error, and the one taking a project hands it to
            // onProjectQueried.
            new ProjectDataSource().queryProject(objId)
                    .a(AndroidSchedulers.mainThread())
                    .a(throwable -> {
                        fragment.setRefreshing(false);
                        logQueryFailure(throwable);
                    })
                    .b(project -> onProjectQueried(objId, project))
                    .c(RxSchedulers.defaultObserver());
        }
    }

    static final void logQueryFailure(Throwable throwable) throws Exception {
        Logger.log(TAG, "query project from db failed", throwable);
    }

    /**
     * The Snackbar action reuses objId, not the project object, to open ProjectDetailActivity with
     * request code 102 from the fragment's host activity.
     */
    final void onProjectQueried(String objId, Project project) throws Exception {
        fragment.addProject(project);
        Snackbar.make(root, R.string.add_succeed, Snackbar.LENGTH_LONG)
                .setAction(R.string.go_to, v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("data_obj_id", objId);
                    ActivityRouter.startActivityForResult(fragment.getHostActivity(), ProjectDetailActivity.class, 102, bundle);
                })
                .show();
    }
}
