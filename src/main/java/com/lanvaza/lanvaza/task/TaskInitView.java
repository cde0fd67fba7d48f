/*
 * Two-method contract with no logic: view setup and a readiness callback.
 */
package com.lanvaza.lanvaza.task;

public interface TaskInitView {

    void initView();

    void onViewReady();
}
