/*
 * Presenter that loads, pages and deletes one task's work logs and shows its total logged time
 * through a WorkLogView. start sets up the view and loads page 1. fetchWorkLogSummary and
 * fetchWorkLogs turn repository streams into Completables whose items reach the view as side
 * effects, so callers only see completion. The public methods combine these and call refreshView
 * when done.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.Task;
import com.lanvaza.model.WorkLog;
import com.lanvaza.model.WorkLogSummary;
import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.TaskRepository;

import io.reactivex.Completable;

import schedulers.SchedulerProvider;

import java.util.Date;
import java.util.List;

public class WorkLogPresenter extends BasePresenter {

    protected WorkLogView view;
    protected String taskId;
    protected TaskRepository api;

    public WorkLogPresenter(WorkLogView view, String taskId) {
        this.view = view;
        this.taskId = taskId;
        this.api = new TaskRepository();
    }

    @Override
    public void start() {
        view.initView();
        loadPage(1);

    }
    public void reloadWorkLogs(Integer pageToken, Date date) {
        fetchWorkLogs(pageToken, date)
                .doOnComplete(view::refreshView)
                .subscribe();
    }

    public void deleteWorkLog(WorkLog workLog) {
        // A null work log is ignored, and the view hears of a deletion only after the server call
        // completes.
        if (workLog != null) {
            api.deleteWorkLog(taskId, workLog.get_id())
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe(() -> onWorkLogDeleted(workLog));
        }
    }

    private void onWorkLogDeleted(WorkLog workLog) throws Exception {
        view.showWorkLogDeleted(workLog);
    }

    public void loadPage(int pageToken) {



        // Pages hold 20 entries, and numbering starts at 1, as start shows.
        api.getWorkLogs(taskId, pageToken, 20)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onWorkLogsLoaded);
    }

    private void onWorkLogsLoaded(List<WorkLog> workLogs) throws Exception {
        view.showWorkLogs(workLogs);
    }

    private Completable fetchWorkLogSummary(Integer pageToken) {
        // Each emitted task is reduced to its summary's total time and shown; errors go to
        // showSummaryError, and ignoreElements keeps only completion or failure.
        return api.updateWorkLog(taskId, pageToken)
                .map(Task::getWorkLogSummary)
                .map(WorkLogSummary::getTotalTime)
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(view::showSummaryError)
                .doOnNext(view::showTotalTime)
                .ignoreElements();
    }

    private Completable fetchWorkLogs(Integer pageToken, Date date) {
        return api.addWorkLog(taskId, pageToken, date)
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(view::showWorkLogError)
                .doOnNext(view::onWorkLogLoaded)
                .ignoreElements();
    }

    public void loadSummaryAndWorkLogs(Integer summaryPageToken, Integer pageToken, Date date) {


        Completable summary = fetchWorkLogSummary(summaryPageToken);

        Completable workLog = fetchWorkLogs(pageToken, date);

        // concatArray starts the log request only after the summary completes; if the summary
        // fails, the logs are not fetched and refreshView is not called.
        Completable.concatArray(summary, workLog)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::refreshView);

    }

    public void loadSummary(Integer summaryPageToken) {

        Completable summary = fetchWorkLogSummary(summaryPageToken);

        summary
                .subscribe(view::refreshView);
    }
}
