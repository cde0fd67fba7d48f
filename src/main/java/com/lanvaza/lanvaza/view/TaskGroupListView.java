/*
 * Callbacks, added to BaseView, delivering task lists or an int error code.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.TaskList;

import java.util.ArrayList;

public interface TaskGroupListView extends BaseView {
    void getTasklistsSuc(ArrayList<TaskList> taskLists);

    void onError(int code);
}
