/*
 * Calls the task list presenter makes on its screen: setup, the placeholder toggle, a first page
 * that replaces the list and later pages appended to it.
 */
package app.overview;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Task;

import java.util.List;

public interface TaskListView extends BaseView {
    void initView();
    void setPlaceholderVisible(boolean visible);
    void showTasks(List<Task> tasks);
    void appendTasks(List<Task> tasks);
}
