/*
 * Declares the callbacks a presenter uses to update a task and event screen: detail, completion,
 * deletion, assignee choice, event confirmation, flag changes, status errors and prompts.
 */
package app.tasks;

import com.lanvaza.model.Event;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.model.taskflow.TaskFlowStatus;

import com.lanvaza.lanvaza.view.BaseView;

public interface EventListView2 extends BaseView {

    void showTaskDetail(Task task);

    void showLoading();

    void onTaskCompleted(Task task);

    void onAssigneeSelected(User user);

    void onTaskDeleted(Task task);

    void onEventDeleted(Event event);

    void onEventConfirm(Event event, BooleanFlag confirm);

    void onPrompt(int resId);

    void onFlagChanged(MePresenter.MeBundle bundle);

    void updateStatusError(TaskFlowStatus status, Task task, Throwable e);

    void onEventRemoved(Event event);

    /**
     * A mutable boolean holder passed with onEventConfirm; it reads false until setFlag is called.
     */
    class BooleanFlag {
        private boolean flag;

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public boolean getFlag() {
            return flag;
        }
    }
}
