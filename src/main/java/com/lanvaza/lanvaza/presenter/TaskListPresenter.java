/*
 * Builds the stage-by-stage task view of one task list for a TaskListView, combining a Realm cache
 * with server data. getTasksAndStage starts the flow: it may show cached stages and tasks through
 * loadStageTaskFromDB, then fetches the stages, whose observer fans out one undone-tasks and one
 * done-tasks request per stage into a shared TasksObserver. Tasks accumulate in the taskList
 * field; when a stream ends, makeTaskShowInfos groups them under their stages and sorts each
 * group, and the result goes to the view and, if nothing failed, replaces the cache. The presenter
 * also refreshes a project's cached task lists and toggles a task's done state.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.data.TaskDoneData;
import com.lanvaza.lanvaza.dto.NullTask;
import com.lanvaza.lanvaza.dto.TaskShowInfo;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.realm.manager.StageDataManager;
import com.lanvaza.lanvaza.realm.manager.TaskDataManager;
import com.lanvaza.lanvaza.realm.manager.TaskListDataManager;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.view.TaskListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TaskListPresenter extends BasePresenter {
    private TaskListView callBack;
    private TaskListDataManager taskListDataManager;
    private TaskDataManager taskDataManager;
    private StageDataManager stageDataManager;

    public TaskListPresenter(TaskListView callBack) {
        this.callBack = callBack;
        taskListDataManager = new TaskListDataManager();
        taskDataManager = new TaskDataManager();
        stageDataManager = new StageDataManager();
    }

    /**
     * On success this only refreshes the project's cached task lists.
     */
    public void getTaskGroups(final String projectId) {
        callBack.showProgressBar();
        api.getTaskLists(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<TaskList>>() {
                    @Override
                    public void call(ArrayList<TaskList> taskLists) {
                        callBack.dismissProgressBar();
                        // The fetched lists never reach the view; a null or empty response leaves
                        // the cache as it was.
                        insertToDb(projectId, taskLists);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.load_tasklist_failed);
                    }
                });
    }

    /**
     * Buffers shared by stageObserver and TasksObserver: stageList holds the current stages and
     * taskList collects tasks from every per-stage request until the streams finish.
     */
    private ArrayList<Task> taskList;
    private ArrayList<Stage> stageList;

    /**
     * Both buffers are replaced before the stage request so tasks from an earlier load are not
     * mixed in. When isRefresh is false, the cached view from loadStageTaskFromDB is shown while
     * the server request is still running.
     */
    public void getTasksAndStage(final String tasklistId,boolean isRefresh) {
        if (!isRefresh){
            callBack.showProgressBar();
            loadStageTaskFromDB(tasklistId);
        }
        stageList = new ArrayList<>();
        taskList = new ArrayList<>();
        getTaskStages(tasklistId);
    }

    /**
     * Receives the task list's stages and launches the task requests for them; a failed stage
     * request ends the load with a prompt and leaves the view as it is.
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
            // With no stages there is nothing to show: the view gets null rather than an empty
            // list, and no task requests are made.
            if (stages == null || stages.size() == 0) {
                callBack.dismissProgressBar();
                callBack.getTaskShowInfosSuc(null);
                return;
            }
            stageList = stages;

            // One TasksObserver serves both streams below, so undone and done tasks collect in the
            // same taskList and its callbacks can run once per stream.
            TasksObserver tasksObserver = new TasksObserver();
            Observable.from(stages)
                    .flatMap(new Func1<Stage, Observable<ArrayList<Task>>>() {
                        @Override
                        public Observable<ArrayList<Task>> call(Stage stage) {
                            return api.getUnDoneTasksByStage(stage.get_id());
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tasksObserver);
            Observable.from(stages)
                    .flatMap(new Func1<Stage, Observable<ArrayList<Task>>>() {
                        @Override
                        public Observable<ArrayList<Task>> call(Stage stage) {
                            return api.getDoneTasksByStage(stage.get_id(), 20, 1);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tasksObserver);
        }
    };

    /**
     * Collects per-stage task replies into taskList and turns them into the view each time a
     * stream ends.
     */
    protected class TasksObserver implements Observer<ArrayList<Task>> {
        /**
         * Set by onError; since the instance serves both streams, a failure in either one also
         * stops the other stream's completion from writing the cache.
         */
        private boolean failed;

        @Override
        public void onCompleted() {
            // A copy is taken so the background grouping and cache write work on a fixed list
            // while replies from the other stream may still be added to taskList.
            ArrayList<Task> tasksSnapshot = new ArrayList<>(taskList);
            // This runs at the end of each stream, so with two streams the view is rebuilt twice:
            // first with the tasks received so far, then with all of them.
            makeTaskStageList(stageList, tasksSnapshot);

            if (stageList != null && stageList.size() > 0) {
                // The stages' tasklist id is the cache key, matching the taskListId by which the
                // three-argument insertToDb deletes.
                String projectId = stageList.get(0).get_tasklistId();

                // Only a load with no failure and a non-blank id replaces the cache.
                if (!failed && StringUtils.isNotBlank(projectId))
                    insertToDb(projectId, stageList, tasksSnapshot);
            }
        }

        @Override
        public void onError(Throwable e) {
            callBack.dismissProgressBar();
            callBack.onPrompt(R.string.load_task_failed);
            // If any single stage request fails, the whole stream errors. The view is then rebuilt
            // from whatever tasks arrived before the failure, but the cache is not rewritten.
            failed = true;
            onCompleted();
        }

        @Override
        public void onNext(ArrayList<Task> tasks) {
            // Null or empty replies are dropped; a stage left without tasks later gets a NullTask
            // placeholder row.
            if (tasks == null || tasks.size() == 0)
                return;
            taskList.addAll(tasks);
        }
    }

    protected void getTaskStages(String tasklistId) {
        api.getStages(tasklistId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(stageObserver);
    }

    /**
     * Sends the new done state, updates the cached copy of the task, then reports the server's
     * task to the view.
     */
    public void setTaskDone(final String id, final boolean isDone) {
        callBack.showProgressBar();
        api.updateIsDoneOfTask(id, new TaskDoneData(isDone))
                .doOnNext(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        // Only the done flag and stage id from the response are copied onto the
                        // cached task, which keeps its other cached fields. An exception thrown
                        // here reaches the error handler below, just like a failed request.
                        Task item = taskDataManager.getTaskById(task.get_id());
                        item.setDone(task.isDone());
                        item.set_stageId(task.get_stageId());
                        taskDataManager.insertOrUpdateTask(item);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        callBack.dismissProgressBar();
                        callBack.setTaskIsDoneSuc(task);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        callBack.dismissProgressBar();
                        // The message follows the state that was requested, done or not done.
                        callBack.onPrompt(isDone ? R.string.set_task_done_failed : R.string.set_task_undone_failed);
                    }
                });
    }
    /**
     * Reads the stages and their tasks from the cache on the io scheduler and gives the view the
     * same grouped, sorted form as the network path.
     */
    public void loadStageTaskFromDB(final String tasklistId){
        Observable.create(new Observable.OnSubscribe<ArrayList<TaskShowInfo>>() {
            @Override
            public void call(Subscriber<? super ArrayList<TaskShowInfo>> subscriber) {
                ArrayList<Stage> stages=stageDataManager.getTaskListStages(tasklistId);
                ArrayList<Task> tasks=new ArrayList<Task>();
                // With no cached stages the view receives null.
                if (stages==null){
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }else {
                    ArrayList<Task> temp;
                    for (Stage stage:stages){
                        // Tasks are gathered per stage id, so only tasks belonging to this task
                        // list's cached stages are shown.
                        temp=taskDataManager.queryWithStageId(stage.get_id());
                        if (temp!=null){
                            tasks.addAll(temp);
                        }
                    }
                    subscriber.onNext(makeTaskShowInfos(stages,tasks,true));
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<TaskShowInfo>>() {
                    @Override
                    public void call(ArrayList<TaskShowInfo> taskShowInfos) {
                        callBack.getTaskShowInfosSuc(taskShowInfos);
                    }
                });
    }

    /**
     * Builds the grouped list on the computation scheduler, then dismisses the progress bar and
     * delivers the list on the main thread.
     */
    private void makeTaskStageList(final ArrayList<Stage> stageList, final ArrayList<Task> taskList) {
        Observable.create(new Observable.OnSubscribe<ArrayList<TaskShowInfo>>() {
            @Override
            public void call(Subscriber<? super ArrayList<TaskShowInfo>> subscriber) {
                subscriber.onNext(makeTaskShowInfos(stageList, taskList,true));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<ArrayList<TaskShowInfo>>() {
                @Override
                public void call(ArrayList<TaskShowInfo> showInfos) {
                    callBack.dismissProgressBar();
                    callBack.getTaskShowInfosSuc(showInfos);
                }
            });
    }

    /**
     * Returns null if either list is null. Otherwise stage order is kept and each stage's tasks
     * follow one another, e.g. stages A, B with tasks t1 and t2 in A give A:t1, A:t2, B:NullTask.
     * hasSort decides whether each stage group is sorted.
     */
    private ArrayList<TaskShowInfo> makeTaskShowInfos(ArrayList<Stage> stageList,
                                                      ArrayList<Task> taskList,boolean hasSort) {
        if (stageList == null || taskList == null)
            return null;
        ArrayList<TaskShowInfo> result = new ArrayList<>();
        for (final Stage stage : stageList) {
            int count = 0;
            ArrayList<TaskShowInfo> temp = new ArrayList<>();
            for (Task task : taskList) {
                // A task is matched by its stage id; a task whose stage is not in stageList is
                // left out of the result.
                if (task.get_stageId().equals(stage.get_id())) {
                    TaskShowInfo item = new TaskShowInfo();
                    item.setStage(stage);
                    item.setTask(task);
                    temp.add(item);
                    ++count;
                }
            }
            // An empty stage still gets one row holding a NullTask so the stage itself appears in
            // the list.
            if (count == 0) {
                TaskShowInfo item = new TaskShowInfo();
                item.setStage(stage);
                item.setTask(new NullTask());
                temp.add(item);
            }
            if (hasSort){
                Collections.sort(temp, new Comparator<TaskShowInfo>() {
                    @Override
                    public int compare(TaskShowInfo lhs, TaskShowInfo rhs) {
                        Task task1 = lhs.getTask();
                        Task task2 = rhs.getTask();

                        if (task1.isDone() != task2.isDone())
                            return task1.isDone() ? 1 : -1;

                        if (task1.getDueDate() != null && task2.getDueDate() != null)
                            return task1.getDueDate().compareTo(task2.getDueDate());

                        if (task1.getDueDate() != null)
                            return -1;
                        if (task2.getDueDate() != null)
                            return 1;

                        if (task1.getUpdated() != null && task2.getUpdated() != null) {
                            // Multiplying by -1 reverses the natural order, so the later update
                            // comes first.
                            return task1.getUpdated().compareTo(task2.getUpdated()) * -1;
                        }
                        if (task1.getCreated() != null && task2.getCreated() != null) {
                            return task1.getCreated().compareTo(task2.getCreated()) * -1;
                        }

                        // Without comparable dates the pair counts as equal, and since
                        // Collections.sort is stable their original order is kept.
                        return 0;
                    }
                });
            }

            result.addAll(temp);
        }
        return result;
    }


    /**
     * Same cache replacement as for task groups: a null or empty response is skipped so the cache
     * is not wiped; otherwise the project's lists are deleted and reinserted from the response.
     */
    private void insertToDb(final String projectId, final ArrayList<TaskList> taskLists) {
        if (taskLists == null || taskLists.size() == 0)
            return;
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                taskListDataManager.deleteProjectTaskLists(projectId);
                for(TaskList item : taskLists)
                    taskListDataManager.insertOrUpdateTaskList(item);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Replaces the cached stages and tasks of one task list: both are deleted by its id, then the
     * fetched ones are inserted in batch. A null list skips the whole write and leaves the old
     * cache.
     */
    private void insertToDb(final String taskListId, final ArrayList<Stage> stages, final ArrayList<Task> tasks) {
        if (stages == null || tasks == null)
            return;
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Deleting first removes stages and tasks that no longer exist on the server;
                // inserting alone would only add or update rows.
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
}
