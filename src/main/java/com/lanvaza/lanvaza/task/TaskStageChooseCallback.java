package com.lanvaza.lanvaza.task;

import com.lanvaza.model.Stage;

/**
 * A host of TaskStageChooseFragment that takes the chosen stage (outside move mode) or opens a
 * wider choice on "more".
 */
public interface TaskStageChooseCallback {
    void onStageChosen(Stage stage);

    void onChooseMore();
}
