/*
 * Decides what the remind screen shows for the current task. With no reminds it dismisses or
 * cancels. Otherwise it passes the view the first remind, the members that are not disabled, and
 * whether more reminds exist. setTask must be called first, because showReminds does nothing while
 * the task is null.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.Member;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskRemind;
import com.lanvaza.utils.IterableKt;

import java.util.ArrayList;
import java.util.List;

public class TaskRemindPresenter extends com.lanvaza.lanvaza.common.BasePresenter {

    private TaskRemindView callback;
    private Task task;

    public TaskRemindPresenter(TaskRemindView callback) {
        this.callback = callback;
    }

    private List<Member> filterEnabledMembers(List<Member> members) {
        if (members == null || members.size() == 0) {
            // Returns a new empty list instead of passing null on to the view.
            return new ArrayList<>();
        } else {
            return IterableKt.filter(members, (member) -> !member.isDisabled());
        }
    }

    public void showReminds(List<Member> members, List<TaskRemind> reminds, boolean onDismiss) {
        if (task == null) {
            return;
        }
        if (reminds == null || reminds.size() == 0) {
            // onDismiss chooses which of the two close callbacks is used.
            if (onDismiss) {
                callback.onDismiss();
            } else {
                callback.onCancel();
            }
        } else {
            // Only the first remind is shown; three reminds give the first one with multiple set
            // to true.
            TaskRemind remind = reminds.get(0);
            boolean multiple = reminds.size() > 1;
            callback.onRemindSet(remind, filterEnabledMembers(members), multiple);
        }
    }

    public Task getTask() {
        return task;
    }

    public void setTask(Task task) {
        this.task = task;
    }
}
