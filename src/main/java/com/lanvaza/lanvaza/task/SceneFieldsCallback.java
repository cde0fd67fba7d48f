/*
 * Callback that receives the project's scene field configurations once they have been loaded.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;

import java.util.List;

public interface SceneFieldsCallback {
    void onSceneFieldsLoaded(List<ProjectSceneFieldConfig> sceneFieldConfigs);
}
