/*
 * Reports subtask edit results: an error message id, or the updated subtask after a content, due
 * date or executor change.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.model.SubTask;

/**
 * 编辑子任务接口
 */
public interface EditSubTaskView extends BaseView {
    void onError(int messageId);

    void onUpdateSubTaskContentSuc(SubTask subTask);

    void onUpdateSubTaskDueDateSuc(SubTask subTask);

    void onUpdateSubTaskExecutorSuc(SubTask subTask);
}
