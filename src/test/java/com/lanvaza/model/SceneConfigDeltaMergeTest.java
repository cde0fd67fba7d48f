package com.lanvaza.model;

import static org.junit.Assert.assertEquals;

import com.lanvaza.model.response.ProjectSceneConfigDelta;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;

import org.junit.Test;

/** A scene config change merged into the cached config keeps the task flow that the change leaves out. */
public class SceneConfigDeltaMergeTest {

    @Test
    public void emptyDeltaKeepsTheTaskFlow() {
        ProjectSceneFieldConfig config = new ProjectSceneFieldConfig();
        config.setTaskFlowId("tf1");
        config.mergeUpdateData(ProjectSceneConfigDelta.EMPTY);
        assertEquals("tf1", config.getTaskFlowId());
    }
}
