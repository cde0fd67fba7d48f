/*
 * Shows the project groups of one organization by hosting a fragment built from an Organization
 * passed as an intent extra. onCreate sets the layout, binds views, reads the organization and
 * then builds the toolbar and fragment. When a child screen returns RESULT_OK for request code
 * 1020, the activity loads that project by its returned id and appends it to the fragment. It then
 * shows a snackbar whose action opens the project's detail screen.
 */
package com.lanvaza.lanvaza.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.logic.MemberService;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.utils.Logger;
import com.lanvaza.reactivex.RxSchedulers;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ProjectDetailActivity;
import app.common.ActivityNavigator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class ProjectGroupListActivity extends BaseActivity {
    private static final String TAG = ProjectGroupListActivity.class.getSimpleName();
    private ProjectGroupListFragment fragment;
    private Organization organization;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The extra key "extra_org" must match the key loadOrganization reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, Organization organization) {
        Intent intent = new Intent(context, ProjectGroupListActivity.class);
        intent.putExtra("extra_org", organization);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_project_group_list);
        ButterKnife.bind(this);
        // The organization must be loaded before setupViews, because the fragment is created from
        // it there.
        loadOrganization();
        setupViews();
    }

    private void loadOrganization() {
        this.organization = (Organization) getIntent().getSerializableExtra("extra_org");
    }

    private void setupViews() {
        this.toolbar.setTitle("");
        this.toolbar.setNavigationIcon(R.drawable.ic_back);
        this.toolbar.setNavigationOnClickListener(view -> finish());
        this.fragment = ProjectGroupListFragment.newInstance(this.organization);
        // The empty tag means the fragment is tracked only through the field, not looked up by tag
        // later.
        getSupportFragmentManager().beginTransaction().add(R.id.container, this.fragment, "").commit();
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is Activity.RESULT_OK. Other result codes or request codes are ignored, and the
        // returned intent is read only after both match.
        if (i2 == -1 && i == 1020) {
            String stringExtra = intent.getStringExtra("data_obj_id");
            // The lookup runs only while the fragment is attached. Otherwise the returned project
            // is not fetched at all.
            if (this.fragment != null && this.fragment.isAdded()) {
                this.fragment.setRefreshing(true);
                // The result is observed on the main thread so that the fragment update and the
                // snackbar run on the UI thread. A failed lookup is only logged.
                new MemberService().getProject(stringExtra).observeOn(AndroidSchedulers.mainThread())
                        .doOnError((Consumer) error -> Logger.error(TAG, "query project from db failed", (Throwable) error))
                        .doOnSuccess((Consumer) result -> {
                            this.fragment.addProject((Project) result);
                            // Duration 0 is Snackbar.LENGTH_LONG. The action reuses the id
                            // captured from the returned intent.
                            Snackbar.make(this.root, R.string.add_succeed, 0).setAction(R.string.go_to, view -> {
                                Bundle bundle = new Bundle();
                                bundle.putString("data_obj_id", stringExtra);
                                // The detail screen is started from the fragment's host activity
                                // with request code 102, so any result goes there rather than to
                                // the 1020 branch above.
                                ActivityNavigator.startForResult(this.fragment.getHostActivity(),
                                        ProjectDetailActivity.class, 102, bundle);
                            }).show();
                        })
                        .subscribe(RxSchedulers.defaultObserver());
            }
        }
    }
}
