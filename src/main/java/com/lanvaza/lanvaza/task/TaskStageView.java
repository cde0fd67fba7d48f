package com.lanvaza.lanvaza.task;

import com.lanvaza.model.Stage;

import java.util.List;

/**
 * The stage list of one task list (TaskStageFragment), told by TaskStagePresenter what changed.
 */
public interface TaskStageView {

    void showStages();

    void onStagesMoved();

    void onStageAdded(Stage stage);

    void onStageUpdated(Stage stage);

    void onStageDeleted();

    void onStagesRefreshed(List<Stage> stages);
}
