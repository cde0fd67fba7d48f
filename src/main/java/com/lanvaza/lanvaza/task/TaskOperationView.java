/*
 * View contract for task operations: error, toast text and permission-denied feedback.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.lanvaza.view.BaseView;

public interface TaskOperationView extends BaseView {

    void showError();

    void showToast(String title);

    void showPermissionDenied();
}
