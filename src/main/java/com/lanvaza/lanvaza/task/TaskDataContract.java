package com.lanvaza.lanvaza.task;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.TaskPriorityRenderInfo;
import com.lanvaza.model.scrum.Sprint;

/**
 * Callbacks of the field rows that ProjectSceneFieldHelper.addLegacySceneFields builds from a
 * task's data; each row reports its own view's values.
 */
public interface TaskDataContract {

    interface TaskDataListener {
        void onNoteClick(String currentNote, String defaultNote, boolean canPutNotes, boolean isEditable, boolean isRequired);

        void onPriorityClick(TaskPriorityRenderInfo priorityRenderInfo);

        void onTagClick(boolean isRequired);

        void onWorkTimeClick(boolean isRequired, boolean canOperate);

        void onStoryPointChanged(String storyPoint, boolean isRequired);

        void onProgressClick(float progress);

        void onCustomFieldClick(CustomField customField, boolean canOperate, boolean isRequired);

        void onSprintClick(Sprint sprint);
    }
}
