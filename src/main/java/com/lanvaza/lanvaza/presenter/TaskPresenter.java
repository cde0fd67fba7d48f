/*
 * Loads task lists, tasks and stages for a project from the remote api with RxJava, hands each
 * result to the TaskView on the Android main thread, and copies it into the local Realm store
 * through the three data managers. Each success handler updates the view first and then starts a
 * separate background write. The stage board is built by a chain of calls: getTasksAndStage resets
 * the shared lists, getTaskStages feeds stageObserver, stageObserver fans out one task request per
 * stage into a TasksObserver, and that observer's completion groups everything into
 * TaskAndStageShowInfo rows in makeTaskStageList. The fields taskAndStageShowInfos, stageList and
 * taskList carry this board state between callbacks, and later pages of finished tasks are
 * appended to them.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.data.TaskData;
import com.lanvaza.lanvaza.client.data.TaskDoneData;
import com.lanvaza.lanvaza.dto.TaskAndStageShowInfo;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.manager.StageDataManager;
import com.lanvaza.lanvaza.realm.manager.TaskDataManager;
import com.lanvaza.lanvaza.realm.manager.TaskListDataManager;
import com.lanvaza.lanvaza.realm.object.RealmTaskList;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.view.TaskView;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class TaskPresenter extends BasePresenter {
    public static final int COUNT = 30;

    /**
     * Receives every result, prompt and progress event; each subscription here observes on the
     * main thread, so the view is only called there.
     */
    private TaskView callBack;
    /**
     * Rows shown before a rebuild; makeTaskAndStageShowInfos copies each row's page number from
     * this list by index, so paging survives a reload.
     */
    private ArrayList<TaskAndStageShowInfo> taskAndStageShowInfos;
    /**
     * Stages and tasks gathered for the current board; both lists are written back to Realm as a
     * whole whenever the board is cached.
     */
    private ArrayList<Stage> stageList;
    private ArrayList<Task> taskList;

    private StageDataManager stageDataManager;
    private TaskDataManager taskDataManager;
    private TaskListDataManager taskListDataManager;


    public TaskPresenter(TaskView callBack) {
        this.callBack = callBack;
        taskListDataManager = new TaskListDataManager();
        taskDataManager = new TaskDataManager();
        stageDataManager = new StageDataManager();
    }

    /**
     * Shows a progress bar, fetches the project's task lists, gives them to the view and then
     * replaces the cached lists; a failure only dismisses the bar and prompts.
     */
    public void getTaskGroups(final String projectId) {
        callBack.showProgressBar();
        api.getTaskLists(projectId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<TaskList>>() {
                    @Override
                    public void call(ArrayList<TaskList> taskLists) {
                        callBack.dismissProgressBar();
                        callBack.getTaskGroupsSuc(taskLists);
                        // insertToDb returns early on a null or empty list, so the cached task
                        // lists are replaced only when the response has at least one entry.
                        insertToDb(projectId, taskLists);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.load_tasklist_failed);
                    }
                });
    }

    /**
     * Reads the task from the local store on an io thread and delivers it to the view; no network
     * call is made.
     */
    public void refreshSelectedTask(final String taskId) {
        Observable.create(new Observable.OnSubscribe<Task>() {
            @Override
            public void call(Subscriber<? super Task> subscriber) {
                Task task = taskDataManager.getTaskById(taskId);
                subscriber.onNext(task);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        callBack.getTaskSuc(task);
                    }
                });
    }

    /**
     * Serves the project's task lists from the cache; the Realm opened here stays open until the
     * async query answers and is closed in both the success and the error handler.
     */
    public void queryTaskGroupsFromDB(final String projectId) {
        final Realm realm = RealmProvider.getRealm();
        RealmQuery<RealmTaskList>  realmQuery = realm.where(RealmTaskList.class).equalTo("_projectId", projectId);
        taskListDataManager.queryAsync(realmQuery).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<TaskList>>() {
                    @Override
                    public void call(ArrayList<TaskList> taskLists) {
                        callBack.getTaskGroupsSuc(taskLists);
                        realm.close();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        realm.close();
                    }
                });
    }

    /**
     * The progress bar appears only on the first page of a non-refresh load; later pages and
     * refreshes show none from here.
     */
    public void getUnfinishedTasks(final String projectId, final int page, boolean isRefresh) {
        if (page == 1 && !isRefresh) {
            callBack.showProgressBar();
        }

        api.getUnfinishedTasks(projectId, page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Task>>() {
                    @Override
                    public void call(ArrayList<Task> tasks) {
                        callBack.dismissProgressBar();
                        // sortTasks sorts in place and returns null for null or empty input, so
                        // the view may receive null and insertToDB then writes nothing.
                        ArrayList<Task> temp = sortTasks(tasks);
                        callBack.getUnFinishedTasksSuc(temp, page);
                        // In insertToDB only the today tag triggers a delete, so this tag just
                        // upserts the page's tasks.
                        insertToDB(projectId, "UNFINISHED_TASKS_ID", temp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.load_task_failed);
                    }
                });
    }

    /**
     * Unassigned tasks are neither paged nor sorted; the view gets them in server order.
     */
    public void getUnAssignedTasks(final String projectId, boolean isRefresh) {
        if (!isRefresh) {
            callBack.showProgressBar();
        }
        api.getUnAssignedTasks(projectId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Task>>() {
                    @Override
                    public void call(ArrayList<Task> tasks) {
                        callBack.dismissProgressBar();
                        callBack.getUnAssignedTasksSuc(tasks);
                        if (tasks != null) {
                            insertToDB(projectId, "UNASSIGNED_TASKS_ID", tasks);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.load_task_failed);
                    }
                });
    }

    public void getFinishedTasks(final String projectId, final int page, boolean isRefresh) {
        if (page == 1 && !isRefresh) {
            callBack.showProgressBar();
        }
        api.getFinishedTasks(projectId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Task>>() {
                    @Override
                    public void call(ArrayList<Task> tasks) {
                        callBack.dismissProgressBar();
                        // Finished tasks are passed on unsorted, in server order, together with
                        // the page they belong to.
                        callBack.getFinishedTasksSuc(tasks, page);
                        insertToDB(projectId, "FINISHED_TASKS_ID", tasks);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.load_task_failed);
                    }
                });
    }

    /**
     * Fetches tasks due by the end of today for the project, sorted by priority, and replaces the
     * cached today tasks.
     */
    public void getTodayTasks(final String projectId, boolean isRefresh) {
        if (!isRefresh) {
            callBack.showProgressBar();
        }
        // The cutoff is today at 23:59:59 in device local time; milliseconds keep the current
        // clock value because only hour, minute and second are set.
        final Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // The local cutoff is written in UTC, e.g. a device at UTC+2 sends 21:59:59 of the same
        // date with a trailing Z; Locale.US keeps the digits ASCII whatever the device language.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateStr = dateFormat.format(calendar.getTime());

        api.getTodayTasksWithProjectId(projectId, dateStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Task>>() {
                    @Override
                    public void call(ArrayList<Task> tasks) {
                        callBack.dismissProgressBar();
                        ArrayList<Task> temp = sortTasks(tasks);
                        callBack.getTodayTasksSuc(temp);
                        // The today tag makes insertToDB delete the project's cached today tasks
                        // before upserting, so tasks no longer due today are dropped from the
                        // cache.
                        insertToDB(projectId, "TODAY_TASKS_ID", temp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.load_task_failed);
                    }
                });
    }

    /**
     * Starts a full board load; the lists must be fresh before getTaskStages because TasksObserver
     * appends to taskList, and the empty row list makes every stage start at page 1.
     */
    public void getTasksAndStage(String tasklistId, boolean isRefresh) {
        if (!isRefresh) {
            callBack.showProgressBar();
        }

        taskAndStageShowInfos = new ArrayList<>();
        stageList = new ArrayList<>();
        taskList = new ArrayList<>();

        getTaskStages(tasklistId);
    }

    /**
     * Loads one more page of done tasks, 10 per page, for the stage of the given row using the
     * row's own page number, which this method does not change.
     */
    public void getFinishedTasksAndStage(final TaskAndStageShowInfo taskAndStageShowInfo, final int position) {
        api.getDoneTasksByStage(taskAndStageShowInfo.getStage().get_id(), 10, taskAndStageShowInfo.getPage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Task>>() {
                    @Override
                    public void call(ArrayList<Task> tasks) {
                        // taskList is null after a TasksObserver error, in which case the new page
                        // is only shown and not cached.
                        if (taskList != null) {
                            taskList.addAll(tasks);
                        }
                        if (stageList != null && stageList.size() > 0) {
                            // The first stage's tasklist id is passed on as insertToDb's
                            // taskListId, whose stages and tasks are then deleted and rewritten.
                            String projectId = stageList.get(0).get_tasklistId();
                            if (StringUtils.isNotBlank(projectId)) {

                                insertToDb(projectId, stageList, taskList);
                            }
                        }
                        callBack.getFinishedTasksAndStageSuc(tasks, position);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A null list with the row position tells the view this stage's page
                        // failed.
                        callBack.getFinishedTasksAndStageSuc(null, position);
                    }
                });
    }

    /**
     * Stage results go to stageObserver, which drives the rest of the board load.
     */
    protected void getTaskStages(String tasklistId) {
        api.getStages(tasklistId).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(stageObserver);
    }

    /**
     * Sends the new done state and, before the main-thread hop, copies the returned done flag and
     * stage id into the stored task, so the cache already matches when the view is told.
     */
    public void setTaskDone(final String id, final boolean isDone) {
        callBack.showProgressBar();
        TaskDoneData data = new TaskDoneData(isDone);
        api.updateIsDoneOfTask(id, data)
                .doOnNext(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        Task localTask = taskDataManager.getTaskById(task.get_id());
                        localTask.setDone(task.isDone());
                        localTask.set_stageId(task.get_stageId());
                        taskDataManager.insertOrUpdateTask(localTask);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        callBack.dismissProgressBar();
                        callBack.setTaskIsDoneSuc(task);
                        // The prompt follows the state requested, not the state in the response.
                        callBack.onPrompt(isDone ? R.string.set_task_done_suc : R.string.set_task_undone_suc);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(isDone ? R.string.set_task_done_failed : R.string.set_task_undone_failed);
                    }
                });
    }

    /**
     * Rebuilds the board from the cache; the caller's rows are kept so their page numbers carry
     * over by index.
     */
    public void loadStageTaskFromDB(final String tasklistId, ArrayList<TaskAndStageShowInfo> infos) {
        taskAndStageShowInfos = infos;
        Observable.create(new Observable.OnSubscribe<ArrayList<TaskAndStageShowInfo>>() {
            @Override
            public void call(Subscriber<? super ArrayList<TaskAndStageShowInfo>> subscriber) {
                ArrayList<Stage> stages = stageDataManager.getTaskListStages(tasklistId);
                ArrayList<Task> tasks = new ArrayList<>();
                // No cached stages for the task list sends null to the view.
                if (stages == null) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } else {
                    for (Stage stage : stages) {
                        ArrayList<Task> stageTasks = taskDataManager.queryWithStageId(stage.get_id());
                        if (stageTasks != null) {
                            tasks.addAll(stageTasks);
                        }
                    }

                    // Cached tasks are sorted with the same board order as fresh ones.
                    subscriber.onNext(makeTaskAndStageShowInfos(stages, tasks, true));
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<TaskAndStageShowInfo>>() {
                    @Override
                    public void call(ArrayList<TaskAndStageShowInfo> infos) {
                        callBack.getTaskAndStageShowInfosSuc(infos);
                    }
                });

    }

    /**
     * Collects per-stage task batches; flatMap completes only after every stage's request has, so
     * onCompleted sees all tasks and builds the board.
     */
    protected class TasksObserver implements Observer<ArrayList<Task>> {

        @Override
        public void onCompleted() {
            makeTaskStageList(stageList, taskList);
        }

        @Override
        public void onError(Throwable e) {
            callBack.dismissProgressBar();
            callBack.onPrompt(R.string.load_task_failed);
            // Nulling taskList makes makeTaskAndStageShowInfos return null, so the view gets null;
            // onCompleted is called by hand because Rx does not call it after an error.
            taskList = null;
            onCompleted();
        }

        @Override
        public void onNext(ArrayList<Task> tasks) {
            // The zip function returns null when a stage has no tasks at all, so such batches are
            // skipped.
            if (tasks == null || tasks.size() == 0) {
                return;
            }
            taskList.addAll(tasks);
        }
    }

    /**
     * Handles the stage list; its onCompleted is empty because the board is built only when the
     * per-stage task requests finish.
     */
    protected Observer<ArrayList<Stage>> stageObserver = new Observer<ArrayList<Stage>>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            callBack.onPrompt(R.string.load_task_stage_failed);
            callBack.dismissProgressBar();
            onCompleted();
        }

        @Override
        public void onNext(ArrayList<Stage> stages) {
            // With no stages the board is empty: the bar is dismissed and the view gets null
            // without any task request.
            if (stages == null || stages.size() == 0) {
                callBack.dismissProgressBar();
                callBack.getTaskAndStageShowInfosSuc(null);
                return;
            }

            // Stored so TasksObserver.onCompleted and later finished-task pages group against
            // these stages.
            stageList = stages;

            TasksObserver tasksObserver = new TasksObserver();
            // One request per stage runs concurrently and batches arrive in any order; grouping by
            // stage id later makes that order irrelevant.
            Observable.from(stages).flatMap(new Func1<Stage, Observable<ArrayList<Task>>>() {
                @Override
                public Observable<ArrayList<Task>> call(Stage stage) {
                    // Each stage combines all its undone tasks with the first page of 10 done
                    // tasks, e.g. 3 undone and 0 done gives a list of 3.
                    return Observable.zip(api.getUnDoneTasksByStage(stage.get_id()),
                            api.getDoneTasksByStage(stage.get_id(), 10, 1),
                            new Func2<ArrayList<Task>, ArrayList<Task>, ArrayList<Task>>() {
                                @Override
                                public ArrayList<Task> call(ArrayList<Task> tasks1, ArrayList<Task> tasks2) {
                                    ArrayList<Task> result = null;
                                    if (tasks1 != null && tasks1.size() > 0) {
                                        if (result == null) {
                                            result = new ArrayList<>();
                                        }
                                        result.addAll(tasks1);
                                    }

                                    if (tasks2 != null && tasks2.size() > 0) {
                                        if (result == null) {
                                            result = new ArrayList<>();
                                        }
                                        result.addAll(tasks2);
                                    }

                                    return result;
                                }
                            });
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tasksObserver);
        }
    };

    /**
     * Builds the rows on the computation scheduler, emits them, then caches the board; the view is
     * updated on the main thread.
     */
    private void makeTaskStageList(final ArrayList<Stage> stageList, final ArrayList<Task> taskList) {
        Observable.create(new Observable.OnSubscribe<ArrayList<TaskAndStageShowInfo>>() {
            @Override
            public void call(Subscriber<? super ArrayList<TaskAndStageShowInfo>> subscriber) {
                // A null taskList, set after a task request error, yields null rows for the view.
                subscriber.onNext(makeTaskAndStageShowInfos(stageList, taskList, true));

                if (stageList != null && stageList.size() > 0) {
                    String projectId = stageList.get(0).get_tasklistId();
                    if (StringUtils.isNotBlank(projectId)) {
                        insertToDb(projectId, stageList, taskList);
                    }
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<TaskAndStageShowInfo>>() {
                    @Override
                    public void call(ArrayList<TaskAndStageShowInfo> infos) {
                        callBack.dismissProgressBar();
                        callBack.getTaskAndStageShowInfosSuc(infos);
                    }
                });
    }

    /**
     * Sorts taskList in place when asked, so the shared list itself is reordered, then groups
     * tasks by stage id in stage order; null stages or tasks give null.
     */
    private ArrayList<TaskAndStageShowInfo> makeTaskAndStageShowInfos(ArrayList<Stage> stageList, ArrayList<Task> taskList, boolean hasSort) {
        ArrayList<TaskAndStageShowInfo> taskAndStageShowInfoList = new ArrayList<>();
        if (stageList == null || taskList == null) {
            taskAndStageShowInfoList = null;
        } else {
            if (hasSort) {
                Collections.sort(taskList, new Comparator<Task>() {
                    @Override
                    public int compare(Task lhs, Task rhs) {
                        int result = 0;
                        // Board order: undone before done, then higher priority first, then
                        // earlier due date, then tasks with a due date before those without, then
                        // most recently updated, else most recently created; e.g. priorities 2 and
                        // 1 give 1 - 2 = -1, so priority 2 comes first.
                        if (lhs.isDone() ^ rhs.isDone()) {
                            result = lhs.isDone() ? 1 : -1;
                        } else if (lhs.getPriority() != rhs.getPriority()) {
                            result = rhs.getPriority() - lhs.getPriority();
                        } else {
                            if (lhs.getDueDate() != null && rhs.getDueDate() != null) {
                                result = lhs.getDueDate().compareTo(rhs.getDueDate());
                            } else if (lhs.getDueDate() != null) {
                                result = -1;
                            } else if (rhs.getDueDate() != null) {
                                result = 1;
                            } else {
                                if (lhs.getUpdated() != null && rhs.getUpdated() != null) {
                                    result = -1 * lhs.getUpdated().compareTo(rhs.getUpdated());
                                } else if (lhs.getCreated() != null && rhs.getCreated() != null) {
                                    result = -1 * lhs.getCreated().compareTo(rhs.getCreated());
                                }
                            }
                        }
                        return result;
                    }
                });
            }

            for (int i = 0; i < stageList.size(); i++) {
                TaskAndStageShowInfo taskAndStageShowInfo = new TaskAndStageShowInfo();
                ArrayList<Task> tempTasks = new ArrayList<>();
                int count = 0;
                for (Task task : taskList) {
                    // Each task is checked against every stage; a task whose stage id matches none
                    // is left out of all rows.
                    if (task.get_stageId().equals(stageList.get(i).get_id())) {
                        tempTasks.add(task);
                        count++;
                    }
                }
                taskAndStageShowInfo.setTaskList(tempTasks);
                taskAndStageShowInfo.setStage(stageList.get(i));
                // The page is taken from the previous row at the same index, so it carries over to
                // the right stage only when stages keep their order.
                if (taskAndStageShowInfos != null && taskAndStageShowInfos.size() > 0) {
                    taskAndStageShowInfo.setPage(taskAndStageShowInfos.get(i).getPage());
                } else {
                    taskAndStageShowInfo.setPage(1);
                }

                taskAndStageShowInfoList.add(taskAndStageShowInfo);
            }
        }
        return taskAndStageShowInfoList;
    }

    /**
     * Writes tasks on an io thread with no result handlers; only the today tag clears old rows
     * first, while every other tag only upserts.
     */
    private void insertToDB(final String projectId, final String taskListId, final ArrayList<Task> tasks) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                if ("TODAY_TASKS_ID".equals(taskListId)) {
                    taskDataManager.deleteTodayTasksWithProjectId(projectId);
                }
                if (tasks != null && tasks.size() > 0) {
                    taskDataManager.batchInsertOrUpdate(tasks);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Returns before deleting when the list is empty; otherwise replaces all cached task lists of
     * the project.
     */
    private void insertToDb(final String projectId, final ArrayList<TaskList> taskLists) {
        if (taskLists == null || taskLists.size() == 0) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                taskListDataManager.deleteProjectTaskLists(projectId);
                for (TaskList taskList : taskLists) {
                    taskListDataManager.insertOrUpdateTaskList(taskList);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Replaces a task list's cached board; deletes run before inserts so the new stages and tasks
     * are not removed, and a null argument skips the whole write.
     */
    public void insertToDb(final String taskListId, final ArrayList<Stage> stages, final ArrayList<Task> tasks) {
        if (stages == null || tasks == null) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                stageDataManager.deleteTaskListStages(taskListId);
                taskDataManager.deleteWithTasklistId(taskListId);
                stageDataManager.batchInsertOrUpdate(stages);
                taskDataManager.batchInsertOrUpdate(tasks);

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Orders by priority, highest first, then by earlier due date when both tasks have one; e.g.
     * equal priority with one due date missing counts as equal. Null or empty input returns null.
     */
    private ArrayList<Task> sortTasks(ArrayList<Task> allTasks) {
        if (allTasks == null || allTasks.size() == 0) {
            allTasks = null;
        } else {
            Collections.sort(allTasks, new Comparator<Task>() {
                @Override
                public int compare(Task lhs, Task rhs) {
                    int result = 0;
                    if (lhs.getPriority() > rhs.getPriority()) {
                        result = -1;
                    } else if (lhs.getPriority() < rhs.getPriority()) {
                        result = 1;
                    } else {
                        if (lhs.getDueDate() != null && rhs.getDueDate() != null) {
                            result = lhs.getDueDate().compareTo(rhs.getDueDate());
                        }
                    }
                    return result;
                }
            });
        }
        return allTasks;
    }

    /**
     * Creates a task, stores the returned task locally before the main-thread hop, and reports
     * through toasts; a null task counts as failure.
     */
    public void addTask(TaskData data) {
        callBack.showProgressDialog(R.string.wait);
        api.addTask(data).doOnNext(new Action1<Task>() {
            @Override
            public void call(Task task) {
                taskDataManager.insertOrUpdateTask(task);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Task>() {
            @Override
            public void call(Task task) {
                callBack.dismissProgressDialog();
                if (task != null) {
                    MainApp.showToastMsg(R.string.add_task_suc);
                    callBack.onAddTaskFinish(task);
                } else {
                    MainApp.showToastMsg(R.string.add_task_failed);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressDialog();
                MainApp.showToastMsg(R.string.add_task_failed);
            }
        });
    }
}
