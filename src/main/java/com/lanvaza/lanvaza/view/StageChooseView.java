/*
 * One callback, added to BaseView, that delivers a List of stages.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Stage;

import java.util.List;

public interface StageChooseView extends BaseView {
    void onStageLoadFinish(List<Stage> stages);
}
