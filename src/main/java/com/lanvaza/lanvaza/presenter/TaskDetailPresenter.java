/*
 * Drives a task detail screen by turning each user action into one asynchronous server request and
 * reporting the outcome to a TaskDetailView. A typical method shows a progress indicator, calls an
 * endpoint through the inherited api (or, for due date and recurrence, the client from
 * getApiWithSerizlizeNulls), and writes the returned fields into the locally cached task inside
 * doOnNext. Only then does it switch to the Android main thread to dismiss the indicator and call
 * a success callback, or a failure prompt. Because the cache write sits upstream of observeOn, the
 * view hears of a success only after the cache has been updated. Most update methods copy just the
 * changed fields onto the cached task and skip the write when no cached copy exists. Project lists
 * are built either from chained organization and project requests or from the organization and
 * project caches, and both go through ProjectListHelper.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.data.TaskDoneData;
import com.lanvaza.lanvaza.client.data.TaskDueDate;
import com.lanvaza.lanvaza.client.request.CreateSubtaskRequest;
import com.lanvaza.lanvaza.client.request.InvolveFollowerRequest;
import com.lanvaza.lanvaza.client.request.RecurrenceRequest;
import com.lanvaza.lanvaza.client.request.TaskStageRequest;
import com.lanvaza.lanvaza.client.request.UpdateTagRequest;
import com.lanvaza.lanvaza.client.request.VisiableRequest;
import com.lanvaza.lanvaza.client.response.FavoriteData;
import com.lanvaza.lanvaza.client.response.LikeData;
import com.lanvaza.lanvaza.client.response.UpdateTagResponse;
import com.lanvaza.lanvaza.dto.ProjectListShowInfo;
import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.model.SubTask;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.realm.manager.OrganizationDataManager;
import com.lanvaza.lanvaza.realm.manager.ProjectDataManager;
import com.lanvaza.lanvaza.realm.manager.TaskDataManager;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.common.ProjectListHelper;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.view.TaskDetailView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Presenter for one task detail view. Every public method returns immediately after starting its
 * request, so results reach the caller only through TaskDetailView callbacks, never through return
 * values.
 */
public class TaskDetailPresenter extends DetailBasePresenter {
    /**
     * Kept with its TaskDetailView type so task-specific callbacks such as getTaskSuc can be
     * called. The same object is also passed to the base presenter.
     */
    private TaskDetailView callBack;
    /**
     * Cache of Task records, read by id and written through insertOrUpdateTask or deleteById from
     * inside the request chains below.
     */
    private TaskDataManager taskDataManager;
    /**
     * Read only by getProjectInfoFromDb, together with projectDataManager, to build the project
     * list without a network call.
     */
    private OrganizationDataManager orgDataManager;
    private ProjectDataManager projectDataManager;

    /**
     * Creates its own instance of each of the three data managers, and every request started by
     * this presenter shares them.
     */
    public TaskDetailPresenter(TaskDetailView callBack) {
        super(callBack);
        this.callBack = callBack;
        taskDataManager = new TaskDataManager();
        orgDataManager = new OrganizationDataManager();
        projectDataManager = new ProjectDataManager();
    }

    /**
     * Loads the full task and stores it as received, then hands the same server object to the
     * view. On failure the cached copy is left as it was, and the view gets only a prompt.
     */
    public void getTaskById(final String taskId) {
        callBack.showProgressBar();
        api.getTaskById(taskId)
                .doOnNext(new Action1<Task>() {
                    @Override
                    public void call(Task t) {
                        // Stores the server copy as a whole instead of merging selected fields
                        // into an existing cached task, as the update methods below do.
                        taskDataManager.insertOrUpdateTask(t);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        callBack.dismissProgressBar();
                        callBack.getTaskSuc(task);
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
     * The cached task is removed only once the server emits a response. On error the cache keeps
     * the task and the view is not told to close. The emitted task is not used, because
     * deleteTaskSuc takes no arguments.
     */
    public void deleteTask(final String taskId) {
        callBack.showProgressBar();
        api.deleteTask(taskId)
                .doOnNext(new Action1<Task>() {
                    @Override
                    public void call(Task t) {
                        // Deletes by the id captured from the argument rather than by the id in
                        // the response, so the removal does not depend on what the response body
                        // contains.
                        taskDataManager.deleteById(taskId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.delete_task_suc);
                        callBack.deleteTaskSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.delete_task_failed);
                    }
                });
    }

    /**
     * Loads the project's task lists with the request subscribed on the io scheduler. Nothing is
     * cached, and the lists go straight to getTaskGroupsSuc.
     */
    public void getTasklist(String projectId) {
        callBack.showProgressBar();
        api.getTaskLists(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<TaskList>>() {
                    @Override
                    public void call(ArrayList<TaskList> taskLists) {
                        callBack.dismissProgressBar();
                        callBack.getTaskGroupsSuc(taskLists);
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
     * Runs the same task list request as getTasklist, but shows no progress indicator and reports
     * through upDateTaskListSuc. A failure still shows the load prompt.
     */
    public void upDateTaskList(String projectId) {
        api.getTaskLists(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<TaskList>>() {
                    @Override
                    public void call(ArrayList<TaskList> taskLists) {
                        callBack.upDateTaskListSuc(taskLists);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onPrompt(R.string.load_tasklist_failed);
                    }
                });
    }

    /**
     * Subtasks are not written to any cache; the list goes to the view exactly as returned. The
     * failure path logs the throwable under this presenter's tag before prompting.
     */
    public void getSubTasks(String taskId) {
        callBack.showProgressBar();
        api.getSubTasks(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<SubTask>>() {
                    @Override
                    public void call(ArrayList<SubTask> subTasks) {
                        callBack.dismissProgressBar();
                        callBack.getSubTasksSuc(subTasks);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e("TaskDetailPresenter", "Load Error", throwable);
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.load_subtask_failed);
                    }
                });
    }

    /**
     * Refreshes the like state. The flag, count and group from LikeData are copied onto the cached
     * task when one exists. The view receives the LikeData whether or not a cached task was found.
     */
    public void getTaskLike(final String taskId) {
        callBack.showProgressBar();
        api.getTaskLikeData(taskId)
                .doOnNext(new Action1<LikeData>() {
                    @Override
                    public void call(LikeData likeData) {
                        // Looked up by the argument id. When the task is not cached, the like data
                        // is simply not persisted.
                        Task task = taskDataManager.getTaskById(taskId);
                        if (task != null) {
                            task.setLike(likeData.isLike());
                            task.setLikesCount(likeData.getLikesCount());
                            task.setLikesGroup(likeData.getLikesGroup());
                            taskDataManager.insertOrUpdateTask(task);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LikeData>() {
                    @Override
                    public void call(LikeData likeData) {
                        callBack.dismissProgressBar();
                        callBack.setTaskLikSuc(likeData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.load_like_data_failed);
                    }
                });
    }

    /**
     * Sends the requested done flag, then copies the server's done flag, and possibly its stage,
     * onto the cached task. The success prompt follows the server's value, while the failure
     * prompt follows the requested value. Example: isDone=true with the server returning done=true
     * shows set_task_done_suc, and a network error for the same call shows set_task_done_failed.
     * setTaskIsDoneError is sent only on failure.
     */
    public void setTaskDone(String id, final boolean isDone) {
        callBack.showProgressBar();
        api.updateIsDoneOfTask(id, new TaskDoneData(isDone))
                .doOnNext(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        // Looked up by the id in the response, not by the id argument.
                        Task dbTask = taskDataManager.getTaskById(task.get_id());
                        if (dbTask != null) {
                            dbTask.setDone(task.isDone());
                            // The stage id is copied only when the response carries a non-blank
                            // one, so a null or blank stage leaves the cached stage unchanged.
                            if (StringUtils.isNotBlank(task.get_stageId())) {
                                dbTask.set_stageId(task.get_stageId());
                            }
                            taskDataManager.insertOrUpdateTask(dbTask);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(
                                task.isDone() ? R.string.set_task_done_suc : R.string.set_task_undone_suc);
                        callBack.setTaskIsDoneSuc(task);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(
                                isDone ? R.string.set_task_done_failed : R.string.set_task_undone_failed);
                        callBack.setTaskIsDoneError();
                    }
                });
    }

    /**
     * Moves the task to another stage. Both the done flag and the stage id are copied from the
     * response. Unlike setTaskDone, the stage id is copied even when blank. Failure sends
     * setTaskStageError as well as a prompt.
     */
    public void setTaskStage(String id, String stageId) {
        callBack.showProgressBar();
        api.updateTaskStageOfTask(id, new TaskStageRequest(stageId))
                .doOnNext(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        Task dbTask = taskDataManager.getTaskById(task.get_id());
                        if (dbTask != null) {
                            // The done flag comes from the response rather than from any local
                            // value, so the cache holds whatever the server reports after the
                            // stage change.
                            dbTask.setDone(task.isDone());
                            dbTask.set_stageId(task.get_stageId());
                            taskDataManager.insertOrUpdateTask(dbTask);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.set_task_stage_suc);
                        callBack.setTaskStageSuc(task);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.set_task_stage_failed);
                        callBack.setTaskStageError();
                    }
                });
    }

    /**
     * Updates the title content. Only the content field of the cached task is replaced, using the
     * server's returned text rather than the text that was sent. Failure produces a prompt but no
     * error callback.
     */
    public void setTaskContent(String id, final String content) {
        callBack.showProgressBar();
        api.updateContentOfTask(id, content)
                .doOnNext(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        Task dbTask = taskDataManager.getTaskById(task.get_id());
                        if (dbTask != null) {
                            dbTask.setContent(task.getContent());
                            taskDataManager.insertOrUpdateTask(dbTask);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.set_task_content_suc);
                        callBack.setTaskContentSuc(task);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.set_task_content_failed);
                    }
                });
    }

    /**
     * Same pattern as setTaskContent, applied to the note field. The cached note takes the value
     * returned by the server.
     */
    public void setTaskNote(String id, final String noteContent) {
        callBack.showProgressBar();
        api.updateNoteOfTask(id, noteContent)
                .doOnNext(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        Task dbTask = taskDataManager.getTaskById(task.get_id());
                        if (dbTask != null) {
                            dbTask.setNote(task.getNote());
                            taskDataManager.insertOrUpdateTask(dbTask);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.set_task_note_suc);
                        callBack.setTaskNoteSuc(task);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.set_task_note_failed);
                    }
                });
    }

    /**
     * Same pattern applied to priority. Unlike content and note, failure also sends
     * setTaskPriorityError.
     */
    public void setTaskPriority(String id, final int priority) {
        callBack.showProgressBar();
        api.updatePriorityOfTask(id, priority)
                .doOnNext(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        Task dbTask = taskDataManager.getTaskById(task.get_id());
                        if (dbTask != null) {
                            dbTask.setPriority(task.getPriority());
                            taskDataManager.insertOrUpdateTask(dbTask);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.set_task_priority_suc);
                        callBack.setTaskPrioritySuc(task);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.set_task_priority_failed);
                        callBack.setTaskPriorityError();
                    }
                });
    }

    /**
     * Wraps the date in a TaskDueDate and sends it through the client from
     * getApiWithSerizlizeNulls instead of the inherited api. A null dueDate is carried as null in
     * the request object. The cached due date is then set to whatever the server returns, null
     * included.
     */
    public void setTaskDueDate(String id, final Date dueDate) {
        callBack.showProgressBar();
        TaskDueDate dueDateObj = new TaskDueDate();
        dueDateObj.setDueDate(dueDate);
        Client.getInstance().getApiWithSerizlizeNulls().updateDueDateOfTask(id, dueDateObj)
                .doOnNext(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        Task dbTask = taskDataManager.getTaskById(task.get_id());
                        if (dbTask != null) {
                            dbTask.setDueDate(task.getDueDate());
                            taskDataManager.insertOrUpdateTask(dbTask);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.set_task_duedate_suc);
                        callBack.setTaskDueDateSuc(task);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.set_task_duedate_failed);
                        callBack.setTaskDueDateError();
                    }
                });
    }

    /**
     * Assigns a new executor. The cache takes the executor id and executor object from the
     * response. The member argument is used only on the main thread, to fill in an executor for
     * the view when the response has none.
     */
    public void setTaskExecutor(String id, final String executorId, final Member member) {
        callBack.showProgressBar();
        api.updateExecutorOfTask(id, executorId)
                .doOnNext(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        Task dbTask = taskDataManager.getTaskById(task.get_id());
                        if (dbTask != null) {
                            // Both the executor id and the executor object are copied, so the
                            // cache matches the response even when the response's executor object
                            // is null.
                            dbTask.set_executorId(task.get_executorId());
                            dbTask.setExecutor(task.getExecutor());
                            // The involved members are replaced only when the response carries a
                            // non-empty array. A null or empty array keeps the cached members.
                            if (task.getInvolveMembers() != null && task.getInvolveMembers().length > 0) {
                                dbTask.setInvolveMembers(task.getInvolveMembers());
                            }
                            taskDataManager.insertOrUpdateTask(dbTask);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.set_task_executor_suc);
                        // The built SimpleUser is attached only to the task passed to
                        // setExecutorSuc; the cached task keeps the null executor from the
                        // response. Member is dereferenced here, so it must be non-null whenever
                        // the server can omit the executor.
                        if (task.getExecutor() == null) {
                            SimpleUser user = new SimpleUser();
                            user.set_id(member.get_id());
                            user.setName(member.getName());
                            user.setAvatarUrl(member.getAvatarUrl());
                            task.setExecutor(user);
                        }
                        callBack.setExecutorSuc(task);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.set_task_executor_failed);
                    }
                });
    }

    /**
     * Replaces the involved members. Unlike most update methods, it creates a stub task holding
     * only the id and members when none is cached. A null emission skips the cache and is reported
     * with the failure prompt rather than as success.
     */
    public void upDateInvolvedMembers(final String id, ArrayList<String> memberIds) {
        callBack.showProgressBar();
        InvolveFollowerRequest involveRequest = new InvolveFollowerRequest(memberIds);
        api.updateInvolvedMembersOfTask(id, involveRequest)
                .doOnNext(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        if (task != null) {
                            // Looked up by the argument id, because the stub created below needs
                            // that id when the task is not cached.
                            Task dbTask = taskDataManager.getTaskById(id);
                            if (dbTask == null) {
                                dbTask = new Task();
                                dbTask.set_id(id);
                            }
                            // Only the involved members are written. Any other fields on a newly
                            // created stub stay at their defaults.
                            dbTask.setInvolveMembers(task.getInvolveMembers());
                            taskDataManager.insertOrUpdateTask(dbTask);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        callBack.dismissProgressBar();
                        // A null task counts as failure even though no error was raised, so
                        // setInvolverSuc never receives null from this method.
                        if (task == null) {
                            callBack.onPrompt(R.string.update_involve_member_failed);
                        } else {
                            callBack.onPrompt(R.string.update_involve_member_suc);
                            callBack.setInvolverSuc(task);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.update_involve_member_failed);
                    }
                });
    }

    /**
     * Updates involved members, and the visibility too when needPutVisiable is true. The visiable
     * value is wrapped into a request object even when it goes unused. In the visibility branch
     * the view receives the merged cached task; in the other branch it receives the server's task.
     */
    public void setTaskInvolvedMembers(final String id, boolean needPutVisiable, String visiable, ArrayList<String> memberIds) {
        callBack.showProgressBar();
        VisiableRequest visiableRequest = new VisiableRequest(visiable);
        InvolveFollowerRequest involveRequest = new InvolveFollowerRequest(memberIds);
        if (needPutVisiable) {
            // Update visibility and involved members together, then merge both results into the cached task
            Observable.zip(api.updateVisiableOfTask(id, visiableRequest), api.updateInvolvedMembersOfTask(id, involveRequest), new Func2<Task, Task, Task>() {
                @Override
                public Task call(Task task1, Task task2) {
                    // Runs once both requests have emitted. If either request errors, zip fails as
                    // a whole and the failure prompt is shown, although the other request may
                    // already have taken effect on the server.
                    Task dbTask = taskDataManager.getTaskById(id);
                    if (dbTask != null) {
                        // A null response on either side leaves that field as it was in the cache,
                        // or unset on a new stub.
                        if (task1 != null) {
                            dbTask.setVisiable(task1.getVisiable());
                        }
                        if (task2 != null) {
                            dbTask.setInvolveMembers(task2.getInvolveMembers());
                        }
                        taskDataManager.insertOrUpdateTask(dbTask);
                    } else {
                        dbTask = new Task();
                        dbTask.set_id(id);
                        if (task1 != null) {
                            dbTask.setVisiable(task1.getVisiable());
                        }
                        if (task2 != null) {
                            dbTask.setInvolveMembers(task2.getInvolveMembers());
                        }
                        taskDataManager.insertOrUpdateTask(dbTask);
                    }
                    // The merged task is what setInvolverSuc receives, rather than either raw
                    // server response.
                    return dbTask;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Task>() {
                        @Override
                        public void call(Task task) {
                            callBack.dismissProgressBar();
                            callBack.onPrompt(R.string.update_involve_member_suc);
                            callBack.setInvolverSuc(task);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            callBack.dismissProgressBar();
                            callBack.onPrompt(R.string.update_involve_member_failed);
                        }
                    });
        } else {
            // Without the visibility change, only the member request runs. Unlike
            // upDateInvolvedMembers, nothing is cached when the task is missing, and the server's
            // task is passed to the view unmodified.
            api.updateInvolvedMembersOfTask(id, involveRequest)
                    .doOnNext(new Action1<Task>() {
                        @Override
                        public void call(Task task2) {
                            Task dbTask = taskDataManager.getTaskById(id);
                            // Both checks must pass: a missing cached task or a null response
                            // skips the write. A null response would still reach setInvolverSuc
                            // below.
                            if (dbTask != null && task2 != null) {
                                dbTask.setInvolveMembers(task2.getInvolveMembers());
                                taskDataManager.insertOrUpdateTask(dbTask);
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Task>() {
                        @Override
                        public void call(Task task2) {
                            callBack.dismissProgressBar();
                            callBack.onPrompt(R.string.update_involve_member_suc);
                            callBack.setInvolverSuc(task2);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            callBack.dismissProgressBar();
                            callBack.onPrompt(R.string.update_involve_member_failed);
                        }
                    });
        }
    }

    /**
     * Like the due date, recurrence goes through the getApiWithSerizlizeNulls client. The cached
     * recurrence is replaced with the response's value, and failure also sends setTaskRepeatError.
     */
    public void setTaskRecurrence(String taskId, RecurrenceRequest recurrence) {
        callBack.showProgressBar();
        Client.getInstance().getApiWithSerizlizeNulls().updateRecurrenceOfTask(taskId, recurrence)
                .doOnNext(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        Task dbTask = taskDataManager.getTaskById(task.get_id());
                        if (dbTask != null) {
                            dbTask.setRecurrence(task.getRecurrence());
                            taskDataManager.insertOrUpdateTask(dbTask);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.set_task_recurrence_suc);
                        callBack.setTaskRepeatSuc(task);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.set_task_recurrence_failed);
                        callBack.setTaskRepeatError();
                    }
                });
    }

    /**
     * Likes the task with no progress indicator. The like flag, count and group from the response
     * overwrite the cached ones. Failure sends a prompt plus setTaskLikeError.
     */
    public void setTaskLike(final String taskId) {
        api.likeTask(taskId)
                .doOnNext(new Action1<LikeData>() {
                    @Override
                    public void call(LikeData likeData) {
                        Task task = taskDataManager.getTaskById(taskId);
                        if (task != null) {
                            task.setLike(likeData.isLike());
                            task.setLikesCount(likeData.getLikesCount());
                            task.setLikesGroup(likeData.getLikesGroup());
                            taskDataManager.insertOrUpdateTask(task);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LikeData>() {
                    @Override
                    public void call(LikeData likeData) {
                        callBack.setTaskLikSuc(likeData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onPrompt(R.string.like_failed);
                        callBack.setTaskLikeError();
                    }
                });
    }

    /**
     * Mirror of setTaskLike using the unlike endpoint. It shares the setTaskLikSuc and
     * setTaskLikeError callbacks and differs only in the failure prompt.
     */
    public void setTaskUnlike(final String taskId) {
        api.unLikeTask(taskId)
                .doOnNext(new Action1<LikeData>() {
                    @Override
                    public void call(LikeData likeData) {
                        Task task = taskDataManager.getTaskById(taskId);
                        if (task != null) {
                            task.setLike(likeData.isLike());
                            task.setLikesCount(likeData.getLikesCount());
                            task.setLikesGroup(likeData.getLikesGroup());
                            taskDataManager.insertOrUpdateTask(task);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LikeData>() {
                    @Override
                    public void call(LikeData likeData) {
                        callBack.setTaskLikSuc(likeData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onPrompt(R.string.unlike_failed);
                        callBack.setTaskLikeError();
                    }
                });
    }

    /**
     * Marks the task as a favorite. The cached flag is set to true locally rather than read from
     * the FavoriteData, whose content is not used. changeFavoriteSuc takes no arguments.
     */
    public void setTaskFavorite(final String taskId) {
        callBack.showProgressBar();
        api.favoriteTask(taskId)
                .doOnNext(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        Task task = taskDataManager.getTaskById(taskId);
                        if (task != null) {
                            // The flag is set only after the server call succeeds, so a failed
                            // request leaves the cached favorite state untouched.
                            task.setIsFavorite(true);
                            taskDataManager.insertOrUpdateTask(task);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.favorite_suc);
                        callBack.changeFavoriteSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.favorite_failed);
                    }
                });
    }

    /**
     * Mirror of setTaskFavorite. It calls the cancel endpoint, sets the cached flag to false and
     * uses the cancel prompts, but shares changeFavoriteSuc.
     */
    public void setTaskUnFavorite(final String taskId) {
        callBack.showProgressBar();
        api.cancelFavoriteTask(taskId)
                .doOnNext(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        Task task = taskDataManager.getTaskById(taskId);
                        if (task != null) {
                            task.setIsFavorite(false);
                            taskDataManager.insertOrUpdateTask(task);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.cancel_favorite_suc);
                        callBack.changeFavoriteSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.cancel_favorite_failed);
                    }
                });
    }

    /**
     * Archiving removes the cached task entirely, as deleteTask does, rather than setting an
     * archived flag. The view is told archiveCallBack(true).
     */
    public void archiveTask(final String taskId) {
        callBack.showProgressBar();
        api.archiveTask(taskId)
                .doOnNext(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        taskDataManager.deleteById(taskId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.archive_success);
                        callBack.archiveCallBack(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.archive_failed);
                    }
                });
    }

    /**
     * Unarchiving only clears the archived flag on a cached copy and does not re-insert a task
     * missing from the cache. The returned task is not used for the cache, and the view is told
     * archiveCallBack(false).
     */
    public void unArchiveTask(final String taskId) {
        callBack.showProgressBar();
        api.unArchiveTask(taskId)
                .doOnNext(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        Task dbTask = taskDataManager.getTaskById(taskId);
                        if (dbTask != null) {
                            dbTask.setIsArchived(false);
                            taskDataManager.insertOrUpdateTask(dbTask);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.unarchive_success);
                        callBack.archiveCallBack(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.unarchive_failed);
                    }
                });
    }

    /**
     * Replaces the cached tag ids with those in the response and passes the same ids to
     * updateTagsSuc. On failure the progress indicator is hidden, with no prompt or error
     * callback.
     */
    public void updateTaskTags(final String taskId, UpdateTagRequest request) {
        callBack.showProgressBar();
        api.updateTaskTags(taskId, request)
                .doOnNext(new Action1<UpdateTagResponse>() {
                    @Override
                    public void call(UpdateTagResponse updateTagResponse) {
                        Task task = taskDataManager.getTaskById(taskId);
                        if (task != null) {
                            task.setTagIds(updateTagResponse.getTagIds());
                            taskDataManager.insertOrUpdateTask(task);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UpdateTagResponse>() {
                    @Override
                    public void call(UpdateTagResponse updateTagResponse) {
                        callBack.dismissProgressBar();
                        callBack.updateTagsSuc(updateTagResponse.getTagIds());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                    }
                });
    }

    public void addSubtask(CreateSubtaskRequest createSubtaskRequest) {
        callBack.showProgressBar();
        // The subscribeOn after observeOn still places the subscription on the io scheduler, and
        // the callbacks still run on the main thread, since observeOn affects only what follows
        // it. The created subtask is not cached.
        api.addSubTask(createSubtaskRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<SubTask>() {
                    @Override
                    public void call(SubTask subTask) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.create_subtask_successfully);
                        callBack.createSubtaskSuc(subTask);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.create_subtask_failed);
                    }
                });
    }

    /**
     * Requests organizations first, then starts the project request from inside that success
     * callback, capturing the organizations for the grouping step. If the organization request
     * fails, projects are never requested. This method does not show the progress indicator but
     * dismisses it on every outcome, and failures are toasted through MainApp rather than the view
     * prompt.
     */
    public void getProjectInfoList() {
        api.getOrganizations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Organization>>() {
                    @Override
                    public void call(final ArrayList<Organization> organizations) {
                        api.getProjects()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<ArrayList<Project>>() {
                                    @Override
                                    public void call(ArrayList<Project> projects) {
                                        callBack.dismissProgressBar();
                                        // A null project list is passed on as null instead of an
                                        // empty list, so the view must handle null.
                                        if(projects == null) {
                                            callBack.getProjectInfoListSuc(null);
                                        } else {
                                            // ProjectListHelper first builds groups from the
                                            // projects and the captured organizations, then turns
                                            // those groups into the ProjectListShowInfo list the
                                            // view receives.
                                            List<ProjectListHelper.ProjectGroup> goupList = ProjectListHelper.generateProjectGroupList(projects, organizations);
                                            List<ProjectListShowInfo> showInfos = ProjectListHelper.makeProjectListShowInfoList(goupList);
                                            callBack.getProjectInfoListSuc(showInfos);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        callBack.dismissProgressBar();
                                        MainApp.showToastMsg(R.string.load_project_failed);
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        MainApp.showToastMsg(R.string.load_organization_failed);
                    }
                });
    }

    /**
     * Builds the same project list from the organization and project caches instead of the
     * network. It reads on the io scheduler and delivers on the main thread, and shows no progress
     * indicator. Emits a single value: null when the project cache returns null, otherwise the
     * grouped list.
     */
    public void getProjectInfoFromDb() {
        Observable.create(new Observable.OnSubscribe<List<ProjectListShowInfo>>() {
            @Override
            public void call(Subscriber<? super List<ProjectListShowInfo>> subscriber) {
                ArrayList<Organization> orgs = orgDataManager.queryAll();
                ArrayList<Project> projects = projectDataManager.queryAll();

                // Null projects short-circuit to a null result, matching the network path in
                // getProjectInfoList.
                if(projects == null) {
                    subscriber.onNext(null);
                } else {
                    // Missing organizations are replaced by an empty list, so projects can still
                    // be grouped when only the project cache returned data.
                    if(orgs == null) {
                        orgs = new ArrayList<>();
                    }
                    List<ProjectListHelper.ProjectGroup> goupList = ProjectListHelper.generateProjectGroupList(projects, orgs);
                    List<ProjectListShowInfo> showInfos = ProjectListHelper.makeProjectListShowInfoList(goupList);
                    subscriber.onNext(showInfos);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ProjectListShowInfo>>() {
                    @Override
                    public void call(List<ProjectListShowInfo> list) {
                        callBack.getProjectInfoListSuc(list);
                    }
                });
    }

    /**
     * Toggles a subtask's done flag. A blank or null id returns before the progress indicator is
     * shown, so no request is made and no callback fires. The returned subtask is not cached.
     */
    public void setSubTaskIsDone(String subTaskId, final boolean isDone) {
        if (StringUtils.isBlank(subTaskId)) {
            return;
        }
        callBack.showProgressBar();
        api.updateSubTaskIsDone(subTaskId, isDone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SubTask>() {
                    @Override
                    public void call(SubTask subTask) {
                        // On success the view is updated before the indicator is dismissed, the
                        // reverse of the order used elsewhere in this class.
                        callBack.upDateSubTaskSuc(subTask);
                        callBack.dismissProgressBar();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.update_subtask_failed);
                    }
                });
    }
}
