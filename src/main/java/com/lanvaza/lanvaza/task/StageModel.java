package com.lanvaza.lanvaza.task;

import com.lanvaza.model.Stage;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the stage list: each stage with whether it is the current one (its tag), whether it
 * can be dragged and whether its menu button shows; an AddStage row ends the list when stages may
 * be added.
 */
public class StageModel {

    private final List<StageItem> items = new ArrayList<>();

    public StageModel(List<Stage> stages, int currentIndex, boolean canDrag, boolean canOperate, boolean canAdd) {
        if (stages != null) {
            for (int i = 0; i < stages.size(); i++) {
                Stage stage = stages.get(i);
                items.add(new StageItem(stage, i == currentIndex,
                        new DragState(canDrag && !stage.isLocked()), new OperateState(canOperate)));
            }
        }
        if (canAdd) {
            items.add(new StageItem(new AddStage(), false, new DragState(false), new OperateState(false)));
        }
    }

    public List<StageItem> getItems() {
        return items;
    }

    public static class StageItem {
        private final Stage stage;
        private final boolean tagVisible;
        private final DragState dragState;
        private final OperateState operateState;

        StageItem(Stage stage, boolean tagVisible, DragState dragState, OperateState operateState) {
            this.stage = stage;
            this.tagVisible = tagVisible;
            this.dragState = dragState;
            this.operateState = operateState;
        }

        public Stage getStage() {
            return stage;
        }

        public boolean isTagVisible() {
            return tagVisible;
        }

        public DragState getDragState() {
            return dragState;
        }

        public OperateState getOperateState() {
            return operateState;
        }
    }

    public static class DragState {
        private final boolean enabled;

        DragState(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static class OperateState {
        private final boolean visible;

        OperateState(boolean visible) {
            this.visible = visible;
        }

        public boolean isVisible() {
            return visible;
        }
    }
}
