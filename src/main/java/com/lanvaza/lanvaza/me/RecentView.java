/*
 * Declares the callbacks a view implements, on top of LoadingView, to show recent items, events,
 * tasks and users, prompts, an empty state and task status update errors.
 */
package com.lanvaza.lanvaza.me;

import com.lanvaza.model.Event;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.util.widget.view.LoadingView;

public interface RecentView extends LoadingView {
    void onPrompt(int i);

    void showEmpty();

    void showEventDetail(Event event);

    void showEventItem(Event event);

    void showEventOptions(Event event, OptViewModel optViewModel);

    void showRecentItems(RecentPresenter.RecentItem recentItem);

    void showTask(Task task);

    void showTaskDetail(Task task);

    void showTaskUpdate(Task task);

    void showUser(User user);

    void updateStatusError(TaskFlowStatus taskFlowStatus, Task task, Throwable th);

    /**
     * Holds a single enabled flag passed along with showEventOptions; it stays false until
     * setEnabled sets it.
     */
    public static class OptViewModel {
        private boolean enabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return this.enabled;
        }
    }
}
