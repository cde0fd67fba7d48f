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
import com.lanvaza.model.Stage;
import com.lanvaza.model.TaskList;

import app.core.TaskRepository;
import io.reactivex.disposables.Disposable;
import schedulers.SchedulerProvider;

/**
 * Picks where an item goes: a project of the organization ("organization_id_extra"), shown by the
 * project chooser, returned as a Route of the given "type" under "extra_route". A file route ends
 * at the project's root folder, as the route pickers build it; a task route (of a project without
 * task flow) at its first task list and that list's first stage, where the create screen puts a
 * task of a project given without them; other types end at the project.
 */
public class ChooseRouteActivity extends BaseActivity implements ProjectChooseFragment.OnProjectPickedListener {
    Toolbar toolbar;
    private int type;
    private Disposable loading;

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
        if (type != Route.TYPE_TASK || ProjectLogic.isTaskflowProject(project) || loading != null) {
            finishWith(route);
            return;
        }
        loading = new TaskRepository().getTaskLists(project.get_id()).firstOrError()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(lists -> {
                    TaskList list = lists.isEmpty() ? null : lists.get(0);
                    Stage[] stages = list == null ? null : list.getHasStages();
                    if (stages != null && stages.length > 0) {
                        route.addRoute(list.get_id(), list.getTitle());
                        route.addRoute(stages[0].get_id(), stages[0].getName());
                    }
                    finishWith(route);
                }, e -> finishWith(route));
    }

    private void finishWith(Route route) {
        setResult(RESULT_OK, new Intent().putExtra("extra_route", route));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (loading != null) {
            loading.dispose();
        }
        super.onDestroy();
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
