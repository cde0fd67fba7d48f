/*
 * Declares the callbacks a sprint display implements on top of CustomFieldListener: editability
 * and required status, progress, a count, a name and a Sprint, plus a combined update of name, id
 * and member-selection flags.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.scrum.Sprint;

public interface SprintView extends CustomFieldListener {

    void setEditable(boolean isEditable);

    void updateStatus(boolean isEditable, boolean required);

    void setProgress(float value);

    void showSprint(Sprint sprint);

    void setCount(int count);

    void showName(String sprintName, boolean isEditable);

    void updateSprintInfo(String sprintName, String sprintId, boolean isSprint, boolean isEditable,
                          boolean allowSelectMember);

    final class SprintDefaults {

        public static void applyDefaults(SprintView view, boolean isEditable, boolean required) {}
    }
}
