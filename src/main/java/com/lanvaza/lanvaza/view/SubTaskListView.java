/*
 * Results SubTaskListFragment receives: error or conversion message ids, the loaded subtask list,
 * or a subtask that was updated or deleted.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.model.SubTask;

import java.util.ArrayList;

/**
 * 子任务列表接口
 */
public interface SubTaskListView extends BaseView {
    void onError(int messageId);

    void getSubTasksSuc(ArrayList<SubTask> subTasks);

    void updateSubTaskSuc(SubTask subTask);

    void deleteSubTaskSuc(SubTask subTask);

    void onConvertSubTaskSuc(int messageId);
}
