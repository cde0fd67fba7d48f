/*
 * Creates a project from the name typed in the form when Done is tapped. It then brings the home
 * screen to the front, launches the new project's detail by id and closes the form. The creating
 * flag is set before the request and cleared in doFinally, which also dismisses the progress
 * dialog shown on subscribe. The optional organization read in onCreate decides both the new
 * project's orgId and the extras handed to home.
 */
package com.lanvaza.lanvaza.project.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;

import app.core.ProjectGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Creates a blank project (no template) from a name: in the organization passed as "org", or a
 * personal one without it. The new project then opens over the home screen, as after a creation
 * from templates.
 */
public class AddPersonalProjectActivity extends BaseActivity {

    Toolbar toolbar;
    EditText etNewProject;

    private Organization organization;
    private boolean creating;

    /**
     * Without an organization the project is created with a null orgId, so it is a personal one.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, AddPersonalProjectActivity.class));
    }

    public static void launchWithOrganization(Activity activity, Organization organization) {
        activity.startActivity(new Intent(activity, AddPersonalProjectActivity.class).putExtra("org", organization));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_personal_project);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.create_project);
        }
        // This is null when the screen was opened with launch.
        organization = (Organization) getIntent().getSerializableExtra("org");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.menu_done) {
            // The name is trimmed first: "  Plan " becomes "Plan", and input of only spaces
            // becomes empty and is ignored.
            createProject(etNewProject.getText().toString().trim());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void createProject(String name) {
        // A blank name does nothing. A second Done tap while a request is still running is also
        // dropped by the creating flag.
        if (StringUtils.isBlank(name) || creating) {
            return;
        }
        creating = true;
        String orgId = organization == null ? null : organization.get_id();
        // Only the name and the organization id are passed; the other three arguments are null.
        new ProjectGroup().createProject(name, null, orgId, null, null)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> showProgressDialog(R.string.wait))
                .doFinally(() -> {
                    // doFinally runs after success or error, so after a failure toast the user can
                    // tap Done again.
                    dismissProgressDialog();
                    creating = false;
                })
                .subscribe(this::onProjectCreated, error -> ToastUtils.showToastText(error.getMessage()));
    }

    private void onProjectCreated(Project project) {
        Intent home = new Intent(this, HomeActivity.class);
        if (organization != null) {
            // Home gets the organization both as an id and as the object, so it opens on that
            // organization.
            home.putExtra("orgID", organization.get_id());
            home.putExtra("extra_organization", organization);
        }
        // CLEAR_TOP with SINGLE_TOP reuses an existing home instance and drops the activities
        // above it, instead of stacking a new home.
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(home);
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", project.get_id());
        // The detail gets only the project id under "data_obj_id". The observable is subscribed
        // with no handlers, so its items and errors are ignored.
        ProjectDetailActivity.buildLaunchObservable(bundle, this).subscribe();
        finish();
    }
}
