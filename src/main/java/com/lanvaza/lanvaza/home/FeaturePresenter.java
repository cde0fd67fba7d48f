package com.lanvaza.lanvaza.home;

import android.app.Activity;

import com.lanvaza.model.Feature;
import com.lanvaza.model.Workspace;
import com.lanvaza.lanvaza.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import schedulers.SchedulerProvider;

/**
 * Drives the "more" panel (MoreFeatureFragment): loads the workspace's features through
 * HomeFeatureManager, splits off the ones with a bottom tab, keeps the list in step with feature
 * and workspace events, and opens a picked feature in the home screen.
 */
public class FeaturePresenter extends BasePresenter {

    private final FeatureView view;
    private Workspace workspace;
    private List<Workspace> workspaces;
    private List<Feature> features = new ArrayList<>();

    public FeaturePresenter(FeatureView view, Workspace workspace, List<Workspace> workspaces) {
        this.view = view;
        this.workspace = workspace;
        this.workspaces = workspaces;
    }

    @Override
    public void start() {
        super.start();
        loadFeatures();
    }

    private void loadFeatures() {
        if (workspace == null) {
            return;
        }
        view.setLoading(true);
        final Workspace requested = workspace;
        HomeFeatureManager.getInstance().loadFeatureList(workspace.id, true)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(loaded -> {
                    if (workspace != null && Objects.equals(workspace.id, requested.id)) {
                        onFeaturesLoaded(loaded);
                    }
                }, throwable -> {
                    if (workspace != null && Objects.equals(workspace.id, requested.id)) {
                        onLoadFailed(throwable);
                    }
                });
    }

    private void onFeaturesLoaded(List<Feature> loaded) {
        features = new ArrayList<>(loaded);
        view.setLoading(false);
        showFeatures();
    }

    private void onLoadFailed(Throwable throwable) {
        view.setLoading(false);
        view.showHint(throwable.getMessage());
    }

    private void showFeatures() {
        // The visible split may reorder its list (the inbox moves into range), so it gets a copy.
        List<Feature> withTab = new ArrayList<>(HomeFeatureManager.takeVisibleFeatures(workspace.id, new ArrayList<>(features)));
        view.showFeatures(new ArrayList<>(features), withTab);
    }

    /** Shows the feature in the home screen; other hosts have no place for it. */
    void openFeature(Feature feature, Activity activity) {
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).openFeature(feature);
        }
    }

    void switchWorkspace(Workspace selected) {
        if (selected == null || (workspace != null && Objects.equals(selected.id, workspace.id))) {
            return;
        }
        workspace = selected;
        loadFeatures();
    }

    void updateFeature(Feature feature) {
        for (int i = 0; i < features.size(); i++) {
            if (Objects.equals(features.get(i).id, feature.id)) {
                features.set(i, feature);
                showFeatures();
                return;
            }
        }
    }

    void removeFeature(Feature feature) {
        for (int i = 0; i < features.size(); i++) {
            if (Objects.equals(features.get(i).id, feature.id)) {
                features.remove(i);
                showFeatures();
                return;
            }
        }
    }

    void updateWorkspace(String workspaceId, Workspace updated) {
        if (workspaces != null) {
            for (int i = 0; i < workspaces.size(); i++) {
                if (Objects.equals(workspaces.get(i).id, workspaceId)) {
                    workspaces.set(i, updated);
                }
            }
        }
        if (workspace != null && Objects.equals(workspace.id, workspaceId)) {
            workspace = updated;
        }
    }

    /** The organization's apps changed on the server: reload if it is the one shown. */
    void refreshWorkspace(String organizationId) {
        if (workspace != null && Objects.equals(workspace.id, organizationId)) {
            loadFeatures();
        }
    }
}
