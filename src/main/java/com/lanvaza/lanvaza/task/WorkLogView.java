/*
 * Callbacks WorkLogPresenter drives: setup, full page lists, single logs streamed in, deletions,
 * total time, separate summary and log errors, and a final refresh.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.WorkLog;

import java.util.List;

public interface WorkLogView extends BaseView {
    void refreshView();

    void showWorkLogDeleted(WorkLog workLog);

    void showSummaryError(Throwable throwable);

    void showWorkLogError(Throwable throwable);

    void onWorkLogLoaded(WorkLog workLog);

    void showWorkLogs(List<WorkLog> workLogs);

    void initView();

    void showTotalTime(int totalTime);
}
