/*
 * Presenter base that collects a new task's fields in taskData and its involved users in
 * userCollection, then sends taskData to the repository in saveTask. Subclasses supply the
 * project. setView must be called before saveTask or setExecutor, because those paths call the
 * view without a null check. Changes to involved users go through setInvolvedUsers, which turns
 * the member, team and group lists into id arrays on taskData and refreshes the view.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.lanvaza.R;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.model.request.TaskData;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import java.util.List;

import app.core.ProjectGroup;
import app.core.TaskRepository;
import app.core.UserSession;

import schedulers.SchedulerProvider;

public abstract class TaskCreatorBase extends BasePresenter {

    final protected TaskRepository taskUseCase;
    final protected UserSession taskRepo;
    final protected TaskData taskData;
    protected UserCollectionData userCollection;
    protected TaskView callback;

    public TaskCreatorBase(UserSession userSession, TaskRepository taskRepository) {
        taskRepo = userSession;
        taskUseCase = taskRepository;
        taskData = new TaskData();
        userCollection = new UserCollectionData();
    }

    protected abstract Project getProject();

    private void hideProgress() throws Exception {
        callback.dismissProgress();
    }

    private void onTaskSaved(Task task) throws Exception {
        callback.onTaskCreated(task, getProject());
    }

    private void onSaveError(Throwable error) throws Exception {
        callback.onTaskCreateFailed(error);
    }

    protected void addMember(Member member) {
        // Members already present, by Member equality, are ignored. Otherwise the whole collection
        // is applied again with a null visibility, which leaves the visible setting unchanged.
        if (userCollection.getMembers().contains(member)) {
            return;
        }
        userCollection.getMembers().add(member);
        setInvolvedUsers(userCollection, null);
    }

    public void saveTask() {
        List<CustomField> f = taskData.getCustomfields();
        if (f != null) {
            // Only filled custom fields are sent; unfilled ones are removed from taskData itself
            // before the request.
            taskData.setCustomfields(IterableKt.filter(f, CustomField::isFilled));
        }
        if (OrganizationLogic.isPersonalWorkspaceId(taskData.getOrganizationId())) {
            String stageId = taskData.get_stageId();
            String taskFlowStatusId = taskData.getTaskFlowStatusId();
            // In a personal workspace the task needs a stage or a task flow status. If it has
            // neither, a toast is shown and no request is made.
            if (stageId == null && taskFlowStatusId == null) {
                ToastUtils.showToastRes(R.string.toast_task_creator_base_11ac);
                return;
            }
        }
        taskUseCase.createTask(taskData)
                .observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(() -> hideProgress())
                .subscribe(t -> onTaskSaved(t), th -> onSaveError(th));
    }

    protected void addUserAsMember(User user, boolean needSetExecutor) {
        Member member = new Member();
        member.set_id(user.get_id());
        member.set_memberId(user.get_id());
        member.setName(user.getName());
        member.setAvatarUrl(user.getAvatarUrl());
        // True only when a project exists and its role is not restricted; in that case the user is
        // neither added as a member nor made executor.
        boolean isOnlyMember = getProject() != null && !ProjectGroup.isProjectRoleRestricted(getProject());
        // Setting the default executor also requires the caller's flag and the
        // LAB_DEFAULT_EXECUTOR_ENABLED preference, which defaults to false.
        if (needSetExecutor && !isOnlyMember && SharedPrefProvider.getPreferences().getBoolean("LAB_DEFAULT_EXECUTOR_ENABLED", false)) {
            taskData.set_executorId(user.get_id());
            taskData.setExecutor(member.toSimpleUser());
        }
        if (!isOnlyMember) {
            userCollection.getMembers().add(member);
            // The id array holds only this user, while the member list holds the whole collection.
            taskData.setInvolveMembers(new String[]{user.get_id()});
            taskData.setInvolvedMemberList(userCollection.getMembers());
        }
    }

    protected void clearExecutor() {
        taskData.set_executorId("");
        taskData.setExecutor(null);
    }

    public void setView(TaskView view) {
        callback = view;
    }

    public void setExecutor(Member member) {
        if (member != null) {
            String executorId = member.get_id();
            taskData.set_executorId(executorId);
            taskData.setExecutor(member.toSimpleUser());
            // A member with a blank id clears the executor instead of being added as an involved
            // member. A null member changes nothing and does not notify the view.
            if (ValidationUtils.isBlank(executorId)) {
                clearExecutor();
            } else {
                addMember(member);
            }
            callback.notifyTaskDataChanged(taskData, 1);
        }
    }

    public void setInvolvedUsers(UserCollectionData users, String visible) {
        // A null or empty visible leaves the current visibility unchanged.
        if (!ValidationUtils.isEmpty(visible)) {
            taskData.setVisible(visible);
        }
        userCollection = users;
        // A null or empty collection clears only the three id arrays. It leaves the involved lists
        // as they are and does not notify the view.
        if (userCollection == null || userCollection.isEmpty()) {
            taskData.setInvolveMembers(null);
            taskData.setInvolveTeams(null);
            taskData.setInvolveGroups(null);
        } else {
            if (userCollection.getMembers() != null) {
                taskData.setInvolveMembers(userCollection.getMemberIds().toArray(
                        new String[userCollection.getMembers().size()]));
                taskData.setInvolvedMemberList(userCollection.getMembers());
            }
            if (userCollection.getTeams() != null) {
                taskData.setInvolveTeams(userCollection.getTeamIds().toArray(
                        new String[userCollection.getTeams().size()]));
                taskData.setInvolvedTeamList(userCollection.getTeams());
            }
            if (userCollection.getGroups() != null) {
                taskData.setInvolveGroups(userCollection.getGroupIds().toArray(
                        new String[userCollection.getGroups().size()]));
                taskData.setInvolvedGroupList(userCollection.getGroups());
            }
            if (callback != null) {
                callback.notifyTaskDataChanged(taskData, 1);
            }
        }
    }

    public void setContent(String content) {
        taskData.setContent(content);
    }
}
