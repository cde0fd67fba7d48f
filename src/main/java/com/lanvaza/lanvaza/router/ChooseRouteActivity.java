package com.lanvaza.lanvaza.router;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.project.ProjectChooseFragment;

/**
 * Picks where an item goes: a project of the organization ("organization_id_extra"), shown by the
 * project chooser, returned as a Route of the given "type" under "extra_route". A file route ends
 * at the project's root folder, as the route pickers build it; other types end at the project.
 */
public class ChooseRouteActivity extends BaseActivity implements ProjectChooseFragment.OnProjectPickedListener {
    Toolbar toolbar;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_route);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        type = intent.getIntExtra("type", Route.TYPE_FILE);
        if (savedInstanceState == null) {
            String organizationId = intent.getStringExtra("organization_id_extra");
            Project initProject = (Project) intent.getSerializableExtra("mInitProject");
            // A folder belongs to a project, so file routes offer no "no project" entry.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ProjectChooseFragment.newInstance(organizationId, initProject,
                            false, type == Route.TYPE_FILE, 0, null))
                    .commit();
        }
    }

    @Override
    public void onProjectPicked(Project project) {
        Route route = new Route(project.getLogo(), project.get_organizationId(), project.get_id(),
                project.getName(), ProjectLogic.isTaskflowProject(project), type);
        if (type == Route.TYPE_FILE) {
            route.addRoute(project.get_rootCollectionId(), getString(R.string.default_folder));
        }
        setResult(RESULT_OK, new Intent().putExtra("extra_route", route));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
