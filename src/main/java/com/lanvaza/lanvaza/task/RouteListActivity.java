package com.lanvaza.lanvaza.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.router.Route;
import com.lanvaza.lanvaza.router.RouteAdapter;
import com.lanvaza.utils.LogUtils;

import app.core.ProjectGroup;

import io.reactivex.disposables.Disposable;

import java.util.List;

import schedulers.SchedulerProvider;

/**
 * Picks where a new item goes: the recently used routes of the current organization for the add
 * type (1 task, 3 event; RouteAdapter keeps them per type), plus an "add" row that opens the
 * project picker. The picked route is returned as "selected_route_extra" together with its scene
 * field config as "selected_scene_field": the config the route names, else (for the route the
 * caller came with) the caller's config, else the project's default config, else its first one.
 */
public class RouteListActivity extends BaseActivity implements RouteAdapter.RouteListener {
    private static final String TAG = "RouteListActivity";
    private static final String EXTRA_CURRENT_ROUTE = "current_route";
    private static final String EXTRA_SCENE_FIELD_CONFIG_ID = "scene_field_config_id";
    private static final String EXTRA_ADD_TYPE = "add_type";
    public static final String RESULT_ROUTE = "selected_route_extra";
    public static final String RESULT_SCENE_FIELD = "selected_scene_field";

    private RouteAdapter adapter;
    /** RouteAdapter reports its first row while it is built; only later reports are the user's. */
    private boolean ready;
    private Route currentRoute;
    private String sceneFieldConfigId;
    private int addType;
    private Disposable loading;

    public static void launchForResult(Fragment fragment, Route currentRoute, String sceneFieldConfigId,
                                       int addType, int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), RouteListActivity.class)
                .putExtra(EXTRA_CURRENT_ROUTE, currentRoute)
                .putExtra(EXTRA_SCENE_FIELD_CONFIG_ID, sceneFieldConfigId)
                .putExtra(EXTRA_ADD_TYPE, addType);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, Route currentRoute, ProjectSceneFieldConfig sceneFieldConfig,
                             int addType, int requestCode) {
        launchForResult(fragment, currentRoute, sceneFieldConfig != null ? sceneFieldConfig.get_id() : null,
                addType, requestCode);
    }

    public static void startForResult(Fragment fragment, Route currentRoute, ProjectSceneFieldConfig sceneFieldConfig,
                                      int addType, int requestCode) {
        start(fragment, currentRoute, sceneFieldConfig, addType, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        currentRoute = (Route) intent.getSerializableExtra(EXTRA_CURRENT_ROUTE);
        sceneFieldConfigId = intent.getStringExtra(EXTRA_SCENE_FIELD_CONFIG_ID);
        addType = intent.getIntExtra(EXTRA_ADD_TYPE, 1);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RouteAdapter(this, addType, this);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        ready = true;

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.select_project);
        }
    }

    @Override
    public void onRouteSelected(Route route) {
        if (!ready || route == null || loading != null) {
            return;
        }
        String sceneType = addType == 3 ? "event" : "task";
        loading = new ProjectGroup().getSceneFieldConfigs(route.getProjectId(), sceneType, true)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(configs -> finishWith(route, pickConfig(route, configs)),
                        e -> {
                            LogUtils.error(TAG, "loading the scene field configs failed", e);
                            finishWith(route, null);
                        });
    }

    /** A project without configs (or a failed load) returns the route alone. */
    private ProjectSceneFieldConfig pickConfig(Route route, List<ProjectSceneFieldConfig> configs) {
        if (configs == null || configs.isEmpty()) {
            return null;
        }
        String wanted = route.getProjectSceneConfigId();
        if ((wanted == null || wanted.isEmpty()) && route.equals(currentRoute)) {
            wanted = sceneFieldConfigId;
        }
        ProjectSceneFieldConfig fallback = configs.get(0);
        for (ProjectSceneFieldConfig config : configs) {
            if (config.get_id().equals(wanted)) {
                return config;
            }
            if (config.isDefault() && !fallback.isDefault()) {
                fallback = config;
            }
        }
        return fallback;
    }

    private void finishWith(Route route, ProjectSceneFieldConfig config) {
        adapter.saveRoutes();
        Intent data = new Intent().putExtra(RESULT_ROUTE, route);
        if (config != null) {
            data.putExtra(RESULT_SCENE_FIELD, config);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onAddRequested() {
        // RouteAdapter opens the project picker itself; its result comes back through
        // onActivityResult and then onRouteSelected.
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (loading != null) {
            loading.dispose();
        }
        super.onDestroy();
    }
}
