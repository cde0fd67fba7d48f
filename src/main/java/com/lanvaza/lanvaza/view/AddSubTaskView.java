/*
 * Reports the result of creating a subtask: an error message id or the new subtask.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.model.SubTask;

/**
 * 新建子任务接口
 */
public interface AddSubTaskView extends BaseView {
    void onError(int messageId);

    void addSubTaskSuc(SubTask subTask);
}
