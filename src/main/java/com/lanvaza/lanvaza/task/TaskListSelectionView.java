package com.lanvaza.lanvaza.task;

import com.lanvaza.model.TaskCustomView;
import com.lanvaza.model.TaskList;

import java.util.List;

/**
 * Panel that shows a task list, a custom view or the empty state, and switches editing on or off.
 */
public interface TaskListSelectionView {

    /**
     * 显示某个任务组
     *
     * @param taskList 当前显示的任务组
     */
    void showTaskList(TaskList taskList);

    /**
     * 显示某个自定义视图
     *
     * @param customView 显示的是一个自定义视图
     */
    void showCustomView(TaskCustomView customView);

    /**
     * 显示空的内容，空视图
     */
    void showEmptyState();

    /**
     * 显示任务组等自定义视图
     *
     * @param list 得到这些自定义视图
     */
    void showCustomViews(List<? extends TaskCustomView> list);

    /**
     * 设置是否可编辑当前面板
     *
     * @param editable 是否可以编辑
     */
    void setEditable(boolean editable);
}
